/*
 * Edits the router's IPv4 WAN connection. The chosen connection type, the secondary type for L2TP
 * and PPTP, and the PPPoE service settings are held in fields; all other values live in the text
 * inputs. updateLayout turns this state into which groups are visible and whether Save is enabled.
 * Loaded config arrives through onIPv4InfoLoaded, and every edit or switch change re-runs canSave,
 * which asks the view model whether anything differs from what was loaded. Save builds an
 * IPv4WanBean for the current type, validates it through the view model and sends it. Error codes
 * come back to showFieldError, and the dial result either closes the screen or shows a failure
 * tip.
 */
package com.jaltatia.mercusys.view.wan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import app.common.network.model.WanConnectType;
import app.core.analytics.AnalyticsTracker;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.util.display.DisplayUtils;
import app.database.network.enums.DialStatus;
import app.ipsettings.IpTypeStrings;

import com.andexert.library.RippleView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.ServiceInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.wan.IPv4ConnectionSettingViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the router's IPv4 WAN connection: dynamic IP, static IP, PPPoE, and, where the device
 * supports them, L2TP, PPTP and DS-Lite. Save is enabled only while the view model reports a
 * change from the loaded config. A stored password is never shown: a mask stands in for it, and an
 * untouched mask sends no password.
 */
