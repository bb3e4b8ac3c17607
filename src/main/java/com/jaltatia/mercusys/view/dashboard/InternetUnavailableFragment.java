/*
 * Shows the no-internet page for the device component in the shared dashboard view model. Each
 * emission updates the toolbar title and co-brand header and picks an offline icon from the
 * device's type and model. When the component has no device of its own, a MultiDeviceNetwork's
 * online master supplies them instead. View models are fetched in onCreateView, views are bound in
 * onViewCreated and the observer starts in onActivityCreated, so the callback always finds its
 * views set. The reacquire button asks the view model to connect again, and the toolbar title and
 * arrow set notify.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.setup.AppPreferences;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;

public class InternetUnavailableFragment extends BaseFragment implements View.OnClickListener {
    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;
    private RelativeLayout coBrandLayout = null;
    private ImageView ispLogo = null;
    private DashboardViewModel dashboardViewModel = null;
    private ImageView offlineIcon;

    /**
     * Any logo other than -1 hides the plain title and arrow and shows the co-brand layout, with
     * its end padding set to 56dp in pixels. With -1, the title and arrow show and the co-brand
     * layout is hidden.
     */
    private void updateHeaderLayout(@NonNull DeviceComponent deviceComponent) {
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

    private void observeViewModels() {
        // Type and model start null and stay null when the component is null or no device can be
        // found.
        dashboardViewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), (deviceComponent) -> {
            String deviceType = null;
            String model = null;
            if (deviceComponent != null) {
                toolbarTitle.setText(deviceComponent.getVersion());
                updateHeaderLayout(deviceComponent);
                Device device = deviceComponent.getDevice();
                // The online master is used only for a MultiDeviceNetwork, and only when the
                // component's own device is null.
                if (device == null && deviceComponent instanceof MultiDeviceNetwork) {
                    device = ((MultiDeviceNetwork) deviceComponent).getOnlineMaster();
                }
                if(device != null) {
                    model = device.getDisplayModel();
                    deviceType = device.getDeviceType();
                }
            }
            // The icon is set on every emission, so a null component still gets an icon, chosen
            // from two null arguments.
            offlineIcon.setImageResource(DeviceStatusHelper.getDeviceIcon(deviceType, model));
        });
    }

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
        // The toolbar ids set notify, the reacquire button passes an empty id to
        // connectToDeviceId, and any other id does nothing.
        switch (view.getId()) {
            case R.id.toolbar_title:
            case R.id.toolbar_arrow:
                dashboardViewModel.setNotify(true);
                break;
            case R.id.internet_not_available_reacquire_bt:
                dashboardViewModel.connectToDeviceId("");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelFactory factory = new ViewModelFactory(this);
        // The parent scope shares this view model with the host fragment and its other children;
        // without a parent, the fragment is its own owner.
        dashboardViewModel = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(), factory).get(DashboardViewModel.class);

        View view = inflater.inflate(R.layout.fragment_dashboard_internet_unavailable, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offlineIcon = view.findViewById(R.id.dashboard_internet_offline_icon);
        view.findViewById(R.id.internet_not_available_reacquire_bt).setOnClickListener(this);
        TextView textTips1 = view.findViewById(R.id.network_offline_helpful_hints_one);
        // The hint strings go through Html.fromHtml, so markup in the resources shows as styled
        // text rather than as raw tags.
        textTips1.setText(Html.fromHtml(getString(R.string.dashboard_network_offline_helpful_hints_one)));
        TextView textTips2 = view.findViewById(R.id.network_offline_helpful_hints_two);
        textTips2.setText(Html.fromHtml(getString(R.string.dashboard_network_offline_helpful_hints_two)));


        // The toolbar views must be bound before setupToolbar runs at the end, since it uses the
        // toolbar field.
        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);
        coBrandLayout = view.findViewById(R.id.co_brand_rl);
        ispLogo = view.findViewById(R.id.isp_logo_iv);
        toolbarTitle.setOnClickListener(this);
        toolbarArrow.setOnClickListener(this);

        setupToolbar();
    }
}
