/*
 * Renders a status page for the network held in the shared dashboard view model. On each emission,
 * bindGateway fills the title, name, icon and MAC line, builds a four-row tip list and shows the
 * remove button only to the owner role. The dashboard view model is scoped to the parent fragment
 * when there is one, so this page sees the same state as its host. The gateway view model belongs
 * to this fragment and reports the remove flow through handleRemoveResult. View models are fetched
 * in onCreateView, views are bound in onViewCreated and observers start in onActivityCreated, so
 * every callback finds its views already set.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import app.device.adapter.StatusMessageAdapter;
import app.devicelist.model.Option;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.ContactUsHelper;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.jaltatia.mercusys.viewmodel.dashboard.GatewayNoneAvailableViewModel;

import java.util.ArrayList;
import java.util.List;

public class GatewayNoneAvailableFragment extends BaseFragment implements View.OnClickListener {
    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;
    private RelativeLayout coBrandLayout = null;
    private ImageView ispLogo = null;
    private Button removeButton = null;
    /**
     * Shared with the host when there is a parent fragment; see onCreateView.
     */
    private DashboardViewModel dashboardViewModel = null;
    /**
     * Scoped to this fragment; its result LiveData drives handleRemoveResult.
     */
    private GatewayNoneAvailableViewModel gatewayViewModel = null;
    private TextView titleText;
    private TextView nameText;
    private ImageView iconImage;
    private TextView macText;
    private RecyclerView tipsList;

    /**
     * Runs on every device emission and rebuilds the whole page from it, while a null component
     * leaves the views as they were. Master details come only from a MultiDeviceNetwork with an
     * online master; any other component keeps the empty defaults below.
     */
    private void bindGateway(@Nullable DeviceComponent deviceComponent) {
        if (deviceComponent == null) {
            return;
        }

        toolbarTitle.setText(deviceComponent.getVersion());
        updateToolbarLayout(deviceComponent);

        // Example: an online master named "Office" gives masterName " (Office)". A master with an
        // empty name keeps "", but its MAC and model are still read.
        String masterName = "";
        String masterMac = "";
        String masterModel = null;

        if (deviceComponent instanceof MultiDeviceNetwork) {
            final MeshDeviceNode majorDevice = ((MultiDeviceNetwork) deviceComponent).getOnlineMaster();
            if (majorDevice != null) {
                if(!TextUtils.isEmpty(majorDevice.getDeviceName())) {
                    masterName = " (" + majorDevice.getDeviceName() + ")";
                }
                masterMac = majorDevice.getMacAddress();
                masterModel = majorDevice.getDisplayModel();
            }
        }

        // The component's own device name is padded for the first tip: "Home" becomes " (Home) ",
        // and a missing device or empty name becomes a single space, so the tip argument is never
        // empty.
        Device device = deviceComponent.getDevice();
        String deviceName = device == null ? "" : device.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            deviceName = " (" + deviceName + ") ";
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = " ";

        }

        // masterName goes into the title format as is, so with no named master the format receives
        // an empty string.
        titleText.setText(getString(R.string.dashboard_unable_to_find_main_deco, masterName));
        // Without a master name, the name line falls back to a fixed string resource instead of
        // the padded name.
        if(!TextUtils.isEmpty(masterName)) {
            nameText.setText(masterName);
        } else {
            nameText.setText(R.string.set_gateway_main_deco_comment);
        }
        // masterModel is still null here when there was no online master, and it is passed on
        // unchanged.
        iconImage.setImageResource(DeviceStatusHelper.getLastValue(masterModel));
        // The MAC line is filled only when a MAC was read; otherwise it is hidden.
        if(!TextUtils.isEmpty(masterMac)) {
            macText.setText(getString(R.string.dashboard_unable_to_find_main_deco_mac, masterMac));
        } else {
            macText.setVisibility(View.GONE);
        }

        // Rows are built fresh on each bind. The first takes deviceName as its argument with
        // action 0, the middle two are plain text, and the last fills a placeholder format with
        // the contact-us text and carries action 1.
        List<Option> items = new ArrayList<>();
        items.add(new Option(R.string.dashboard_unable_to_find_main_deco_tip_one, deviceName, 0));
        items.add(new Option(R.string.dashboard_unable_to_find_main_deco_tip_two));
        items.add(new Option(R.string.dashboard_remove_network_and_reset_any_deco));
        items.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));

        // A new adapter replaces the previous one on every bind, and its listener is attached
        // right after.
        StatusMessageAdapter adapter = new StatusMessageAdapter(getContext(), items);
        tipsList.setAdapter(adapter);
        // The contact-us row (action 1) opens the feedback page; the position is ignored.
        adapter.setListener1((v, position) -> ContactUsHelper.openFeedbackPage(getActivity()));


        // Only the owner role sees the remove button; every other role has it hidden.
        if (deviceComponent.getRole() == AccountRole.ROLE_OWNER) {
            removeButton.setVisibility(View.VISIBLE);
        } else {
            removeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the remove flow's state from the gateway view model. Null means the request is
     * running, so the dashboard page is marked inactive and a waiting popup appears. Any non-null
     * code ends the flow: the popup is dismissed, 0 reconnects to the current device, any other
     * value shows a failure dialog, and in both cases the page is marked active again. Example:
     * null then 0 shows the popup, then dismisses it and calls connectToCurrentDevice.
     */
    private void handleRemoveResult(Integer errorCode) {
        if (errorCode == null) {
            dashboardViewModel.setPageActive(false);
            UiHelper.showCloudProgressWithText(getActivity(), getString(R.string.common_waiting));
        } else {
            UiHelper.dismissLoadingPopup();
            if (errorCode == 0) {
                dashboardViewModel.connectToCurrentDevice();
            } else {
                UiHelper.showTipDialogRes(getActivity(), R.string.dashboard_delete_this_network_failed);
            }
            dashboardViewModel.setPageActive(true);
        }
    }

    /**
     * Any value other than -1 from getProviderLogo is used as an image resource. In that case the
     * plain title and arrow are hidden and the co-brand layout is shown, with its end padding set
     * to 56dp converted to pixels while its other paddings are kept. With -1, the title and arrow
     * show and the co-brand layout is hidden.
     */
    private void updateToolbarLayout(@NonNull DeviceComponent deviceComponent) {
        int coBrandLogo = dashboardViewModel.getProviderLogo(deviceComponent);
        if (coBrandLogo != -1) {
            ispLogo.setImageResource(coBrandLogo);
            toolbarTitle.setVisibility(View.GONE);
            toolbarArrow.setVisibility(View.GONE);
            coBrandLayout.setVisibility(View.VISIBLE);
            coBrandLayout.setPaddingRelative(coBrandLayout.getPaddingStart(), coBrandLayout.getPaddingTop(), DensityUtils.dpToPx(getContext(), 56.0F), coBrandLayout.getPaddingBottom());
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarArrow.setVisibility(View.VISIBLE);
            coBrandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both observers use the view lifecycle owner, so they stop delivering once the view is
     * destroyed and are registered again whenever onActivityCreated runs.
     */
    private void observeViewModels() {
        dashboardViewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), (deviceComponent) -> bindGateway(deviceComponent));
        gatewayViewModel.getResultLiveData().observe(getViewLifecycleOwner(), (this::handleRemoveResult));
    }

    /**
     * The navigation icon depends on a stored preference flag. The toolbar becomes the action bar,
     * with home and up shown, only when the host is a BaseActivity.
     */
    public void setupToolbar() {
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen() ? R.mipmap.ic_hamburger_special : R.drawable.shape_hamburger_special);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        observeViewModels();
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one view model call: the toolbar title or arrow sets notify, retry
        // refreshes the device and remove starts the gateway check; any other id does nothing.
        switch (view.getId()) {
            case R.id.toolbar_title:
            case R.id.toolbar_arrow:
                dashboardViewModel.setNotify(true);
                break;
            case R.id.dashboard_gateway_disconnect_retry:
                dashboardViewModel.refreshDevice();
                break;
            case R.id.dashboard_network_remove:
                gatewayViewModel.startGatewayCheck();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelFactory factory = new ViewModelFactory(this);
        // Using the parent fragment as owner makes every child of that parent share one
        // DashboardViewModel; without a parent, this fragment is its own scope.
        dashboardViewModel = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(), factory).get(DashboardViewModel.class);
        gatewayViewModel = ViewModelProviders.of(this, factory).get(GatewayNoneAvailableViewModel.class);


        View view = inflater.inflate(R.layout.fragment_dashboard_gateway_none_available, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry button is only wired here and is not kept in a field.
        view.findViewById(R.id.dashboard_gateway_disconnect_retry).setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);
        coBrandLayout = view.findViewById(R.id.co_brand_rl);
        ispLogo = view.findViewById(R.id.isp_logo_iv);
        toolbarTitle.setOnClickListener(this);
        toolbarArrow.setOnClickListener(this);

        removeButton = view.findViewById(R.id.dashboard_network_remove);
        removeButton.setOnClickListener(this);

        titleText = view.findViewById(R.id.dashboard_gateway_disconnect_title);
        nameText = view.findViewById(R.id.dashboard_gateway_disconnect_name);
        iconImage = view.findViewById(R.id.dashboard_gateway_disconnect_icon);
        macText = view.findViewById(R.id.dashboard_gateway_disconnect_mac_address);
        tipsList = view.findViewById(R.id.dashboard_gateway_disconnect_status_message_list);
        // The tips are laid out vertically, and with nested scrolling off the list moves with its
        // scrolling parent instead of scrolling on its own.
        tipsList.setLayoutManager(new LinearLayoutManager(getContext()));
        tipsList.setHasFixedSize(true);
        tipsList.setNestedScrollingEnabled(false);
        setupToolbar();
    }
}