public class IPv4ConnectionTypeSettingV2Activity extends BaseActivity
        implements RippleView.OnRippleCompleteListener, TextWatcher {

    /**
     * Shown in place of a stored password. buildWanBean leaves the password out while the field
     * still holds exactly this text.
     */
    private static final String PASSWORD_MASK = "********";

    private IPv4ConnectionSettingViewModel viewModel;
    /**
     * Dynamic IP until the loaded config names a type. The type menus change it afterwards.
     */
    private WanConnectType connectType = WanConnectType.DYNAMIC_IPV4;
    /**
     * The type the router had when the config was loaded; null before loading or when the config
     * names no type. Passed to validateWanConfig together with the new bean.
     */
    private WanConnectType originalConnectType;
    /**
     * The second link used by L2TP and PPTP. The menu offers dynamic or static IP only.
     */
    private WanConnectType secondaryType = WanConnectType.DYNAMIC_IPV4;
    /**
     * The PPPoE service values have no inputs on this screen. They change only through the loaded
     * config or WanPPPoEAdvancedFragment, and they feed both canSave and the request.
     */
    private boolean serviceEnabled;
    private String serviceName = "";
    private String serverName = "";
    /**
     * Filled once in initViews, in menu order. Indices from the connection-type popup map straight
     * into this list.
     */
    private final List<WanConnectType> connectTypes = new ArrayList<>();

    /**
     * Null until onCreateOptionsMenu runs, which is why every caller checks it before enabling the
     * item.
     */
    private MenuItem saveMenuItem;
    private RippleView connectTypeRow;
    private TextView connectTypeText;
    private MenuPopupWindow connectTypePopup;
    private MenuPopupWindow secondaryTypePopup;
    private View autoDnsRow;
    private SwitchMaterial autoDnsSwitch;
    private View dnsLayout;
    private View staticLayout;
    private View accountLayout;
    private View vpnLayout;
    private View secondaryStaticLayout;
    private View dsLiteLayout;
    private RippleView serviceRow;
    private RippleView secondaryTypeRow;
    private TextView secondaryTypeText;
    private SwitchMaterial autoAftrSwitch;
    private TPMaterialEditText dns1Input;
    private TPMaterialEditText dns2Input;
    private TPMaterialEditText ipInput;
    private TPMaterialEditText maskInput;
    private TPMaterialEditText gatewayInput;
    private TPMaterialEditText usernameInput;
    private TPMaterialEditText passwordInput;
    private TPMaterialEditText vpnServerInput;
    private TPMaterialEditText secondaryIpInput;
    private TPMaterialEditText secondaryMaskInput;
    private TPMaterialEditText secondaryGatewayInput;
    private TPMaterialEditText secondaryDns1Input;
    private TPMaterialEditText secondaryDns2Input;
    private TPMaterialEditText aftrNameInput;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same early exit as the IPv6 screen: with no connection state nothing is set up.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_ipv4_conn_type_setting_v2);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(IPv4ConnectionSettingViewModel.class);
        setupToolbar(R.string.advanced_wan);
        // initViews must run first, because updateLayout reads its views and the view-model flags.
        initViews();
        // Draws the default dynamic-IP layout before any config arrives.
        updateLayout();
        viewModel.getIpv4InfoData().observe(this, this::onIPv4InfoLoaded);
        viewModel.getInternetStatusData().observe(this, this::onInternetStatusChanged);
        viewModel.getErrorCodeData().observe(this, this::showFieldError);
        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    private void initViews() {
        connectTypeRow = findViewById(R.id.advanced_connect_type_rl);
        connectTypeText = findViewById(R.id.advanced_internet_connection_type_tv);
        autoDnsRow = findViewById(R.id.ipv4_auto_dns_rl);
        autoDnsSwitch = findViewById(R.id.ipv4_auto_dns_sw);
        dnsLayout = findViewById(R.id.ipv4_dns_ll);
        staticLayout = findViewById(R.id.ipv4_static_ll);
        accountLayout = findViewById(R.id.ipv4_account_ll);
        vpnLayout = findViewById(R.id.ipv4_vpn_ll);
        secondaryStaticLayout = findViewById(R.id.ipv4_secondary_static_ll);
        dsLiteLayout = findViewById(R.id.ipv4_dslite_ll);
        serviceRow = findViewById(R.id.ipv4_pppoe_service_rl);
        secondaryTypeRow = findViewById(R.id.ipv4_secondary_type_rl);
        secondaryTypeText = findViewById(R.id.ipv4_secondary_type_tv);
        autoAftrSwitch = findViewById(R.id.ipv4_aftr_auto_sw);
        dns1Input = findViewById(R.id.ipv4_dns1_et);
        dns2Input = findViewById(R.id.ipv4_dns2_et);
        ipInput = findViewById(R.id.ipv4_ip_et);
        maskInput = findViewById(R.id.ipv4_mask_et);
        gatewayInput = findViewById(R.id.ipv4_gateway_et);
        usernameInput = findViewById(R.id.ipv4_username_et);
        passwordInput = findViewById(R.id.ipv4_password_et);
        vpnServerInput = findViewById(R.id.ipv4_vpn_server_et);
        secondaryIpInput = findViewById(R.id.ipv4_secondary_ip_et);
        secondaryMaskInput = findViewById(R.id.ipv4_secondary_mask_et);
        secondaryGatewayInput = findViewById(R.id.ipv4_secondary_gateway_et);
        secondaryDns1Input = findViewById(R.id.ipv4_secondary_dns1_et);
        secondaryDns2Input = findViewById(R.id.ipv4_secondary_dns2_et);
        aftrNameInput = findViewById(R.id.ipv4_aftr_name_et);
        for (TPMaterialEditText input : new TPMaterialEditText[]{dns1Input, dns2Input, ipInput, maskInput,
                gatewayInput, usernameInput, passwordInput, vpnServerInput, secondaryIpInput, secondaryMaskInput,
                secondaryGatewayInput, secondaryDns1Input, secondaryDns2Input, aftrNameInput}) {
            // Every input re-checks Save through afterTextChanged, including text set
            // programmatically by onIPv4InfoLoaded.
            input.addTextChangedListener(this);
        }
        connectTypeRow.setOnRippleCompleteListener(this);
        serviceRow.setOnRippleCompleteListener(this);
        secondaryTypeRow.setOnRippleCompleteListener(this);
        // Each switch change redraws the groups, and through updateLayout also refreshes Save.
        autoDnsSwitch.setOnCheckedChangeListener((button, checked) -> updateLayout());
        autoAftrSwitch.setOnCheckedChangeListener((button, checked) -> updateLayout());

        // Types the device doesn't support are left out of the menu.
        connectTypes.add(WanConnectType.DYNAMIC_IPV4);
        connectTypes.add(WanConnectType.STATUIC_IP);
        connectTypes.add(WanConnectType.PPPOE_V4);
        // PPTP is offered only when L2TP is offered too. DS-Lite has its own flag, independent of
        // both.
        if (viewModel.isVpnSupported()) {
            connectTypes.add(WanConnectType.L2TP);
            if (viewModel.isPptpSupported()) {
                connectTypes.add(WanConnectType.PPTP);
            }
        }
        if (viewModel.isDsLiteSupported()) {
            connectTypes.add(WanConnectType.DS_LITE);
        }
    }

    /**
     * Copies the loaded config into the inputs. A null bean, or one without WAN info, leaves them
     * as they are.
     */
    private void onIPv4InfoLoaded(IPv4InfoBean infoBean) {
        if (infoBean == null || infoBean.getIPv4WanBean() == null) {
            return;
        }
        IPv4WanBean wanBean = infoBean.getIPv4WanBean();
        // A null type keeps the current connectType, but null is still recorded as the original
        // type.
        originalConnectType = wanBean.getWanConnectType();
        if (originalConnectType != null) {
            connectType = originalConnectType;
        }
        autoDnsSwitch.setChecked(wanBean.isAutoDns());
        IPInfoBean ipInfo = wanBean.getIpInfoBean();
        if (ipInfo != null) {
            dns1Input.setText(ipInfo.getPrimaryDNS());
            dns2Input.setText(ipInfo.getSecondaryDNS());
            ipInput.setText(ipInfo.getIp());
            maskInput.setText(ipInfo.getMask());
            gatewayInput.setText(ipInfo.getGateway());
        }
        UserInfoBean userInfo = wanBean.getUserInfoBean();
        if (userInfo != null) {
            usernameInput.setText(userInfo.getUsername());
            // The stored password is never read into the field. The mask appears only when a
            // username exists; otherwise the field is left empty.
            passwordInput.setText(!TextUtils.isEmpty(userInfo.getUsername()) ? PASSWORD_MASK : "");
            vpnServerInput.setText(userInfo.getVpnServer());
        }
        // A null secondary connection keeps the earlier value, which is dynamic IP at the start.
        if (wanBean.getSecondaryConnection() != null) {
            secondaryType = wanBean.getSecondaryConnection();
        }
        IPInfoBean secondaryInfo = wanBean.getIpInfoBean2();
        if (secondaryInfo != null) {
            secondaryIpInput.setText(secondaryInfo.getIp());
            secondaryMaskInput.setText(secondaryInfo.getMask());
            secondaryGatewayInput.setText(secondaryInfo.getGateway());
            secondaryDns1Input.setText(secondaryInfo.getPrimaryDNS());
            secondaryDns2Input.setText(secondaryInfo.getSecondaryDNS());
        }
        ServiceInfoBean serviceInfo = wanBean.getServiceInfoBean();
        if (serviceInfo != null) {
            serviceEnabled = serviceInfo.isEnable();
            serviceName = serviceInfo.getServiceName();
            serverName = serviceInfo.getServerName();
        }
        // Only the exact string "auto" turns the switch on. Any other value, null included, counts
        // as manual.
        autoAftrSwitch.setChecked("auto".equals(wanBean.getAftrType()));
        aftrNameInput.setText(wanBean.getAftrName());
        // The setText calls above already refreshed Save through the text watcher. This call
        // redraws the groups for the loaded type.
        updateLayout();
    }

    /**
     * Shows the groups the current type uses and refreshes the save button.
     */
    private void updateLayout() {
        // PPPoE shares the automatic-DNS choice with dynamic IP. Static IP always takes DNS by
        // hand.
        boolean usesAutoDns = connectType == WanConnectType.DYNAMIC_IPV4 || connectType == WanConnectType.PPPOE_V4;
        boolean isVpn = connectType == WanConnectType.L2TP || connectType == WanConnectType.PPTP;
        connectTypeText.setText(IpTypeStrings.getConnectionTypeLabel(this, connectType));
        autoDnsRow.setVisibility(usesAutoDns ? View.VISIBLE : View.GONE);
        // The DNS fields show for dynamic IP or PPPoE when automatic DNS is off, and always for
        // static IP.
        dnsLayout.setVisibility((usesAutoDns && !autoDnsSwitch.isChecked()) || connectType == WanConnectType.STATUIC_IP
                ? View.VISIBLE : View.GONE);
        staticLayout.setVisibility(connectType == WanConnectType.STATUIC_IP ? View.VISIBLE : View.GONE);
        accountLayout.setVisibility(connectType == WanConnectType.PPPOE_V4 || isVpn ? View.VISIBLE : View.GONE);
        // The service row needs both PPPoE and device support for service info.
        serviceRow.setVisibility(connectType == WanConnectType.PPPOE_V4 && viewModel.isServiceInfoSupported()
                ? View.VISIBLE : View.GONE);
        vpnLayout.setVisibility(isVpn ? View.VISIBLE : View.GONE);
        secondaryTypeText.setText(IpTypeStrings.getConnectionTypeLabel(this, secondaryType));
        // The secondary static group needs both a VPN type and a static secondary link.
        secondaryStaticLayout.setVisibility(isVpn && secondaryType == WanConnectType.STATUIC_IP ? View.VISIBLE : View.GONE);
        dsLiteLayout.setVisibility(connectType == WanConnectType.DS_LITE ? View.VISIBLE : View.GONE);
        // The AFTR name input is hidden only when automatic AFTR is on and the device supports
        // DS-Lite.
        aftrNameInput.setVisibility(autoAftrSwitch.isChecked() && viewModel.isDsLiteSupported() ? View.GONE : View.VISIBLE);
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    private static String text(TPMaterialEditText input) {
        // Returns the trimmed text, or an empty string for a null Editable, so whitespace-only
        // input reads as empty.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    private boolean canSave() {
        // Every value goes to the view model, including those in hidden groups. The result drives
        // both the Save item and the leave prompt in handleBack.
        return viewModel.isWanConfigChanged(connectType, text(dns1Input), text(dns2Input), autoDnsSwitch.isChecked(),
                text(usernameInput), text(passwordInput), serviceEnabled, serviceName, serverName,
                text(ipInput), text(maskInput), text(gatewayInput), text(dns1Input), text(dns2Input),
                text(usernameInput), text(passwordInput), text(vpnServerInput), secondaryType,
                text(secondaryDns1Input), text(secondaryDns2Input), text(secondaryIpInput),
                text(secondaryMaskInput), text(secondaryGatewayInput), autoAftrSwitch.isChecked(), text(aftrNameInput));
    }

    /**
     * Arguments passed as null leave those fields unset. The dynamic-IP and PPPoE case passes null
     * for the address fields, so only DNS goes out.
     */
    private static IPInfoBean ipInfo(String ip, String mask, String gateway, String dns1, String dns2) {
        IPInfoBean bean = new IPInfoBean();
        bean.setIp(ip);
        bean.setMask(mask);
        bean.setGateway(gateway);
        bean.setPrimaryDNS(dns1);
        bean.setSecondaryDNS(dns2);
        return bean;
    }

    /**
     * Builds the request for the current type. The password goes out only when it is no longer
     * the mask of a stored one.
     */
    IPv4WanBean buildWanBean() {
        IPv4WanBean wanBean = new IPv4WanBean();
        wanBean.setWanConnectType(connectType);
        // Built for every type, but attached to the request only for PPPoE, L2TP and PPTP.
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUsername(text(usernameInput));
        // Any edited text is sent, even an empty one: an emptied field sends "" as the password,
        // while the untouched mask sends no password.
        if (!PASSWORD_MASK.equals(text(passwordInput))) {
            userInfo.setPassword(text(passwordInput));
        }
        switch (connectType) {
            case PPPOE_V4:
                wanBean.setUserInfoBean(userInfo);
                if (viewModel.isServiceInfoSupported()) {
                    wanBean.setServiceInfoBean(new ServiceInfoBean(serviceEnabled, serviceName, serverName));
                }
                // fall through: PPPoE takes the DNS choice of dynamic IP
            case DYNAMIC_IPV4:
                // Reached for both dynamic IP and PPPoE.
                wanBean.setEnableAutoDNS(autoDnsSwitch.isChecked());
                if (!autoDnsSwitch.isChecked()) {
                    // With automatic DNS on, the request carries no ip info at all.
                    wanBean.setIpInfoBean(ipInfo(null, null, null, text(dns1Input), text(dns2Input)));
                }
                break;
            case STATUIC_IP:
                wanBean.setIpInfoBean(ipInfo(text(ipInput), text(maskInput), text(gatewayInput), text(dns1Input), text(dns2Input)));
                break;
            case L2TP:
            case PPTP:
                userInfo.setVpnServer(text(vpnServerInput));
                wanBean.setUserInfoBean(userInfo);
                wanBean.setSecondaryConnection(secondaryType);
                // A dynamic secondary link sends only its type, with no connection info.
                if (secondaryType == WanConnectType.STATUIC_IP) {
                    wanBean.setConnectionInfo(ipInfo(text(secondaryIpInput), text(secondaryMaskInput),
                            text(secondaryGatewayInput), text(secondaryDns1Input), text(secondaryDns2Input)));
                }
                break;
            case DS_LITE:
                // The AFTR name is sent in both modes, exactly as typed, even when hidden.
                wanBean.setAftrType(autoAftrSwitch.isChecked() ? "auto" : "manual");
                wanBean.setAftrName(text(aftrNameInput));
                break;
            // Any other type sends only the connection type set above.
            default:
                break;
        }
        return wanBean;
    }

    private void saveConfig() {
        // Logged before validation, so attempts that fail validation are counted too.
        AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv4DialType",
                IpTypeStrings.getConnectionTypeLabel(this, connectType));
        IPv4WanBean wanBean = buildWanBean();
        // When validation fails, nothing is sent and no progress popup shows.
        if (!viewModel.validateWanConfig(wanBean, originalConnectType)) {
            return;
        }
        viewModel.saveIpv4Settings(wanBean);
        // The progress popup stays up until onInternetStatusChanged dismisses it.
        UiHelper.showCloudProgressWithText(this, getString(R.string.advanced_setting_ipv4));
    }

    /**
     * Codes from validateWanConfig, each on the input it names.
     */
    private void showFieldError(Integer code) {
        // A null code is ignored.
        if (code == null) {
            return;
        }
        TPMaterialEditText input;
        int message;
        // Codes 1–2 and 6–7 mark the same two DNS fields, and 8/14 and 9/15 the same account
        // fields. An unknown code marks nothing.
        switch (code) {
            case 1: input = dns1Input; message = R.string.advanced_dns_invalid; break;
            case 2: input = dns2Input; message = R.string.advanced_dns_invalid; break;
            case 3: input = ipInput; message = R.string.advanced_ip_invalid; break;
            case 4: input = maskInput; message = R.string.quicksetup_ip_setting_mask_invalid; break;
            case 5: input = gatewayInput; message = R.string.quicksetup_ip_setting_gateway_invalid; break;
            case 6: input = dns1Input; message = R.string.advanced_dns_invalid; break;
            case 7: input = dns2Input; message = R.string.advanced_dns_invalid; break;
            case 8: case 14: input = usernameInput; message = R.string.advanced_pppep_username_invalid; break;
            case 9: case 15: input = passwordInput; message = R.string.advanced_pppep_password_invalid; break;
            case 16: input = vpnServerInput; message = R.string.advanced_vpn_server_invalid; break;
            case 17: input = secondaryIpInput; message = R.string.advanced_ip_invalid; break;
            case 18: input = secondaryMaskInput; message = R.string.quicksetup_ip_setting_mask_invalid; break;
            case 19: input = secondaryGatewayInput; message = R.string.quicksetup_ip_setting_gateway_invalid; break;
            case 20: input = secondaryDns1Input; message = R.string.advanced_dns_invalid; break;
            case 21: input = secondaryDns2Input; message = R.string.advanced_dns_invalid; break;
            case 22: input = ipInput; message = R.string.advanced_lan_ip_wan_ip_same_subnet; break;
            case 23: input = secondaryIpInput; message = R.string.advanced_lan_ip_wan_ip_same_subnet; break;
            case 24: input = aftrNameInput; message = R.string.advanced_ipv4_ds_lite_aftr_name_invalid; break;
            default: return;
        }
        // The same-subnet messages name the entered address; the others take no argument.
        input.setError(getString(message, text(input)));
    }

    /**
     * Code 0 closes the screen; a dial that ended DISCONNECTED, a failure (null) or any other code
     * shows the failure tip.
     */
    private void onInternetStatusChanged(InternetStatusBean bean) {
        // The popup opened by saveConfig is dismissed on every outcome, success or failure.
        UiHelper.dismissLoadingPopup();
        if (bean != null && bean.getErrorCode() == 0 && bean.getDialStatus() != DialStatus.DISCONNECTED) {
            finish();
        } else {
            UiHelper.showTipDialog(this, getString(R.string.advanced_setting_failed));
        }
    }

    private MenuPopupWindow showMenu(MenuPopupWindow popup, View anchor, List<WanConnectType> types, boolean secondary) {
        // Each popup is built on first use, and later calls reuse it. Its labels, and the list its
        // click handler indexes into, are therefore the ones passed the first time.
        if (popup == null) {
            List<String> names = new ArrayList<>();
            for (WanConnectType type : types) {
                names.add(IpTypeStrings.getConnectionTypeLabel(this, type));
            }
            popup = new MenuPopupWindow(this, names);
            popup.setAnimationStyle(R.style.popupAnimLeft);
            popup.setOnItemClickListener((view, index) -> {
                // An index outside the list is ignored, so the state stays unchanged.
                if (index >= 0 && index < types.size()) {
                    if (secondary) {
                        secondaryType = types.get(index);
                    } else {
                        connectType = types.get(index);
                    }
                    updateLayout();
                }
            });
        }
        popup.showAsDropDownAdjusted(anchor, DisplayUtils.dpToPx(this, 16.0f), DisplayUtils.dpToPx(this, -70.0f));
        return popup;
    }

    private void showServiceSettings() {
        // The sheet starts from the held values. Done replaces all three values and refreshes the
        // layout and Save.
        WanPPPoEAdvancedFragment fragment = WanPPPoEAdvancedFragment.newInstance(serviceEnabled, serviceName, serverName);
        fragment.setOnDoneListener((enable, service, server) -> {
            serviceEnabled = enable;
            serviceName = service;
            serverName = server;
            updateLayout();
        });
        fragment.show(getSupportFragmentManager(), WanPPPoEAdvancedFragment.class.getName());
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Handlers run once the row's ripple completes, not on the first touch.
        switch (rippleView.getId()) {
            case R.id.advanced_connect_type_rl:
                connectTypePopup = showMenu(connectTypePopup, connectTypeRow, connectTypes, false);
                break;
            case R.id.ipv4_secondary_type_rl:
                // The secondary link offers only dynamic or static IP, in that order, matching the
                // popup's indices.
                List<WanConnectType> secondaryTypes = new ArrayList<>();
                secondaryTypes.add(WanConnectType.DYNAMIC_IPV4);
                secondaryTypes.add(WanConnectType.STATUIC_IP);
                secondaryTypePopup = showMenu(secondaryTypePopup, secondaryTypeRow, secondaryTypes, true);
                break;
            case R.id.ipv4_pppoe_service_rl:
                showServiceSettings();
                break;
        }
    }

    /**
     * Unsaved changes ask before leaving.
     */
    private void handleBack() {
        // This also finishes the screen when the early exit in onCreate left no view model.
        if (viewModel == null || !canSave()) {
            finish();
            return;
        }
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_change_alert_message);
        // Leave discards the edits and closes. Stay has no action attached.
        builder.setPositiveButtonRes(R.string.advanced_inet_leave, view -> finish());
        builder.setNegativeTextRes(R.string.advanced_inet_stay);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        // The menu can be created before the config loads, so the state is computed here as well.
        // Without a view model, Save stays disabled.
        saveMenuItem.setEnabled(viewModel != null && canSave());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                handleBack();
                return true;
            case R.id.common_save:
                saveConfig();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit re-checks whether Save should be enabled. Nothing else in the layout changes.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
