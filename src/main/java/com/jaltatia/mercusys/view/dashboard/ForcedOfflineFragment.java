/*
 * Shows a horizontal carousel of the networks the account can switch to, opened near the current
 * one. Picking a card selects it in DashboardViewModel, and the refresh action opens the device
 * list. A "what is this" link toggles a help dialog that the back key closes first. While the view
 * exists, the host activity's main content background is light gray; onDestroyView puts the
 * dashboard color back. The network list is read once when the view is created and is not observed
 * afterwards.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.setup.AppPreferences;
import app.speedtest.server.SelectionListener;
import dashboard.devices.NetworkListAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.HelperDialog;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;

import app.core.ui.viewmodel.ViewModelFactory;
import app.core.analytics.AnalyticsTracker;

public class ForcedOfflineFragment extends BaseFragment {


    private DiscreteScrollView networkList = null;
    private TextView whatIsThisNotice = null;
    private Toolbar toolbar = null;
    private View mainContent = null;

    private DashboardViewModel dashboardViewModel = null;

    private HelperDialog noticeDialog = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewModelFactory f = new ViewModelFactory(this);
        // Uses the parent fragment's DashboardViewModel instance when there is a parent, so a
        // selection here changes the state the parent sees.
        dashboardViewModel  = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(),f).get(DashboardViewModel.class);
        return inflater.inflate(R.layout.fragment_dashboard_forced_offline, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // mainContent is null if onViewCreated never ran. Otherwise this undoes the light gray set
        // in setupToolbar, so later dashboard screens keep their own background.
        if( mainContent !=null){
            mainContent.setBackgroundResource(R.color.dashboard_main_background);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // Looked up in the host activity rather than this fragment's view, because the background
        // being recolored belongs to the activity.
        mainContent = getActivity().findViewById(R.id.dashboard_main_content);
        networkList = view.findViewById(R.id.m6_network_list_dsv);
        whatIsThisNotice = view.findViewById(R.id.m6_network_list_what_is_this_notice);

        setupToolbar();
        setupNetworkList();
        // setupToolbar must run before the other steps here, because it depends on mainContent,
        // which is assigned just above.
        setupNoticeClick();
    }

    private void setupNoticeClick() {
        // setPaintFlags replaces every paint flag, so the text ends up with only underline and
        // anti-aliasing.
        whatIsThisNotice.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        whatIsThisNotice.setOnClickListener(view -> toggleNoticeDialog());
    }

    private void setupNetworkList() {
        networkList.setOrientation(DSVOrientation.HORIZONTAL);
        // Both the current device and the list are single reads, so later changes in the view
        // model do not reach this adapter.
        DeviceComponent gatewayDevice = dashboardViewModel.getCurrentDevice();
        List<DeviceComponent> macClientList = dashboardViewModel.getDeviceList();
        NetworkListAdapter adapter = new NetworkListAdapter(getContext(), macClientList, gatewayDevice);
        adapter.setListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(DeviceComponent macClient) {
                // A null selection is ignored, and nothing is tracked for it.
                if(macClient != null){
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks",
                            "ActionSwitchDeviceNetworkV2",
                            "SwitchDeviceNetworkV2SwitchNetwork");
                    dashboardViewModel.selectDeviceItem(macClient);
                }
            }

            @Override
            public void onRefresh() {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks",
                        "ActionSwitchDeviceNetworkV2",
                        "SwitchDeviceNetworkV2CreateNewNetwork");
                // The refresh action logs an analytics event and then opens the device list from
                // the host activity.
                QuickSetupCommonUtils.goToDeviceList(getActivity());
            }
        });
        networkList.setAdapter(adapter);

        // Each card transition takes 200 ms, and the scale transformer shrinks off-center cards to
        // no less than 95%.
        networkList.setItemTransitionTimeMillis(200);
        networkList.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.95f).build());

        // lastPos stays 0 when there is no current device or the list is empty. It also starts
        // from gateway position 0 when no entry is compatible.
        int lastPos = 0;
        int listSize = macClientList.size();
        if (gatewayDevice != null && listSize > 0) {
            int gatewayPos = 0;
            for (int i = 0; i < listSize; i++) {
                // The first compatible entry is taken as the current network's position.
                boolean isSelected = gatewayDevice.isCompatible(macClientList.get(i));
                if (isSelected) {
                    gatewayPos = i;
                    break;
                }
            }
            // Traced with 4 networks: gateway at 1 gives 2 in both directions; gateway at 0 gives
            // 1 left-to-right and 3 right-to-left; gateway at 3 (last) gives 0 left-to-right and 4
            // right-to-left. With a single network, left-to-right gives 1 and right-to-left gives
            // 0.
            if (AppUtils.isRtlLayout(getContext())) {
                lastPos = gatewayPos + 1 == listSize ? ((listSize <= 1) ? 0 : listSize) : listSize - gatewayPos - 1;
            } else {
                lastPos = gatewayPos + 1 == listSize ? ((listSize <= 1) ? gatewayPos + 1 : 0) : gatewayPos + 1;
            }
        }

        networkList.scrollToPosition(lastPos);
    }

    /**
     * The dialog is built on first use and kept. Later calls show it if hidden and dismiss it if
     * showing, and its OK button also dismisses it.
     */
    private void toggleNoticeDialog() {
        if (noticeDialog == null) {
            HelperDialog.Builder builder = new HelperDialog.Builder(getContext(), getFragmentManager());
            builder.setBackgroundColor(R.color.common_helper_blur_background);
            builder.setScale(1.0f, 1.0f);
            builder.setLayout(R.layout.what_is_network_notice);
            noticeDialog = builder.build();

            noticeDialog.getContentView().findViewById(R.id.button_ok).setOnClickListener(v -> noticeDialog.dismiss());
        }

        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        } else {
            noticeDialog.dismiss();
        }
    }

    @Override
    public boolean handleBack() {
        // When the help dialog is open, back only closes it and reports the event as handled.
        // Otherwise the base class decides.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            return true;
        }
        return super.handleBack();
    }

    public void setupToolbar(){
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen() ?
                R.mipmap.ic_hamburger_common : R.drawable.shape_hamburger_special);
        if( getActivity() instanceof BaseActivity ){
            ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
            ActionBar subToolbar =
                    ((BaseActivity)getActivity()).getSupportActionBar();
            if (subToolbar != null) {
                subToolbar.setDisplayHomeAsUpEnabled(true);
                subToolbar.setDisplayShowHomeEnabled(true);
            }
        }
        // mainContent must already be assigned here, because it is dereferenced without a null
        // check. onDestroyView restores this color.
        mainContent.setBackgroundResource(R.color.light_gray);
    }
}
