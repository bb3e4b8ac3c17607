/*
 * Shows the router's IPv4 WAN details and lets the user turn WAN ping on or off, driven by
 * IPv4DetailViewModel live data. onCreate gets the view model, sets the title, binds views and
 * then registers observers; onStart and onStop restart and stop the model's polling so data
 * refreshes only while the screen is visible. The info observer redraws all fields. The permission
 * observer enables or disables the connection-type row and picks the hint text. A manual switch
 * change sends updatePing and shows a waiting popup, and the ping-result observer either dismisses
 * it or shows a save-failed dialog.
 */
package com.jaltatia.mercusys.view.wan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.common.network.model.WanConnectType;
import app.ipsettings.IpTypeStrings;
import app.core.ui.viewmodel.ViewModelFactory;

import com.andexert.library.RippleView;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.wan.IPv4DetailViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class AdvancedIPv4DetailV2Activity extends BaseActivity {

    private RippleView connectTypeRipple;
    private TextView connectTypeText;
    private TextView ipText;
    private TextView subnetText;
    private TextView gatewayText;
    private TextView firstDnsText;
    private TextView secondDnsText;
    private LinearLayout vpnLayout;
    private TextView vpnIpText;
    private TextView vpnDnsText;
    private TextView vpnServerText;
    private TextView vpnSecConnText;
    private RelativeLayout pingLayout;
    private TPSwitchCompat pingSwitch;
    private TextView disableHintText;

    /**
     * Stays null when onCreate returns early; every other method except onStart and onStop assumes
     * it is set.
     */
    private IPv4DetailViewModel viewModel;
    /**
     * The activity itself, kept so the anonymous listeners can cast it to Activity for UiHelper
     * dialogs.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the state is 0 the activity stops here with no layout, views or view model. onStart
        // and onStop test viewModel for null so they never touch the unset fields.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_advanced_ipv4_detail_v2);
        context = this;

        // ViewModelProviders returns the same IPv4DetailViewModel for this activity across
        // configuration changes, so polling state survives a rotation.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(IPv4DetailViewModel.class);

        // updateTitle reads viewModel, so it must come after the line above.
        updateTitle();
        bindViews();
        // The observer callbacks write into the fields set by bindViews, so views must be bound
        // before observers are registered.
        observeViewModel();
        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the connection-type screen logs the screen
        // again.
        AnalyticsTracker.getInstance().trackScreen("ScreenAdvancedWanIPv4");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This guard covers the case where onCreate returned early and viewModel was never
        // set.
        if (viewModel != null) {
            // Paired with stopPolling in onStop, so opening the connection-type screen stops
            // polling here and returning starts it again.
            viewModel.restartPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.stopPolling();
        }
    }

    private void updateTitle() {
        // IPv6-capable routers get the "advanced IPv4" title; others get the general IP setting
        // title.
        setupToolbar(viewModel.isIpv6Capable() ? R.string.advanced_ipv4 : R.string.quicksetup_ip_setting);
    }

    private void bindViews() {
        connectTypeRipple = (RippleView) findViewById(R.id.advanced_ipv4_connect_type_rl);
        connectTypeText = (TextView) findViewById(R.id.advanced_ipv4_connect_type_tv);
        ipText = (TextView) findViewById(R.id.advanced_ipv4_ip_tv);
        subnetText = (TextView) findViewById(R.id.advanced_ipv4_subnet_tv);
        gatewayText = (TextView) findViewById(R.id.advanced_ipv4_gatway_tv);
        firstDnsText = (TextView) findViewById(R.id.advanced_ipv4_first_dns_tv);
        secondDnsText = (TextView) findViewById(R.id.advanced_ipv4_s_dns_tv);
        disableHintText = (TextView) findViewById(R.id.advanced_ipv4_disable_hint);

        pingLayout = (RelativeLayout) findViewById(R.id.advanced_ipv4_ping);
        pingSwitch = (TPSwitchCompat) findViewById(R.id.action_ping_switch);
        pingSwitch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton view, boolean isChecked, boolean isMannual) {
                // Only changes reported with isMannual true send updatePing and open the waiting
                // popup.
                if (!isMannual) {
                    return;
                }
                viewModel.updatePing(isChecked);
                // The popup stays until the ping-result observer dismisses it on success.
                UiHelper.showCloudProgressWithText((Activity) context, getString(R.string.common_waiting));
            }
        });

        connectTypeRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAdvancedWanIPv4", "AdvancedWanIPv4ConnectionType");
                openActivity(IPv4ConnectionTypeSettingV2Activity.class);
            }
        });

        vpnLayout = (LinearLayout) findViewById(R.id.advanced_ipv4_vpn_ll);
        vpnIpText = (TextView) findViewById(R.id.advanced_ipv4_vpn_ip_tv);
        vpnDnsText = (TextView) findViewById(R.id.advanced_ipv4_vpn_dns_tv);
        vpnServerText = (TextView) findViewById(R.id.advanced_ipv4_vpn_server_tv);
        vpnSecConnText = (TextView) findViewById(R.id.advanced_ipv4_vpn_sec_conn_tv);
    }

    private void observeViewModel() {
        viewModel.getIPv4Info().observe(this, new Observer<IPv4InfoBean>() {
            @Override
            public void onChanged(IPv4InfoBean ipv4InfoBean) {
                showIPv4Info(ipv4InfoBean);
            }
        });

        viewModel.getPingAllowed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean allowed) {
                // A null value is treated the same as false, which disables the connection-type
                // row.
                updateEnableState(allowed != null && allowed);
                // The hint text is chosen again on each permission change, while updateEnableState
                // decides whether it is visible.
                updateDisableHint(viewModel.isOwner());
            }
        });

        viewModel.getPingResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Null and false both count as failure and show the save-failed dialog.
                if (success != null && success) {
                    UiHelper.dismissLoadingPopup();
                } else {
                    UiHelper.showTipDialog((Activity) context, getString(R.string.common_save_failed));
                }
            }
        });
    }

    /**
     * Example cases: owner and IPv6 capable gives advanced_ipv4_disable_hint; non-owner and
     * capable gives the manager hint; not capable gives the mer hint whatever isOwner is.
     */
    private void updateDisableHint(Boolean isOwner) {
        if (isOwner && viewModel.isIpv6Capable()) {
            disableHintText.setText(R.string.advanced_ipv4_disable_hint);
        } else if (viewModel.isIpv6Capable()) {
            disableHintText.setText(R.string.advanced_ipv4_manager_disable_hint);
        } else {
            disableHintText.setText(R.string.advanced_ipv4_mer_disable_hint);
        }
    }

    private void showIPv4Info(IPv4InfoBean IPv4InfoBean) {
        // With no info or no WAN bean, no view is changed and the previous values stay on screen.
        if (IPv4InfoBean == null || IPv4InfoBean.getIPv4WanBean() == null) return;
        connectTypeText.setText(IpTypeStrings.getConnectionTypeLabel(AdvancedIPv4DetailV2Activity.this, IPv4InfoBean.getIPv4WanBean().getWanConnectType()));

        // Text fields are only overwritten when IP info is present; otherwise the last shown
        // values remain.
        if (IPv4InfoBean.getIPv4WanBean().getIpInfoBean() != null) {
            ipText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean().getIp());
            subnetText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean().getMask());
            gatewayText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean().getGateway());
            firstDnsText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean().getPrimaryDNS());
            secondDnsText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean().getSecondaryDNS());
        }

        // The ping row appears only when the router reports a ping value and is IPv6 capable; the
        // checked state comes from isEnablePing.
        if (IPv4InfoBean.getIPv4WanBean().getEnablePing() != null && viewModel.isIpv6Capable()) {
            pingLayout.setVisibility(View.VISIBLE);
            pingSwitch.setChecked(IPv4InfoBean.getIPv4WanBean().isEnablePing());
        } else {
            pingLayout.setVisibility(View.GONE);
        }

        // A null IP info maps to "" so isEmpty is true. Example: PPPOE_V4 with an empty mask hides
        // the subnet row, PPPOE_V4 with a mask shows it, and any type other than PPPOE_V4 or PPPOA
        // always shows it.
        if ((WanConnectType.PPPOE_V4 == IPv4InfoBean.getIPv4WanBean().getWanConnectType()
                || WanConnectType.PPPOA == IPv4InfoBean.getIPv4WanBean().getWanConnectType())
                && TextUtils.isEmpty(IPv4InfoBean.getIPv4WanBean().getIpInfoBean() == null ? "" : IPv4InfoBean.getIPv4WanBean().getIpInfoBean().getMask())) {
            findViewById(R.id.advanced_ipv4_subnet_rl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.advanced_ipv4_subnet_rl).setVisibility(View.VISIBLE);
        }
        // L2TP/PPTP connections also show the VPN details
        if (WanConnectType.L2TP != IPv4InfoBean.getIPv4WanBean().getWanConnectType()
                && WanConnectType.PPTP != IPv4InfoBean.getIPv4WanBean().getWanConnectType()) {
            vpnLayout.setVisibility(View.GONE);
        } else {
            vpnLayout.setVisibility(View.VISIBLE);
            // getIpInfoBean1 supplies only the VPN IP and DNS rows.
            if (IPv4InfoBean.getIPv4WanBean().getIpInfoBean1() != null) {
                vpnIpText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean1().getIp());
                vpnDnsText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean1().getDns());
            }

            if (IPv4InfoBean.getIPv4WanBean().getUserInfoBean() != null) {
                vpnServerText.setText(IPv4InfoBean.getIPv4WanBean().getUserInfoBean().getVpnServer());
            }

            // These overwrite the main IP, subnet, gateway and DNS rows filled from getIpInfoBean
            // earlier, so for L2TP or PPTP the getIpInfoBean2 values win when both exist.
            if (IPv4InfoBean.getIPv4WanBean().getIpInfoBean2() != null) {
                ipText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean2().getIp());
                subnetText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean2().getMask());
                gatewayText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean2().getGateway());
                firstDnsText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean2().getPrimaryDNS());
                secondDnsText.setText(IPv4InfoBean.getIPv4WanBean().getIpInfoBean2().getSecondaryDNS());
            }

            vpnSecConnText.setText(IpTypeStrings.getConnectionTypeLabel(AdvancedIPv4DetailV2Activity.this, IPv4InfoBean.getIPv4WanBean().getSecondaryConnection()));
        }
    }

    /**
     * Example: allowed false with isIpv4Supported true disables the row and hides the hint;
     * allowed false with it false disables the row and shows the hint; allowed true always hides
     * it.
     */
    private void updateEnableState(Boolean isViewEnable) {
        if (isViewEnable) {
            connectTypeRipple.setEnabled(true);
            disableHintText.setVisibility(View.GONE);
        } else {
            connectTypeRipple.setEnabled(false);
            disableHintText.setVisibility(viewModel.isIpv4Supported() ? View.GONE : View.VISIBLE);
        }
    }
}
