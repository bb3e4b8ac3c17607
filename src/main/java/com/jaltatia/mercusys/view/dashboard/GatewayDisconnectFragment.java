/*
 * Shown when the main unit of a network cannot be found. It displays the master device's name, a
 * model icon and its MAC address, plus a fixed list of tips that ends in a contact-us row.
 * DashboardViewModel, shared with the parent fragment when there is one, drives the content
 * through its device LiveData and receives the retry and notify actions. Only owners see a setup
 * button, which starts DeviceSetGatewayActivity with request code 1110. A successful result
 * restarts MainActivity with the new gateway extras. Observers are attached in onActivityCreated,
 * after onViewCreated has bound the views.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.app.Activity;
import android.content.Intent;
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

import app.device.adapter.StatusMessageAdapter;
import app.devicelist.model.Option;
import app.setup.AppPreferences;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.ContactUsHelper;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceSetGatewayActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;

import java.util.ArrayList;
import java.util.List;

import app.core.network.model.AccountRole;
import app.core.ui.viewmodel.ViewModelFactory;

public class GatewayDisconnectFragment extends BaseFragment implements View.OnClickListener {

    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;

    private RelativeLayout coBrandLayout = null;
    private ImageView ispLogo = null;

    private Button setupButton = null;

    private DashboardViewModel dashboardViewModel = null;

    private TextView titleText;
    private TextView nameText;
    private ImageView iconView;
    private TextView macAddressText;
    private RecyclerView statusMessageList;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewModelFactory f = new ViewModelFactory(this);
        // With a parent fragment, this returns the parent's DashboardViewModel instance, so retry
        // and notify requests reach shared state.
        this.dashboardViewModel = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(), f).get(DashboardViewModel.class);
        return inflater.inflate(R.layout.fragment_dashboard_gateway_disconnect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View refreshBtn = view.findViewById(R.id.dashboard_gateway_disconnect_retry);
        refreshBtn.setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);

        coBrandLayout = view.findViewById(R.id.co_brand_rl);
        ispLogo = view.findViewById(R.id.isp_logo_iv);

        toolbarTitle.setOnClickListener(this);
        toolbarArrow.setOnClickListener(this);

        setupButton = view.findViewById(R.id.dashboard_gateway_disconnect_setup);
        // Visibility is set later, in updateContent, according to the account role.
        setupButton.setOnClickListener(this);

        titleText = view.findViewById(R.id.dashboard_gateway_disconnect_title);
        nameText = view.findViewById(R.id.dashboard_gateway_disconnect_name);
        iconView = view.findViewById(R.id.dashboard_gateway_disconnect_icon);
        macAddressText = view.findViewById(R.id.dashboard_gateway_disconnect_mac_address);
        statusMessageList = view.findViewById(R.id.dashboard_gateway_disconnect_status_message_list);
        statusMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        // Disabling nested scrolling lets the enclosing scroll container scroll the rows.
        statusMessageList.setHasFixedSize(true);
        statusMessageList.setNestedScrollingEnabled(false);
        // Must come after the toolbar lookup, because setupToolbar dereferences the toolbar field.
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void observeViewModels() {

        // Every emission re-renders the whole screen through updateContent.
        this.dashboardViewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), this::updateContent);
    }

    private void updateContent(DeviceComponent el){
        // A null network leaves the current content as it is.
        if (el == null) {
            return;
        }
        toolbarTitle.setText(el.getName());
        updateTitleArea(el);

        // These defaults remain when the network is not a MultiDeviceNetwork or has no master
        // device. In that case the title receives an empty name, the MAC row is hidden, and
        // getLastValue gets a null model.
        String brokenSlaveDevice = "";
        String brokenSlaveMacAddress = "";
        String brokenSlaveModel = null;
        if (el instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork multiNet = (MultiDeviceNetwork) el;
            MeshDeviceNode brokenSlave = multiNet.getMasterDevice();
            if (brokenSlave != null) {
                // A non-empty name is wrapped with a leading space, so "Living" becomes "
                // (Living)" and is inserted directly into the title format.
                brokenSlaveDevice = !TextUtils.isEmpty(brokenSlave.getDeviceName()) ? " (" + brokenSlave.getDeviceName() + ")" : "";
                brokenSlaveMacAddress = brokenSlave.getMacAddress();
                brokenSlaveModel = brokenSlave.getDeviceModel();
            }
        }

        String gatewayDevice = "";
        Device repDevice = el.getDevice();
        if (repDevice != null) {
            // The gateway name also gets a trailing space, so "Office" becomes " (Office) ". An
            // empty result is replaced by a single space, so the first tip always receives at
            // least one character.
            gatewayDevice = !TextUtils.isEmpty(repDevice.getDeviceName()) ? " (" + repDevice.getDeviceName() + ") " : "";
        }
        if (TextUtils.isEmpty(gatewayDevice)) {
            gatewayDevice = " ";
        }

        titleText.setText(getString(R.string.dashboard_unable_to_find_main_deco, brokenSlaveDevice));
        // The parenthesized name is shown as built, leading space included. Without one, a
        // fallback string resource is used.
        if (!TextUtils.isEmpty(brokenSlaveDevice)) {
            nameText.setText(brokenSlaveDevice);
        } else {
            nameText.setText(R.string.set_gateway_main_deco_comment);
        }
        iconView.setImageResource(DeviceStatusHelper.getLastValue(brokenSlaveModel));
        // TextUtils.isEmpty treats null as empty, so a null MAC address also hides the row.
        if (!TextUtils.isEmpty(brokenSlaveMacAddress)) {
            macAddressText.setVisibility(View.VISIBLE);
            macAddressText.setText(getString(R.string.dashboard_unable_to_find_main_deco_mac, brokenSlaveMacAddress));
        } else {
            macAddressText.setVisibility(View.GONE);
        }

        // The four rows are rebuilt in a fixed order on each update: the first tip is formatted
        // with the gateway name, and the last row holds the contact-us text with action 1.
        List<Option> optionList = new ArrayList<>();
        optionList.add(new Option(R.string.dashboard_unable_to_find_main_deco_tip_one, gatewayDevice, 0));
        optionList.add(new Option(R.string.dashboard_unable_to_find_main_deco_tip_two));
        optionList.add(new Option(R.string.dashboard_unable_to_find_main_deco_tip_three));
        optionList.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        StatusMessageAdapter adapter = new StatusMessageAdapter(getContext(), optionList);
        statusMessageList.setAdapter(adapter);
        // The contact-us row (action 1) opens the feedback page; the position is ignored.
        adapter.setListener1((view, position) -> ContactUsHelper.openFeedbackPage(getActivity()));

        // Only the owner role sees the setup button; every other role has it hidden.
        if (el.getRole() == AccountRole.ROLE_OWNER) {
            setupButton.setVisibility(View.VISIBLE);
        } else {
            setupButton.setVisibility(View.GONE);
        }
    }

    private void updateTitleArea(DeviceComponent el) {

        int resID = dashboardViewModel.getProviderLogo(el);
        if (resID != -1) {
            ispLogo.setImageResource(resID);
            toolbarTitle.setVisibility(View.GONE);
            toolbarArrow.setVisibility(View.GONE);
            coBrandLayout.setVisibility(View.VISIBLE);

            // Reserve 56dp of end padding beside the co-brand logo.
            int endPadding = DensityUtils.dpToPx(getContext(), 56.0F);
            coBrandLayout.setPaddingRelative(coBrandLayout.getPaddingStart(), coBrandLayout.getPaddingTop(), endPadding, coBrandLayout.getPaddingBottom());

        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarArrow.setVisibility(View.VISIBLE);
            coBrandLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModels();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1110 matches the request code used when the setup button starts
        // DeviceSetGatewayActivity. Only an OK result with data restarts MainActivity. Missing
        // extras arrive as false and null, and CLEAR_TOP removes activities above an existing
        // MainActivity.
        if (requestCode == 1110 && resultCode == Activity.RESULT_OK && data != null) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("is_set_gateway", data.getBooleanExtra("is_set_gateway", false));
            intent.putExtra("new_gateway_id", data.getStringExtra("new_gateway_id"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_arrow:
            case R.id.toolbar_title: {
                // Tapping the title or the arrow sets the dashboard's notify value to TRUE.
                dashboardViewModel.setNotify(Boolean.TRUE);
                break;
            }
            case R.id.dashboard_gateway_disconnect_retry: {
                // Retry asks the view model to reconnect to the current device. The screen updates
                // through the same device LiveData.
                dashboardViewModel.connectToCurrentDevice();
                break;
            }
            case R.id.dashboard_gateway_disconnect_setup: {
                Intent intent = new Intent(getContext(), DeviceSetGatewayActivity.class);
                // Started for a result so that onActivityResult can act on the new gateway.
                startActivityForResult(intent, 1110);
                break;
            }
        }
    }


    /**
     * The navigation icon depends on the isLaboratorySeen preference. The toolbar becomes the
     * action bar only inside a BaseActivity.
     */
    public void setupToolbar() {
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen() ?
                R.mipmap.ic_hamburger_special : R.drawable.shape_hamburger_special);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar subToolbar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (subToolbar != null) {
                subToolbar.setDisplayHomeAsUpEnabled(true);
                subToolbar.setDisplayShowHomeEnabled(true);
            }
        }
    }

}
