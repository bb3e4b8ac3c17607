/*
 * Shows the router's IPv6 WAN and LAN details and lets the user turn IPv6 on or off, driven by
 * IPv6DetailViewModel live data. Polling runs between onStart and onStop, and each info update
 * redraws fields and picks which layouts are visible from the cached ipv6Enabled, connectType and
 * addressType fields. A manual switch change stops polling, sends setIpv6Enabled and shows a
 * waiting popup. The success observer then dismisses the popup or shows a failure dialog, and the
 * timeout observer flips the cached state back; both restart polling. A separate permission
 * observer enables or disables the switch and connection-type row.
 */
package com.jaltatia.mercusys.view.wan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.database.network.enums.IPv6AddressType;
import app.common.network.model.WanConnectType;
import app.ipsettings.IpTypeStrings;
import app.core.ui.viewmodel.ViewModelFactory;

import com.andexert.library.RippleView;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.ipv6firewall.FirewallRulesActivity;
import com.jaltatia.mercusys.viewmodel.wan.IPv6DetailViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class AdvancedIPv6DetailV2Activity extends BaseActivity {

    /**
     * The activity itself, passed to UiHelper for the waiting popup.
     */
    private Activity activity;
    private View switchLayout;
    private RippleView connectTypeRipple;
    private TextView connectTypeText;
    private TextView ipText;
    private TextView firstDnsText;
    private TextView secondDnsText;
    private TextView addressPrefixText;
    private TextView lanIpText;
    private ScrollView detailScrollView;
    private TPSwitchCompat ipv6Switch;
    private LinearLayout ipInfoLayout;
    private LinearLayout sixToFourInfoLayout;
    private LinearLayout lanInfoLayout;
    private TextView sixToFourIpText;
    private TextView sixToFourMaskText;
    private TextView sixToFourGatewayText;
    private TextView sixToFourTunnelText;
    private TextView disableHintText;
    private RippleView firewallRipple;

    private IPv6DetailViewModel viewModel;

    /**
     * Mirrors the switch. It is set from each info update and from a manual toggle, and inverted
     * by toggleIpv6Enabled on timeout.
     */
    private boolean ipv6Enabled;
    /**
     * Default used by showIPv6Info until a WAN bean arrives; DYNAMIC_IPV6 is neither BRIDGE nor
     * IPV6TOIPV4, so the first draw shows the LAN and IP info layouts.
     */
    private WanConnectType connectType = WanConnectType.DYNAMIC_IPV6;
    /**
     * STATEFUL is not NON_ADDRESS, so the IP address row stays visible until an info update says
     * otherwise.
     */
    private IPv6AddressType addressType = IPv6AddressType.STATEFUL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As on the IPv4 screen, state 0 leaves the activity without layout or view model. onStart
        // and onStop test viewModel for null instead of repeating this check.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_advanced_ipv6_detail_v2);
        activity = this;

        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(IPv6DetailViewModel.class);

        updateTitle();
        bindViews();
        observeViewModel();
        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenAdvancedWanIPv6");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null only when onCreate returned early, in which case nothing is polled.
        if (viewModel == null) {
            return;
        }
        viewModel.restartPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel == null) {
            return;
        }
        viewModel.stopPolling();
    }

    private void updateTitle() {
        // The title is fixed here, with no capability check.
        setupToolbar(R.string.advanced_ipv6);
    }

    private void bindViews() {
        switchLayout = findViewById(R.id.advance_ipv6_switch_layout);
        connectTypeRipple = (RippleView) findViewById(R.id.advanced_ipv6_connect_type_rl);
        connectTypeText = (TextView) findViewById(R.id.advanced_ipv6_connect_type_tv);
        detailScrollView = (ScrollView) findViewById(R.id.ipv6_detail_info_sv);
        ipText = (TextView) findViewById(R.id.advanced_ipv6_ip_tv);
        firstDnsText = (TextView) findViewById(R.id.advanced_ipv6_first_dns_tv);
        secondDnsText = (TextView) findViewById(R.id.advanced_ipv6_s_dns_tv);
        addressPrefixText = (TextView) findViewById(R.id.advanced_ipv6_address_prefix_tv);
        lanIpText = (TextView) findViewById(R.id.advanced_ipv6_lan_ip_tv);
        ipv6Switch = (TPSwitchCompat) findViewById(R.id.advanced_ipv6_enable_sw);
        ipInfoLayout = (LinearLayout) findViewById(R.id.advanced_ipv6_ip_info);
        sixToFourInfoLayout = (LinearLayout) findViewById(R.id.advanced_ipv6_6to4_info);
        lanInfoLayout = (LinearLayout) findViewById(R.id.advanced_ipv6_lan_info);
        sixToFourIpText = (TextView) findViewById(R.id.advanced_ipv6_6to4_ip_tv);
        sixToFourMaskText = (TextView) findViewById(R.id.advanced_ipv6_6to4_mask_tv);
        sixToFourGatewayText = (TextView) findViewById(R.id.advanced_ipv6_6to4_gateway_tv);
        sixToFourTunnelText = (TextView) findViewById(R.id.advanced_ipv6_6to4_tunnel_tv);
        disableHintText = (TextView) findViewById(R.id.advanced_ipv6_disable_hint_tv);
        firewallRipple = (RippleView) findViewById(R.id.advanced_ipv6_firewall);

        connectTypeRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAdvancedWanIPv6", "AdvancedWanIPv6ConnectionType");
                openActivity(IPv6ConnectionTypeSettingV2Activity.class);
            }
        });

        firewallRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                openActivity(FirewallRulesActivity.class);
            }
        });

        ipv6Switch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton view, boolean isChecked, boolean isMannual) {
                if (!isMannual) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAdvancedWanIPv6", "AdvancedWanIPv6EnableOrDisableIPv6");
                // The cached flag is updated before the request so a later timeout can invert it
                // back to the previous value.
                ipv6Enabled = ipv6Switch.isChecked();
                // While polling is stopped, no info update can overwrite ipv6Enabled with the
                // router's old value; the success and timeout observers restart it.
                viewModel.stopPolling();
                viewModel.setIpv6Enabled(ipv6Enabled);
                UiHelper.showCloudProgressWithText(activity, getString(R.string.common_waiting));
            }
        });
    }

    /**
     * Reverts the optimistic toggle. Example: the user turns IPv6 on, so ipv6Enabled is true; on
     * timeout it becomes false, the switch is unchecked and the detail scroll view is hidden. It
     * also dismisses the waiting popup.
     */
    private void toggleIpv6Enabled() {
        UiHelper.dismissLoadingPopup();
        ipv6Enabled = !ipv6Enabled;
        ipv6Switch.setChecked(ipv6Enabled);
        if (ipv6Enabled) {
            detailScrollView.setVisibility(View.VISIBLE);
        } else {
            detailScrollView.setVisibility(View.GONE);
        }
    }

    private void observeViewModel() {
        viewModel.getIPv6Info().observe(this, new Observer<IPv6InfoBean>() {
            @Override
            public void onChanged(IPv6InfoBean info) {
                showIPv6Info(info);
            }
        });

        viewModel.getToggleAllowed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean allowed) {
                // Null counts as not allowed.
                updateEnableState(allowed != null && allowed);
                updateDisableHint(viewModel.isOwner());
            }
        });

        viewModel.getToggleSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                showSaveResult(success);
                // Polling restarts whether the save succeeded or failed.
                viewModel.restartPolling();
            }
        });

        viewModel.getToggleTimeout().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean timeout) {
                // Null or false leaves the switch as is, but polling still restarts below.
                if (timeout != null && timeout) {
                    toggleIpv6Enabled();
                }
                viewModel.restartPolling();
            }
        });
    }

    private void updateDisableHint(Boolean isOwner) {
        if (isOwner) {
            disableHintText.setText(R.string.advanced_ipv6_disable_hint);
        } else {
            disableHintText.setText(R.string.advanced_ipv6_manager_disable_hint);
        }
    }

    private void showIPv6Info(IPv6InfoBean IPv6InfoBean) {
        // A null info skips all field updates, yet the switch and layout visibility below are
        // still applied from the cached fields.
        if (IPv6InfoBean != null) {
            ipv6Enabled = IPv6InfoBean.isEnable();

            if (IPv6InfoBean.getIPv6WanBean() != null) {
                // connectType and addressType change only when a WAN bean is present; otherwise
                // the previous values keep steering the layouts.
                connectType = IPv6InfoBean.getIPv6WanBean().getWanConnectType();
                addressType = IPv6InfoBean.getIPv6WanBean().getAddressType();
                connectTypeText.setText(IpTypeStrings.getConnectionTypeLabel(AdvancedIPv6DetailV2Activity.this, IPv6InfoBean.getIPv6WanBean().getWanConnectType()));

                IPInfoBean ipInfo = IPv6InfoBean.getIPv6WanBean().getIpInfoBean();
                if (ipInfo != null) {
                    ipText.setText(ipInfo.getIp());
                    firstDnsText.setText(ipInfo.getPrimaryDNS());
                    secondDnsText.setText(ipInfo.getSecondaryDNS());
                    // The 6to4 rows reuse the same IPInfoBean as the normal rows; the layout
                    // visibility below decides which set the user sees.
                    sixToFourIpText.setText(ipInfo.getIp());
                    sixToFourMaskText.setText(ipInfo.getMask());
                    sixToFourGatewayText.setText(ipInfo.getGateway());
                    sixToFourTunnelText.setText(ipInfo.getTunnelAddress());
                }
            }

            if (IPv6InfoBean.getIPv6LanBean() != null) {
                lanIpText.setText(IPv6InfoBean.getIPv6LanBean().getIp());
                addressPrefixText.setText(IPv6InfoBean.getIPv6LanBean().getPrefix());
            }
        }

        // The switch and detail scroll view always follow the cached ipv6Enabled, including after
        // a null info.
        ipv6Switch.setChecked(ipv6Enabled);
        if (ipv6Enabled) {
            detailScrollView.setVisibility(View.VISIBLE);
        } else {
            detailScrollView.setVisibility(View.GONE);
        }

        // Cases: BRIDGE hides LAN, IP and 6to4 layouts; IPV6TOIPV4 shows LAN and 6to4; any other
        // type shows LAN and the IP info layout.
        if (connectType == WanConnectType.BRIDGE) {
            lanInfoLayout.setVisibility(View.GONE);
            ipInfoLayout.setVisibility(View.GONE);
            sixToFourInfoLayout.setVisibility(View.GONE);
        } else {
            lanInfoLayout.setVisibility(View.VISIBLE);
            if (connectType == WanConnectType.IPV6TOIPV4) {
                ipInfoLayout.setVisibility(View.GONE);
                sixToFourInfoLayout.setVisibility(View.VISIBLE);
            } else {
                ipInfoLayout.setVisibility(View.VISIBLE);
                sixToFourInfoLayout.setVisibility(View.GONE);
            }
        }

        // The address row is hidden only when capability 2 is supported and the address type is
        // NON_ADDRESS; either condition failing shows it.
        if (viewModel.isCapabilitySupported(2) && IPv6AddressType.NON_ADDRESS == addressType) {
            findViewById(R.id.advanced_ipv6_ip_address_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.advanced_ipv6_ip_address_ll).setVisibility(View.VISIBLE);
        }

        // The firewall section follows isIpv6Available, checked on each info update.
        if (viewModel.isIpv6Available()) {
            findViewById(R.id.advanced_ipv6_firewall_info).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.advanced_ipv6_firewall_info).setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the text choice in updateDisableHint, visibility here depends only on the permission:
     * the hint shows whenever the controls are disabled.
     */
    private void updateEnableState(Boolean isSwitchEnable) {
        if (isSwitchEnable) {
            disableHintText.setVisibility(View.GONE);
            connectTypeRipple.setEnabled(true);
        } else {
            disableHintText.setVisibility(View.VISIBLE);
            connectTypeRipple.setEnabled(false);
        }
        // Both the switch and its container are disabled, so a non-permitted user cannot trigger
        // setIpv6Enabled.
        switchLayout.setEnabled(isSwitchEnable);
        ipv6Switch.setEnabled(isSwitchEnable);
    }

    private void showSaveResult(Boolean success) {
        // Null and false both show the failure dialog instead of dismissing the popup.
        if (success != null && success) {
            UiHelper.dismissLoadingPopup();
        } else {
            UiHelper.showTipDialog(this, getString(R.string.advanced_setting_failed));
        }
    }
}
