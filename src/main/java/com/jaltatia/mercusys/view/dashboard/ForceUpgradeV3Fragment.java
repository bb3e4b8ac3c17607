/*
 * Shows the force-upgrade screen with a toolbar title or provider logo, a device icon chosen by
 * model, an upgrade reason and a list of firmware entries. DashboardViewModel is shared with the
 * parent fragment when there is one and receives the toolbar taps and the upgrade button.
 * ForceUpgradeV3ViewModel is owned by this fragment and supplies the notice, the firmware list,
 * the device list and a flag that picks the list adapter. View models are fetched in onCreateView,
 * views are bound in onViewCreated, and observers are attached in onActivityCreated, in that
 * order.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.setup.AppPreferences;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.jaltatia.mercusys.viewmodel.dashboard.ForceUpgradeV3ViewModel;

import app.core.ui.viewmodel.ViewModelFactory;
import ui.adapter.firmware.FirmwareDetailAdapter;
import ui.adapter.firmware.FirmwareInfoAdapter;

public class ForceUpgradeV3Fragment extends BaseFragment implements View.OnClickListener{

    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;

    private RelativeLayout coBrandLayout = null;
    private ImageView ispLogo = null;

    private ImageView decoIcon;
    private TextView upgradeReasonText;
    private RecyclerView firmwareInfoList;

    private DashboardViewModel dashboardViewModel = null;
    private ForceUpgradeV3ViewModel forceUpgradeV3ViewModel = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewModelFactory f = new ViewModelFactory(this);
        // With a parent fragment, this returns the parent's DashboardViewModel instance, so notify
        // and dialog requests reach shared state. Without one, the fragment owns the instance.
        this.dashboardViewModel  = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(),f).get(DashboardViewModel.class);
        // Scoped to this fragment only. It keeps the firmware data across configuration changes.
        this.forceUpgradeV3ViewModel = ViewModelProviders.of(ForceUpgradeV3Fragment.this, f).get(ForceUpgradeV3ViewModel.class);
        return inflater.inflate(R.layout.fragment_dashboard_force_upgrade_v3, container, false);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View forceUpgradeBt = view.findViewById(R.id.dashboard_force_upgrade_bt_v3);
        // This button id is matched in onClick to open the firmware dialog.
        forceUpgradeBt.setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);

        coBrandLayout = view.findViewById(R.id.co_brand_rl);
        ispLogo = view.findViewById(R.id.isp_logo_iv);

        // Title and arrow share a single onClick case.
        toolbarTitle.setOnClickListener(this);
        toolbarArrow.setOnClickListener(this);

        decoIcon = view.findViewById(R.id.dashboard_deco_force_upgrade_icon);
        upgradeReasonText = view.findViewById(R.id.dashboard_upgrade_reason_notice_tv_v3);
        firmwareInfoList = view.findViewById(R.id.dashboard_upgrade_firmware_info_list_v3);
        // A RecyclerView lays out nothing until it has a layout manager, so one is set before any
        // adapter arrives.
        firmwareInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must follow the toolbar lookup, since setupToolbar uses the toolbar field.
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu makes the fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Each observer is bound to the view lifecycle owner and is attached only after views exist.
     */
    private void observeViewModels(){

        dashboardViewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), el -> {
            // model is declared outside the null check, so the icon is refreshed on every
            // emission. A null network gives getForceUpgradeIcon a null model.
            String model = null;
            String hardwareVersion = null;
            if (el != null) {
                toolbarTitle.setText(el.getName());
                updateTitleArea(el);
                Device repDevice = el.getDevice();
                // If the network has no device of its own, the master device of a multi-device
                // network stands in for it.
                if (repDevice == null && el instanceof MultiDeviceNetwork) {
                    MultiDeviceNetwork multiNet = (MultiDeviceNetwork) el;
                    repDevice = multiNet.getMasterDevice();
                }
                if (repDevice != null) {
                    model = repDevice.getDeviceModel();
                    hardwareVersion = repDevice.getHardwareVersion();
                }
            }
            decoIcon.setImageResource(DeviceStatusHelper.getForceUpgradeIcon(model));
        });

        // The reason text is replaced on each emission.
        this.forceUpgradeV3ViewModel.getNoticeLiveData().observe(getViewLifecycleOwner(), el -> {
            upgradeReasonText.setText(el);
        });

        this.forceUpgradeV3ViewModel.getLatestFirmwareLiveData().observe(getViewLifecycleOwner(), el -> {
            // The list shows only for a non-null, non-empty firmware list. For example, an empty
            // list sets it to GONE.
            this.firmwareInfoList.setVisibility(el!=null&&!el.isEmpty()?View.VISIBLE:View.GONE);
            RecyclerView.Adapter adapter;
            // A new adapter is built on every emission. When the force-upgrade flag is set,
            // FirmwareInfoAdapter is used; otherwise FirmwareDetailAdapter gets the same firmware
            // list and devices.
            if(this.forceUpgradeV3ViewModel.isForceUpgradeFlagSet())
                adapter = new FirmwareInfoAdapter(this.getContext(), el, forceUpgradeV3ViewModel.getDevices());
            else
                adapter = new FirmwareDetailAdapter(this.getContext(), el, forceUpgradeV3ViewModel.getDevices());
            this.firmwareInfoList.setAdapter(adapter);
        });
    }

    /**
     * -1 from getProviderLogo selects the plain title and arrow. Any other id is shown as the
     * provider logo, with the title hidden.
     */
    private void updateTitleArea(DeviceComponent el) {

        int resID = dashboardViewModel.getProviderLogo(el);
        if(resID != -1){
            ispLogo.setImageResource(resID);
            toolbarTitle.setVisibility(View.GONE);
            toolbarArrow.setVisibility(View.GONE);
            coBrandLayout.setVisibility(View.VISIBLE);

            // Reserve 56dp of end padding beside the co-brand logo.
            int endPadding = DensityUtils.dpToPx(getContext(), 56.0F);
            // Only the end padding is replaced, and it follows the layout direction. The other
            // three sides are read back and kept.
            coBrandLayout.setPaddingRelative(coBrandLayout.getPaddingStart(), coBrandLayout.getPaddingTop(), endPadding, coBrandLayout.getPaddingBottom());

        }else{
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
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()){
            case R.id.toolbar_arrow:
            case R.id.toolbar_title:{
                dashboardViewModel.setNotify(Boolean.TRUE);
                break;
            }
            case R.id.dashboard_force_upgrade_bt_v3:{
                dashboardViewModel.showFirmwareDialog(getContext());
                break;
            }
        }
    }


    /**
     * The navigation icon follows the isLaboratorySeen preference. The action bar flags are
     * applied only when the host is a BaseActivity and it returns an action bar.
     */
    public void setupToolbar(){
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen() ?
                R.mipmap.ic_hamburger_special : R.drawable.shape_hamburger_special);
        if( getActivity() instanceof BaseActivity ){
            ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
            ActionBar subToolbar = ((BaseActivity)getActivity()).getSupportActionBar();
            if (subToolbar != null) {
                subToolbar.setDisplayHomeAsUpEnabled(true);
                subToolbar.setDisplayShowHomeEnabled(true);
            }
        }
    }
}
