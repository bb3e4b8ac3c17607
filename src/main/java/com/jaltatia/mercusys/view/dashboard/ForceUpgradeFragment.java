/*
 * Shows the force-upgrade screen for the selected network: a toolbar title or provider logo, a
 * device icon picked by model, an upgrade reason and optional release notes. View models are
 * obtained in onCreateView, views are bound and the toolbar is installed in onViewCreated, and
 * observers are attached in onActivityCreated, so every observer finds its views already bound.
 * DashboardViewModel is shared with the parent fragment when there is one, and toolbar taps and
 * the upgrade button are forwarded to it. ForceUpgradeViewModel belongs to this fragment alone and
 * supplies both texts.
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
import com.jaltatia.mercusys.viewmodel.dashboard.ForceUpgradeViewModel;

import app.core.ui.viewmodel.ViewModelFactory;

public class ForceUpgradeFragment extends BaseFragment implements View.OnClickListener{

    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;

    private RelativeLayout coBrandLayout = null;
    private ImageView ispLogo = null;

    private ImageView decoIcon;
    private TextView upgradeReasonText;
    private TextView releaseNoteText;

    private DashboardViewModel dashboardViewModel = null;
    private ForceUpgradeViewModel forceUpgradeViewModel = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewModelFactory f = new ViewModelFactory(this);
        // Scoping to the parent fragment, when there is one, returns the parent's
        // DashboardViewModel instance, so calls such as setNotify act on state the parent also
        // holds. Without a parent, this fragment gets its own instance.
        this.dashboardViewModel  = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(),f).get(DashboardViewModel.class);
        // Owned by this fragment, so it survives configuration changes but is not shared with
        // other fragments.
        this.forceUpgradeViewModel = ViewModelProviders.of(ForceUpgradeFragment.this, f).get(ForceUpgradeViewModel.class);
        return inflater.inflate(R.layout.fragment_dashboard_force_upgrade, container, false);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View forceUpgradeBt = view.findViewById(R.id.dashboard_force_upgrade_bt);
        // The button is routed through onClick, which opens the firmware dialog.
        forceUpgradeBt.setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);

        coBrandLayout = view.findViewById(R.id.co_brand_rl);
        ispLogo = view.findViewById(R.id.isp_logo_iv);

        // The title and the arrow share one onClick case, so tapping either has the same effect.
        toolbarTitle.setOnClickListener(this);
        toolbarArrow.setOnClickListener(this);

        upgradeReasonText = view.findViewById(R.id.dashboard_upgrade_reason_notice_tv);
        releaseNoteText = view.findViewById(R.id.dashboard_release_note_notice_tv);
        decoIcon = view.findViewById(R.id.dashboard_deco_force_upgrade_icon);
        // Must run after the toolbar is looked up above, because setupToolbar dereferences it.
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Observers use the view lifecycle owner, so they stop when the view is destroyed and are
     * re-added when onActivityCreated runs again.
     */
    private void observeViewModels(){

        dashboardViewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), el -> {
            // A null emission leaves the previous title, logo and icon in place.
            if (el != null) {
                toolbarTitle.setText(el.getName());
                updateTitleArea(el);
                String model = null;
                String hardwareVersion = null;
                Device repDevice = el.getDevice();
                // When the network reports no device of its own, a multi-device network falls back
                // to its master device. If neither exists, model stays null and
                // getForceUpgradeIcon is called with null.
                if (repDevice == null && el instanceof MultiDeviceNetwork) {
                    MultiDeviceNetwork multiNet = (MultiDeviceNetwork)el;
                    repDevice = multiNet.getMasterDevice();
                }
                if(repDevice != null){
                    model = repDevice.getDeviceModel();
                    hardwareVersion = repDevice.getHardwareVersion();
                }
                decoIcon.setImageResource(DeviceStatusHelper.getForceUpgradeIcon(model));
            }
        });

        // The notice is set as delivered, including null.
        this.forceUpgradeViewModel.getNoticeLiveData().observe(getViewLifecycleOwner(), el -> upgradeReasonText.setText(el));
        this.forceUpgradeViewModel.getContentLiveData().observe(getViewLifecycleOwner(), el -> {
            // Only null hides the release notes. An empty string still leaves the view visible.
            releaseNoteText.setVisibility(el!=null? View.VISIBLE:View.GONE);
            releaseNoteText.setText(el);
        });

    }

    /**
     * A logo id of -1 means the provider has no logo, so the plain title and arrow are shown. Any
     * other value is used as an image resource in the co-brand layout, and the title and arrow are
     * hidden.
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
            // Only the end padding changes. Start, top and bottom keep their current values, and
            // in a right-to-left layout the end side is the left.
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
        // Observers are attached here, after onViewCreated has bound every view they touch.
        observeViewModels();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and are ignored.
        switch (view.getId()){
            case R.id.toolbar_arrow:
            case R.id.toolbar_title:{
                dashboardViewModel.setNotify(Boolean.TRUE);
                break;
            }
            case R.id.dashboard_force_upgrade_bt:{
                dashboardViewModel.showFirmwareDialog(getContext());
                break;
            }
        }
    }


    /**
     * The navigation icon depends on the isLaboratorySeen preference. The toolbar becomes the
     * support action bar only when the host is a BaseActivity; otherwise it just gets the icon.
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
