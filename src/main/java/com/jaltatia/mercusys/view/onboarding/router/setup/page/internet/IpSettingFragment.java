/*
 * Runs the internet-connection page of the router setup flow, where the user picks a WAN
 * connection type, fills in its fields and saves it. The fragment-scoped WanSetupViewModel holds
 * the working state: the dial type index (0 Dynamic IP, 1 Static IP, 2 PPPoE, 3 L2TP, 4 PPTP, 5
 * DS-Lite, 6 v6 Plus), the secondary index for L2TP and PPTP (0 dynamic, 1 static) and the MAC
 * clone bean. onCreate seeds that model from the shared setup view model, bindViews finds the
 * widgets and draws the chosen panel, and onClick changes the indexes and redraws. The primary
 * button validates the visible form, builds a QsWanBean from the fields and hands it back to the
 * shared model before the flow moves on.
 */
package com.jaltatia.mercusys.view.onboarding.router.setup.page.internet;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks;
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView;
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupButtonFragment;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupBuilder;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupViewModel;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.firstpart.MacCloneFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.wan.WanSetupViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import app.net.address.IpAddressUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * Reads and writes two models: getViewModel(), inherited from the base class and shared across the
 * setup flow, and the fragment-scoped WanSetupViewModel behind getWanViewModel(). It also listens
 * to the DS-Lite AFTR switch so that the name field can be shown or hidden.
 */
public final class IpSettingFragment extends BaseSetupButtonFragment
        implements TPSwitchCompat.OnSwitchCheckedChangeListener {

    /**
     * Entry point for creating the page; create() attaches an empty arguments Bundle, so
     * handleBack can write into getArguments().
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * One panel per connection type that has fields. refreshTypeViews hides all of them and then
     * shows only the panel for the current dial type.
     */
    private LinearLayout staticIpLayout;
    private LinearLayout pppoeLayout;
    private LinearLayout l2tpLayout;
    private LinearLayout pptpLayout;
    private LinearLayout l2tpStaticIpLayout;
    private LinearLayout pptpStaticIpLayout;
    private ConstraintLayout dsLiteLayout;

    /**
     * Static IP inputs. They are filled from the wan bean's ipInfo, checked by validateStaticIp
     * and read back by buildWanBean in the same order: IP, mask, gateway, DNS, optional second
     * DNS.
     */
    private TPMaterialTextView staticIpAddressField;
    private TPMaterialTextView staticIpMaskField;
    private TPMaterialTextView staticIpGatewayField;
    private TPMaterialTextView staticIpDnsField;
    private TPMaterialTextView staticIpDns2Field;

    /**
     * PPPoE account inputs; each must be at most 255 characters long to pass
     * validatePppoeCredentials.
     */
    private TPMaterialTextView pppoeUsernameField;
    private TPMaterialTextView pppoePasswordField;

    /**
     * L2TP inputs. The five static fields only count when the secondary index is 1; otherwise the
     * static block is hidden, skipped by validation and left out of the saved bean.
     */
    private TPMaterialTextView l2tpUsernameField;
    private TPMaterialTextView l2tpPasswordField;
    private TPMaterialTextView l2tpVpnServerField;
    private TPMaterialTextView l2tpStaticIpField;
    private TPMaterialTextView l2tpStaticMaskField;
    private TPMaterialTextView l2tpStaticGatewayField;
    private TPMaterialTextView l2tpStaticDnsField;
    private TPMaterialTextView l2tpStaticDns2Field;
    /**
     * Options inside the L2TP secondary popup. They are looked up when that popup is first
     * inflated and stay null until then.
     */
    private TextView l2tpSecondStaticOption;
    private TextView l2tpSecondDynamicOption;
    /**
     * Cached L2TP secondary popup. dismissPopups sets it to null after dismissing it, so the next
     * show inflates a new one.
     */
    private PopupWindow l2tpSecondPopup;

    private TPMaterialTextView pptpUsernameField;
    private TPMaterialTextView pptpPasswordField;
    private TPMaterialTextView pptpVpnServerField;
    private TPMaterialTextView pptpStaticIpField;
    private TPMaterialTextView pptpStaticMaskField;
    private TPMaterialTextView pptpStaticGatewayField;
    private TPMaterialTextView pptpStaticDnsField;
    private TPMaterialTextView pptpStaticDns2Field;
    private TextView pptpSecondStaticOption;
    private TextView pptpSecondDynamicOption;
    private PopupWindow pptpSecondPopup;

    /**
     * Note that is shown only while v6 Plus (dial type 6) is selected.
     */
    private TextView v6PlusNote;

    /**
     * DS-Lite AFTR controls. When the switch is on, the name field is hidden and the AFTR type is
     * saved as auto; when it is off, the field is shown and its text is saved as the manual name.
     */
    private TPMaterialTextView aftrName;
    private TPSwitchCompat aftrSwitch;

    /**
     * Shows the selected connection type and is also the clickable tv_select_type view that opens
     * the type popup.
     */
    private TextView typeLabel;

    /**
     * Secondary-connection labels for L2TP and PPTP. Each one doubles as the click target that
     * opens its secondary popup.
     */
    private TextView l2tpSecondaryTypeLabel;
    private TextView pptpSecondaryTypeLabel;

    /**
     * Cached connection-type popup and its seven option views. These are inflated once on first
     * use and reused until dismissPopups clears the popup.
     */
    private PopupWindow ipTypePopup;
    private TextView ipDynamicOption;
    private TextView ipStaticOption;
    private TextView ipPppoeOption;
    private TextView ipL2tpOption;
    private TextView ipPptpOption;
    private TextView dsLiteOption;
    private TextView ipV6PlusOption;

    /**
     * Created on the first getWanViewModel() call. Because the model is scoped to this fragment
     * through ViewModelProvider(this), its state outlives view recreation but is not shared with
     * other pages.
     */
    private final Lazy wanViewModelLazy;

    /**
     * Cleared by releaseViews when the view is destroyed.
     */
    private HashMap viewCache;

    /**
     * The constructor only records how to get the view model. Nothing is created until
     * getWanViewModel() is first called, which happens no earlier than onCreate.
     */
    public IpSettingFragment() {
        final class ViewModelInitializer extends Lambda<WanSetupViewModel> implements Function0<WanSetupViewModel> {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final WanSetupViewModel invoke() {
                return new ViewModelProvider(IpSettingFragment.this).get(WanSetupViewModel.class);
            }
        }
        wanViewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Static accessor for the fragment-scoped model, used by the MAC clone listener in
     * showMacCloneDialog.
     */
    public static final WanSetupViewModel viewModelOf(IpSettingFragment fragment) {
        return fragment.getWanViewModel();
    }

    /**
     * Passes when the device reports the DS-Lite component through getDsLiteComponent() and the
     * auto switch is on; in that case the name is not checked at all. Otherwise
     * QuickSetupCommonUtils.acceptAnyName decides. A failure shows the AFTR tip and marks the name
     * field, and a pass clears the mark.
     */
    private final boolean validateAftrName(boolean autoAftr, String wanAftrName) {
        boolean valid;

        if (getViewModel().getDsLiteComponent() && autoAftr) {
            valid = true;
        } else {
            valid = QuickSetupCommonUtils.acceptAnyName(wanAftrName);
        }

        if (valid) {
            setFieldError(aftrName, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_ipv4_ds_lite_aftr_name_invalid));
            setFieldError(aftrName, true);
            return false;
        }
    }

    /**
     * The L2TP server passes exactly when IpAddressUtils.isIpOrHostname accepts it. A
     * failure shows the VPN server tip and marks the field; a pass clears the mark.
     */
    private final boolean validateL2tpServer(String vpnServer) {
        boolean valid = IpAddressUtils.isIpOrHostname(vpnServer);

        if (valid) {
            setFieldError(l2tpVpnServerField, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vpn_server_invalid));
            setFieldError(l2tpVpnServerField, true);
            return false;
        }
    }

    /**
     * Checks the five L2TP static fields in a fixed order and stops at the first failure with a
     * single tip. Fields already passed have their mark cleared and later fields are left as they
     * were. For example, a valid IP with a bad mask clears the IP mark, marks the mask and leaves
     * the gateway alone.
     */
    private final boolean validateL2tpStaticIp(String ip, String subnetMask, String gateway, String dns, String secondDns) {
        boolean valid;
        TPMaterialTextView error;

        valid = QuickSetupCommonUtils.isValidIpAddress(ip);
        if (valid) {
            setFieldError(l2tpStaticIpField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
            error = l2tpStaticIpField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidSubnetMask(subnetMask);
        if (valid) {
            setFieldError(l2tpStaticMaskField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
            error = l2tpStaticMaskField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidGateway(gateway);
        if (valid) {
            setFieldError(l2tpStaticGatewayField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
            error = l2tpStaticGatewayField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidDns(dns);
        if (valid) {
            setFieldError(l2tpStaticDnsField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            error = l2tpStaticDnsField;

            setFieldError(error, true);
            return false;
        }

        // The second DNS goes through isValidOptionalDns instead of isValidDns, so this field has
        // its own acceptance rule; only when it passes does the whole block return true.
        valid = QuickSetupCommonUtils.isValidOptionalDns(secondDns);
        if (valid) {
            setFieldError(l2tpStaticDns2Field, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            error = l2tpStaticDns2Field;

            setFieldError(error, true);
            return false;
        }
    }

    /**
     * A value passes when it is null or at most 255 characters long, so 255 characters pass and
     * 256 fail. The username is checked first, and a failing username stops the check before the
     * password is looked at.
     */
    private final boolean validateL2tpCredentials(String l2tpUserName, String l2tpPassword) {
        boolean valid = l2tpUserName == null || l2tpUserName.length() <= 255;
        TPMaterialTextView error;

        if (valid) {
            setFieldError(l2tpUsernameField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
            error = l2tpUsernameField;
            setFieldError(error, true);
            return false;
        }

        valid = l2tpPassword == null || l2tpPassword.length() <= 255;
        if (valid) {
            setFieldError(l2tpPasswordField, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
            error = l2tpPasswordField;

            setFieldError(error, true);
            return false;
        }
    }

    /**
     * Same rule as validateL2tpServer but applied to the PPTP server field: the value must be
     * accepted by IpAddressUtils.isIpOrHostname.
     */
    private final boolean validatePptpServer(String vpnServer) {
        boolean valid = IpAddressUtils.isIpOrHostname(vpnServer);

        if (valid) {
            setFieldError(pptpVpnServerField, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vpn_server_invalid));
            setFieldError(pptpVpnServerField, true);
            return false;
        }
    }

    /**
     * PPTP copy of validateL2tpStaticIp: the same order (IP, mask, gateway, DNS, optional DNS) and
     * the same stop-at-first-failure behaviour, but on the PPTP fields.
     */
    private final boolean validatePptpStaticIp(String ip, String subnetMask, String gateway, String dns, String secondDns) {
        boolean valid;
        TPMaterialTextView error;

        valid = QuickSetupCommonUtils.isValidIpAddress(ip);
        if (valid) {
            setFieldError(pptpStaticIpField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
            error = pptpStaticIpField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidSubnetMask(subnetMask);
        if (valid) {
            setFieldError(pptpStaticMaskField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
            error = pptpStaticMaskField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidGateway(gateway);
        if (valid) {
            setFieldError(pptpStaticGatewayField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
            error = pptpStaticGatewayField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidDns(dns);
        if (valid) {
            setFieldError(pptpStaticDnsField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            error = pptpStaticDnsField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidOptionalDns(secondDns);
        if (valid) {
            setFieldError(pptpStaticDns2Field, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            error = pptpStaticDns2Field;

            setFieldError(error, true);
            return false;
        }
    }

    /**
     * Applies the same 255-character limits as the L2TP credentials check, username first, to the
     * PPTP fields.
     */
    private final boolean validatePptpCredentials(String pptpUserName, String pptpPassword) {
        boolean valid = pptpUserName == null || pptpUserName.length() <= 255;
        TPMaterialTextView error;

        if (valid) {
            setFieldError(pptpUsernameField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
            error = pptpUsernameField;

            setFieldError(error, true);
            return false;
        }

        valid = pptpPassword == null || pptpPassword.length() <= 255;
        if (valid) {
            setFieldError(pptpPasswordField, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
            error = pptpPasswordField;

            setFieldError(error, true);
            return false;
        }
    }

    /**
     * Checks the Static IP panel in the order IP, mask, gateway, DNS, optional second DNS. Each
     * step clears its field's mark on success; the first failure shows a tip, marks its field and
     * returns false.
     */
    private final boolean validateStaticIp(String ip, String subnetMask, String gateway, String dns, String secondDns) {
        boolean valid;
        TPMaterialTextView error;

        valid = QuickSetupCommonUtils.isValidIpAddress(ip);
        if (valid) {
            setFieldError(staticIpAddressField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
            error = staticIpAddressField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidSubnetMask(subnetMask);
        if (valid) {
            setFieldError(staticIpMaskField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
            error = staticIpMaskField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidGateway(gateway);
        if (valid) {
            setFieldError(staticIpGatewayField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
            error = staticIpGatewayField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidDns(dns);
        if (valid) {
            setFieldError(staticIpDnsField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            error = staticIpDnsField;

            setFieldError(error, true);
            return false;
        }

        valid = QuickSetupCommonUtils.isValidOptionalDns(secondDns);
        if (valid) {
            setFieldError(staticIpDns2Field, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            error = staticIpDns2Field;

            setFieldError(error, true);
            return false;
        }
    }

    /**
     * PPPoE username and password each pass at up to 255 characters, or when null; the username is
     * checked first.
     */
    private final boolean validatePppoeCredentials(String pppoeUsername, String pppoePassword) {
        boolean valid = pppoeUsername == null || pppoeUsername.length() <= 255;
        TPMaterialTextView error;

        if (valid) {
            setFieldError(pppoeUsernameField, false);
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
            error = pppoeUsernameField;

            setFieldError(error, true);
            return false;
        }

        valid = pppoePassword == null || pppoePassword.length() <= 255;
        if (valid) {
            setFieldError(pppoePasswordField, false);
            return true;
        } else {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
            error = pppoePasswordField;

            setFieldError(error, true);
            return false;
        }
    }

    /**
     * Runs the checks for the current dial type only, so hidden panels never block saving. Dynamic
     * IP (0), v6 Plus (6) and any unknown index pass without any check.
     */
    private final boolean validateCurrentForm() {
        boolean l2tpValid;
        boolean pptpUsernameValid;

        switch (getWanViewModel().getDialTypeIndex()) {
            case 0:
            case 6:
                return true;
            case 1: {
                TPMaterialTextView textTpInputView = staticIpAddressField;
                Editable ipText = textTpInputView != null ? textTpInputView.getText() : null;
                // String.valueOf turns the Editable into text. If a field was not found, the
                // Editable is null and the text becomes "null", which then goes through
                // validation.
                String ip = String.valueOf(ipText);

                TPMaterialTextView inputView = staticIpMaskField;
                Editable maskText = inputView != null ? inputView.getText() : null;
                String subnetMask = String.valueOf(maskText);

                TPMaterialTextView tpInputView = staticIpGatewayField;
                Editable gatewayText = tpInputView != null ? tpInputView.getText() : null;
                String gateway = String.valueOf(gatewayText);

                TPMaterialTextView view = staticIpDnsField;
                Editable dnsEditable = view != null ? view.getText() : null;
                String dns = String.valueOf(dnsEditable);

                TPMaterialTextView tpMaterialTextView = staticIpDns2Field;
                Editable dns2Text = tpMaterialTextView != null ? tpMaterialTextView.getText() : null;
                String dns2 = String.valueOf(dns2Text);

                boolean staticIpValid = validateStaticIp(ip, subnetMask, gateway, dns, dns2);
                return staticIpValid;
            }
            case 2: {
                TPMaterialTextView tpInputView = pppoeUsernameField;
                Editable usernameText = tpInputView != null ? tpInputView.getText() : null;
                String pppoeUsername = String.valueOf(usernameText);

                TPMaterialTextView inputView = pppoePasswordField;
                Editable passwordText = inputView != null ? inputView.getText() : null;
                String pppoePassword = String.valueOf(passwordText);

                boolean pppoeValid = validatePppoeCredentials(pppoeUsername, pppoePassword);
                return pppoeValid;
            }
            case 3: {
                TPMaterialTextView tpInputView = l2tpUsernameField;
                Editable l2tpUsernameText = tpInputView != null ? tpInputView.getText() : null;
                String l2tpUserName = String.valueOf(l2tpUsernameText);

                TPMaterialTextView inputView = l2tpPasswordField;
                Editable l2tpPasswordText = inputView != null ? inputView.getText() : null;
                String l2tpPassword = String.valueOf(l2tpPasswordText);

                TPMaterialTextView textTpInputView = l2tpVpnServerField;
                Editable vpnText = textTpInputView != null ? textTpInputView.getText() : null;
                String vpnServer = String.valueOf(vpnText);

                // The && short-circuits: with a 300-character username the credentials check
                // fails, so the VPN server is never checked and only one tip appears.
                l2tpValid = validateL2tpCredentials(l2tpUserName, l2tpPassword) && validateL2tpServer(vpnServer);
                if (l2tpValid) {
                    // Static secondary fields are checked only when secondary index 1 is chosen;
                    // with index 0 a valid account and server are enough.
                    if (getWanViewModel().getSecondaryTypeIndex() == 1) {
                        TPMaterialTextView staticIpView = l2tpStaticIpField;
                        Editable staticIpText = staticIpView != null ? staticIpView.getText() : null;
                        String staticIp = String.valueOf(staticIpText);

                        TPMaterialTextView staticMaskView = l2tpStaticMaskField;
                        Editable staticMaskText = staticMaskView != null ? staticMaskView.getText() : null;
                        String staticMask = String.valueOf(staticMaskText);

                        TPMaterialTextView staticGatewayView = l2tpStaticGatewayField;
                        Editable staticGatewayText = staticGatewayView != null ? staticGatewayView.getText() : null;
                        String staticGateway = String.valueOf(staticGatewayText);

                        TPMaterialTextView staticDnsView = l2tpStaticDnsField;
                        Editable staticDnsText = staticDnsView != null ? staticDnsView.getText() : null;
                        String staticDns = String.valueOf(staticDnsText);

                        TPMaterialTextView staticDns2View = l2tpStaticDns2Field;
                        Editable staticDns2Text = staticDns2View != null ? staticDns2View.getText() : null;
                        String staticDns2 = String.valueOf(staticDns2Text);

                        boolean l2tpStaticValid = validateL2tpStaticIp(staticIp, staticMask, staticGateway, staticDns, staticDns2);
                        return l2tpStaticValid;
                    }

                    return true;
                }

                return false;
            }
            case 4: {
                TPMaterialTextView inputView = pptpUsernameField;
                Editable pptpUsernameText = inputView != null ? inputView.getText() : null;
                String pptpUserName = String.valueOf(pptpUsernameText);

                TPMaterialTextView textTpInputView = pptpPasswordField;
                Editable pptpPasswordText = textTpInputView != null ? textTpInputView.getText() : null;
                String pptpPassword = String.valueOf(pptpPasswordText);

                TPMaterialTextView tpInputView = pptpVpnServerField;
                Editable pptpVpnText = tpInputView != null ? tpInputView.getText() : null;
                String pptpVpnServer = String.valueOf(pptpVpnText);

                pptpUsernameValid = validatePptpCredentials(pptpUserName, pptpPassword) && validatePptpServer(pptpVpnServer);
                if (pptpUsernameValid) {
                    if (getWanViewModel().getSecondaryTypeIndex() == 1) {
                        TPMaterialTextView staticIpView = pptpStaticIpField;
                        Editable staticIpText = staticIpView != null ? staticIpView.getText() : null;
                        String staticIp = String.valueOf(staticIpText);

                        TPMaterialTextView staticMaskView = pptpStaticMaskField;
                        Editable staticMaskText = staticMaskView != null ? staticMaskView.getText() : null;
                        String staticMask = String.valueOf(staticMaskText);

                        TPMaterialTextView staticGatewayView = pptpStaticGatewayField;
                        Editable staticGatewayText = staticGatewayView != null ? staticGatewayView.getText() : null;
                        String staticGateway = String.valueOf(staticGatewayText);

                        TPMaterialTextView staticDnsView = pptpStaticDnsField;
                        Editable staticDnsText = staticDnsView != null ? staticDnsView.getText() : null;
                        String staticDns = String.valueOf(staticDnsText);

                        TPMaterialTextView staticDns2View = pptpStaticDns2Field;
                        Editable staticDns2Text = staticDns2View != null ? staticDns2View.getText() : null;
                        String staticDns2 = String.valueOf(staticDns2Text);

                        boolean pptpStaticValid = validatePptpStaticIp(staticIp, staticMask, staticGateway, staticDns, staticDns2);
                        return pptpStaticValid;
                    }

                    return true;
                }

                return false;
            }
            // DS-Lite reads the switch state before the name, because validateAftrName can skip
            // the name entirely when auto is on.
            case 5: {
                CompoundButton toggle = aftrSwitch;
                boolean autoAftr;

                if (toggle != null && toggle.isChecked()) {
                    autoAftr = true;
                } else {
                    autoAftr = false;
                }

                TPMaterialTextView supportedView = aftrName;
                Editable aftrNameText = supportedView != null ? supportedView.getText() : null;
                String aftrNameValue = String.valueOf(aftrNameText);

                boolean aftrValid = validateAftrName(autoAftr, aftrNameValue);
                return aftrValid;
            }
            default:
                return true;
        }
    }

    /**
     * Chooses the icon from connection state and step position. If the device is connected, the
     * back selector is used. If it is not connected and this is the first step, the close icon is
     * used. If it is not connected and not the first step, the back selector is used again. A
     * missing flow state counts as not connected.
     */
    private final int getNavigationIcon() {
        boolean back;
        DeviceSetupState state;
        FlowState<DeviceSetupState> flowState = getViewModel().getView();
        if (flowState != null && (state = flowState.getData()) != null && state.isConnected()) {
            back = true;
        } else {
            back = false;
        }

        return !back && getViewModel().isFirstStep() ? R.mipmap.close : R.drawable.common_back_selector;
    }

    /**
     * Returns the title for the bottom link only when MAC clone is supported. The null otherwise
     * passed to setBottomLinkText in createViewDelegate leaves the link without a title.
     */
    private final Integer getMacCloneTitle() {
        return getViewModel().hasMacCloneComponent() ? Integer.valueOf(R.string.quicksetup_ip_setting_mac_setting) : null;
    }

    /**
     * Hides all four panels, the DS-Lite group and the v6 Plus note, then lets one refresh method
     * show what the current type needs. Switching from PPPoE (2) to Static IP (1) therefore hides
     * the PPPoE panel and shows the static one. Dynamic IP shows no panel; only the label changes.
     */
    private final void refreshTypeViews() {
        LinearLayout layout = staticIpLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        layout = pppoeLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        layout = l2tpLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        layout = pptpLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        ViewGroup dsLiteGroup = dsLiteLayout;
        if (dsLiteGroup != null) {
            dsLiteGroup.setVisibility(View.GONE);
        }

        TextView note = v6PlusNote;
        if (note != null) {
            note.setVisibility(View.GONE);
        }

        switch (getWanViewModel().getDialTypeIndex()) {
            case 0:
                refreshDynamicIpView();
                break;
            case 1:
                refreshStaticIpView();
                break;
            case 2:
                refreshPppoeView();
                break;
            case 3:
                refreshL2tpView();
                break;
            case 4:
                refreshPptpView();
                break;
            case 5:
                refreshDsLiteView();
                break;
            case 6:
                refreshV6PlusView();
                break;
            default:
                break;
        }
    }

    /**
     * Dynamic IP has no inputs, so this only updates the type label.
     */
    private final void refreshDynamicIpView() {
        // The type the router currently uses gets the view model's marker appended
        StringBuilder builder = new StringBuilder()
                .append(getString(R.string.quicksetup_ip_setting_dynamic_ip));
        InternetBean internetBean = getViewModel().getInternetBean();
        InternetIPBean ipv4;
        String connectType;
        if (internetBean != null && (ipv4 = internetBean.getIpv4()) != null) {
            connectType = ipv4.getConnectType();
        } else {
            connectType = null;
        }
        // The marker is appended only when the router's IPv4 connect type equals dynamic_ip
        // exactly. A missing internet bean or IPv4 part leaves connectType null, so no marker is
        // added.
        String typeText = builder.append(Intrinsics.areEqual(connectType, "dynamic_ip")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }
    }

    /**
     * Copies the stored static settings from the wan bean into the fields on every call, replacing
     * what the user typed. When there is no wan bean or ipInfo, the fields keep their current
     * text.
     */
    private final void refreshStaticIpView() {
        QsWanBean wanBean = getWanViewModel().getWanBean();
        if (wanBean != null) {
            QsIpInfoBean ipInfo = wanBean.getIpInfo();
            if (ipInfo != null) {
                AutoCompleteTextView field = staticIpAddressField;
                if (field != null) {
                    field.setText(ipInfo.getIp());
                }

                field = staticIpMaskField;
                if (field != null) {
                    field.setText(ipInfo.getMask());
                }

                field = staticIpGatewayField;
                if (field != null) {
                    field.setText(ipInfo.getGateway());
                }

                field = staticIpDnsField;
                if (field != null) {
                    field.setText(ipInfo.getDns1());
                }

                field = staticIpDns2Field;
                if (field != null) {
                    field.setText(ipInfo.getDns2());
                }
            }
        }

        StringBuilder builder = new StringBuilder()
                .append(getString(R.string.quicksetup_ip_setting_static_ip));
        InternetBean internetBean = getViewModel().getInternetBean();
        InternetIPBean ipv4;
        String connectType;
        if (internetBean != null && (ipv4 = internetBean.getIpv4()) != null) {
            connectType = ipv4.getConnectType();
        } else {
            connectType = null;
        }
        // The label shows the Static IP text plus the detected marker when the router already
        // reports static_ip.
        String typeText = builder.append(Intrinsics.areEqual(connectType, "static_ip")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }

        LinearLayout layout = staticIpLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the PPPoE account fields from the wan bean's user info when present, sets the label
     * (with the marker when the router reports pppoe) and shows the PPPoE panel.
     */
    private final void refreshPppoeView() {
        QsWanBean wanBean = getWanViewModel().getWanBean();
        if (wanBean != null) {
            QsIpAccountBean userInfo = wanBean.getUserInfo();
            if (userInfo != null) {
                AutoCompleteTextView field = pppoeUsernameField;
                if (field != null) {
                    field.setText(userInfo.getUsername());
                }

                field = pppoePasswordField;
                if (field != null) {
                    field.setText(userInfo.getPassword());
                }
            }
        }

        StringBuilder builder = new StringBuilder()
                .append(getString(R.string.quicksetup_ip_setting_pppoe));
        InternetBean internetBean = getViewModel().getInternetBean();
        InternetIPBean ipv4;
        String connectType;
        if (internetBean != null && (ipv4 = internetBean.getIpv4()) != null) {
            connectType = ipv4.getConnectType();
        } else {
            connectType = null;
        }
        String typeText = builder.append(Intrinsics.areEqual(connectType, "pppoe")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }

        LinearLayout layout = pppoeLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the account and VPN server from the bean. The static fields are filled only when
     * connectionInfo exists and the secondary index is 1. The block at the end then sets the
     * secondary label and the static block's visibility from the secondary index alone, even when
     * there is no wan bean, and that later setting is the one that stays.
     */
    private final void refreshL2tpView() {
        QsWanBean wanBean = getWanViewModel().getWanBean();
        String connectType = null;
        if (wanBean != null) {
            QsIpAccountBean userInfo = wanBean.getUserInfo();
            if (userInfo != null) {
                AutoCompleteTextView field = l2tpUsernameField;
                if (field != null) {
                    field.setText(userInfo.getUsername());
                }

                field = l2tpPasswordField;
                if (field != null) {
                    field.setText(userInfo.getPassword());
                }

                field = l2tpVpnServerField;
                if (field != null) {
                    field.setText(userInfo.getVpnServer());
                }
            }

            QsWanBean currentBean = getWanViewModel().getWanBean();
            QsIpInfoBean connectionInfo;
            if (currentBean != null) {
                connectionInfo = currentBean.getConnectionInfo();
            } else {
                connectionInfo = null;
            }

            // Both conditions are needed: with secondary 1 but no connectionInfo, the fields are
            // not touched, but the static block is still shown by the later block.
            if (connectionInfo != null && getWanViewModel().getSecondaryTypeIndex() == 1) {
                TextView secondaryLabel = l2tpSecondaryTypeLabel;
                if (secondaryLabel != null) {
                    secondaryLabel.setText(getString(R.string.quicksetup_ip_setting_static_ip));
                }

                AutoCompleteTextView staticField = l2tpStaticIpField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getIp());
                }

                staticField = l2tpStaticMaskField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getMask());
                }

                staticField = l2tpStaticGatewayField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getGateway());
                }

                staticField = l2tpStaticDnsField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getDns1());
                }

                staticField = l2tpStaticDns2Field;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getDns2());
                }

                LinearLayout staticLayout = l2tpStaticIpLayout;
                if (staticLayout != null) {
                    staticLayout.setVisibility(View.VISIBLE);
                }
            } else {
                TextView secondaryLabel = l2tpSecondaryTypeLabel;
                if (secondaryLabel != null) {
                    secondaryLabel.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
                }

                LinearLayout staticLayout = l2tpStaticIpLayout;
                if (staticLayout != null) {
                    staticLayout.setVisibility(View.GONE);
                }
            }
        }

        // connectType starts as null, so without an internet bean or IPv4 part the L2TP label gets
        // no detected marker.
        StringBuilder builder = new StringBuilder().append(getString(R.string.advanced_ipv4_l2tp));
        InternetBean internetBean = getViewModel().getInternetBean();
        if (internetBean != null) {
            InternetIPBean ipv4 = internetBean.getIpv4();
            if (ipv4 != null) {
                connectType = ipv4.getConnectType();
            }
        }
        String typeText = builder.append(Intrinsics.areEqual(connectType, "l2tp")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }

        // The secondary index is the only input here. For example, index 1 sets the label to the
        // Static IP text and shows the block, while index 0 sets the Dynamic IP text and hides it.
        if (getWanViewModel().getSecondaryTypeIndex() == 1) {
            TextView secondaryLabel = l2tpSecondaryTypeLabel;
            if (secondaryLabel != null) {
                secondaryLabel.setText(getString(R.string.quicksetup_ip_setting_static_ip));
            }

            LinearLayout staticLayout = l2tpStaticIpLayout;
            if (staticLayout != null) {
                staticLayout.setVisibility(View.VISIBLE);
            }
        } else {
            TextView secondaryLabel = l2tpSecondaryTypeLabel;
            if (secondaryLabel != null) {
                secondaryLabel.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
            }

            LinearLayout staticLayout = l2tpStaticIpLayout;
            if (staticLayout != null) {
                staticLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout layout = l2tpLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the PPTP version of refreshL2tpView: account, server and, for secondary 1 with
     * connectionInfo present, the static fields are filled from the bean. The secondary label and
     * static block are set only in the final block, which depends on the secondary index alone.
     */
    private final void refreshPptpView() {
        QsWanBean wanBean = getWanViewModel().getWanBean();
        String connectType = null;
        if (wanBean != null) {
            QsWanBean userBean = getWanViewModel().getWanBean();
            QsIpAccountBean userInfo;
            if (userBean != null) {
                userInfo = userBean.getUserInfo();
            } else {
                userInfo = null;
            }

            if (userInfo != null) {
                AutoCompleteTextView field = pptpUsernameField;
                if (field != null) {
                    field.setText(userInfo.getUsername());
                }

                field = pptpPasswordField;
                if (field != null) {
                    field.setText(userInfo.getPassword());
                }

                field = pptpVpnServerField;
                if (field != null) {
                    field.setText(userInfo.getVpnServer());
                }
            }

            QsWanBean currentBean = getWanViewModel().getWanBean();
            QsIpInfoBean connectionInfo;
            if (currentBean != null) {
                connectionInfo = currentBean.getConnectionInfo();
            } else {
                connectionInfo = null;
            }

            // When secondary index 1 is set but there is no connectionInfo, the static fields keep
            // their current text.
            if (getWanViewModel().getSecondaryTypeIndex() == 1 && connectionInfo != null) {
                AutoCompleteTextView staticField = pptpStaticIpField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getIp());
                }

                staticField = pptpStaticMaskField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getMask());
                }

                staticField = pptpStaticGatewayField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getGateway());
                }

                staticField = pptpStaticDnsField;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getDns1());
                }

                staticField = pptpStaticDns2Field;
                if (staticField != null) {
                    staticField.setText(connectionInfo.getDns2());
                }
            }
        }

        StringBuilder builder = new StringBuilder().append(getString(R.string.advanced_ipv4_pptp));
        InternetBean internetBean = getViewModel().getInternetBean();
        if (internetBean != null) {
            InternetIPBean ipv4 = internetBean.getIpv4();
            if (ipv4 != null) {
                connectType = ipv4.getConnectType();
            }
        }
        String typeText = builder.append(Intrinsics.areEqual(connectType, "pptp")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }

        if (getWanViewModel().getSecondaryTypeIndex() == 1) {
            TextView secondaryLabel = pptpSecondaryTypeLabel;
            if (secondaryLabel != null) {
                secondaryLabel.setText(getString(R.string.quicksetup_ip_setting_static_ip));
            }

            LinearLayout staticLayout = pptpStaticIpLayout;
            if (staticLayout != null) {
                staticLayout.setVisibility(View.VISIBLE);
            }
        } else {
            TextView secondaryLabel = pptpSecondaryTypeLabel;
            if (secondaryLabel != null) {
                secondaryLabel.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
            }

            LinearLayout staticLayout = pptpStaticIpLayout;
            if (staticLayout != null) {
                staticLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout layout = pptpLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the switch and name field from the bean's AFTR type. When the bean or its AFTR type is
     * missing, nothing is set, so the switch and field stay as bindViews or earlier calls left
     * them.
     */
    private final void refreshDsLiteView() {
        QsWanBean wanBean = getWanViewModel().getWanBean();
        String connectType = null;
        if (wanBean != null) {
            // A null AFTR type is treated the same as having no bean at all.
            if (wanBean.getAftrType() == null) {
                wanBean = null;
            }
            if (wanBean != null) {
                boolean autoAftr = Intrinsics.areEqual("auto", wanBean.getAftrType());
                TPSwitchCompat toggle = aftrSwitch;
                if (toggle != null) {
                    toggle.setChecked(autoAftr);
                }

                AutoCompleteTextView nameField = aftrName;
                if (nameField != null) {
                    nameField.setVisibility(autoAftr ? View.GONE : View.VISIBLE);
                }

                // Only manual mode with a stored name overwrites the field. Auto mode, or a null
                // name, keeps the default text set in bindViews.
                if (!autoAftr && wanBean.getAftrName() != null) {
                    nameField = aftrName;
                    if (nameField != null) {
                        nameField.setText(wanBean.getAftrName());
                    }
                }
            }
        }

        StringBuilder builder = new StringBuilder().append(getString(R.string.advanced_ipv4_ds_lite));
        InternetBean internetBean = getViewModel().getInternetBean();
        if (internetBean != null) {
            InternetIPBean ipv4 = internetBean.getIpv4();
            if (ipv4 != null) {
                connectType = ipv4.getConnectType();
            }
        }
        String typeText = builder.append(Intrinsics.areEqual(connectType, "dslite")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }

        ViewGroup dsLiteGroup = dsLiteLayout;
        if (dsLiteGroup != null) {
            dsLiteGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * v6 Plus has no inputs; this sets the label, with the marker when the router reports v6_plus,
     * and shows the note.
     */
    private final void refreshV6PlusView() {
        StringBuilder builder = new StringBuilder().append(getString(R.string.advanced_ipv4_v6_plus));
        InternetBean internetBean = getViewModel().getInternetBean();
        InternetIPBean ipv4;
        String connectType;
        if (internetBean != null && (ipv4 = internetBean.getIpv4()) != null) {
            connectType = ipv4.getConnectType();
        } else {
            connectType = null;
        }
        String typeText = builder.append(Intrinsics.areEqual(connectType, "v6_plus")
                ? getWanViewModel().getDetectedText() : "").toString();
        TextView label = typeLabel;
        if (label != null) {
            label.setText(typeText);
        }

        TextView note = v6PlusNote;
        if (note != null) {
            note.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the built bean into the shared model and, when MAC clone is supported, attaches the
     * clone choice. A device that is not connected then ends the pager through onFinish. A
     * connected device, or a missing flow state, sets APPLY as the previous step and asks the host
     * to restore state.
     */
    private final void saveSettings() {
        // buildWanBean returns null for an unknown dial type. The shared model then holds null,
        // and the null check just below skips the MAC clone step.
        getViewModel().setWanBean(buildWanBean());
        if (getViewModel().hasMacCloneComponent()) {
            QsWanBean wanBean = getViewModel().getWanBean();
            if (wanBean != null) {
                wanBean.setMacClone(getWanViewModel().getMacCloneBean());
            }
        }

        // The early return means the not-connected path never changes the previous step or calls
        // restoreState.
        FlowState<DeviceSetupState> flowState = getViewModel().getView();
        if (flowState != null) {
            DeviceSetupState state = flowState.getData();
            if (state != null && !state.isConnected()) {
                PagerCallbacks callbacks = getSetupHost();
                if (callbacks != null) {
                    callbacks.onFinish();
                }

                return;
            }
        }

        flowState = getViewModel().getView();
        if (flowState != null) {
            flowState.setPreviousStep(OnboardingStep.APPLY);
        }

        RouterSetupView setupView = getSetupHost();
        if (setupView != null) {
            setupView.restoreState(null);
        }
    }

    /**
     * Turns the current dial type and the field texts into a new QsWanBean, ignoring the panels
     * that are not shown. For example, L2TP with secondary 1 produces dial type l2tp, an account
     * bean carrying the VPN server, the secondary connection static_ip and connection info built
     * from the five static fields.
     */
    private final QsWanBean buildWanBean() {
        int connectionType = getWanViewModel().getDialTypeIndex();
        switch (connectionType) {
            case 0:
                // Dynamic IP needs no fields; only the type name and flag go into the bean.
                return new QsWanBean("dynamic_ip", true);
            case 1: {
                TPMaterialTextView field = staticIpAddressField;
                // As in validateCurrentForm, a missing field becomes the text "null" here instead
                // of an empty string.
                String staticIpText = String.valueOf(field != null ? field.getText() : null);

                field = staticIpMaskField;
                String subnetMaskText = String.valueOf(field != null ? field.getText() : null);

                field = staticIpGatewayField;
                String gatewayText = String.valueOf(field != null ? field.getText() : null);

                field = staticIpDnsField;
                String dnsText = String.valueOf(field != null ? field.getText() : null);

                field = staticIpDns2Field;
                String dns2Text = String.valueOf(field != null ? field.getText() : null);

                QsIpInfoBean ipInfoBean = new QsIpInfoBean(staticIpText, subnetMaskText, gatewayText, dnsText, dns2Text);
                return new QsWanBean("static_ip", false, ipInfoBean);
            }
            case 2: {
                TPMaterialTextView field = pppoeUsernameField;
                String pppoeUserName = String.valueOf(field != null ? field.getText() : null);

                field = pppoePasswordField;
                String pppoePassword = String.valueOf(field != null ? field.getText() : null);

                QsIpAccountBean accountBean = new QsIpAccountBean(pppoeUserName, pppoePassword);
                return new QsWanBean("pppoe", true, accountBean);
            }
            case 3: {
                TPMaterialTextView field = l2tpUsernameField;
                String l2tpUserName = String.valueOf(field != null ? field.getText() : null);

                field = l2tpPasswordField;
                String l2tpPassword = String.valueOf(field != null ? field.getText() : null);

                field = l2tpVpnServerField;
                String l2tpVpnServer = String.valueOf(field != null ? field.getText() : null);

                QsWanBean wanBean;
                // The secondary index decides the shape of the bean. With index 1 it gets the
                // static_ip secondary connection plus connection info; with any other value it
                // gets dynamic_ip and no connection info.
                if (getWanViewModel().getSecondaryTypeIndex() == 1) {
                    field = l2tpStaticIpField;
                    String l2tpStaticIp = String.valueOf(field != null ? field.getText() : null);

                    field = l2tpStaticMaskField;
                    String l2tpStaticMask = String.valueOf(field != null ? field.getText() : null);

                    field = l2tpStaticGatewayField;
                    String l2tpStaticGateway = String.valueOf(field != null ? field.getText() : null);

                    field = l2tpStaticDnsField;
                    String l2tpStaticDns = String.valueOf(field != null ? field.getText() : null);

                    field = l2tpStaticDns2Field;
                    String l2tpStaticDns2 = String.valueOf(field != null ? field.getText() : null);

                    QsIpAccountBean l2tpAccountBean = new QsIpAccountBean(l2tpUserName, l2tpPassword);
                    l2tpAccountBean.setVpnServer(l2tpVpnServer);
                    wanBean = new QsWanBean("l2tp", false, l2tpAccountBean);
                    // static_ip and dynamic_ip are the same names that the type-label checks
                    // compare against for the primary connect type.
                    wanBean.setSecondaryConnection("static_ip");
                    wanBean.setConnectionInfo(new QsIpInfoBean(l2tpStaticIp, l2tpStaticMask, l2tpStaticGateway, l2tpStaticDns, l2tpStaticDns2));
                } else {
                    QsIpAccountBean l2tpAccountBean = new QsIpAccountBean(l2tpUserName, l2tpPassword);
                    l2tpAccountBean.setVpnServer(l2tpVpnServer);
                    wanBean = new QsWanBean("l2tp", false, l2tpAccountBean);
                    wanBean.setSecondaryConnection("dynamic_ip");
                }

                return wanBean;
            }
            case 4: {
                TPMaterialTextView field = pptpUsernameField;
                String pptpUserName = String.valueOf(field != null ? field.getText() : null);

                field = pptpPasswordField;
                String pptpPassword = String.valueOf(field != null ? field.getText() : null);

                field = pptpVpnServerField;
                String pptpVpnServer = String.valueOf(field != null ? field.getText() : null);

                QsWanBean wanBean;
                if (getWanViewModel().getSecondaryTypeIndex() == 1) {
                    field = pptpStaticIpField;
                    String pptpStaticIp = String.valueOf(field != null ? field.getText() : null);

                    field = pptpStaticMaskField;
                    String pptpStaticMask = String.valueOf(field != null ? field.getText() : null);

                    field = pptpStaticGatewayField;
                    String pptpStaticGateway = String.valueOf(field != null ? field.getText() : null);

                    field = pptpStaticDnsField;
                    String pptpStaticDns = String.valueOf(field != null ? field.getText() : null);

                    field = pptpStaticDns2Field;
                    String pptpStaticDns2 = String.valueOf(field != null ? field.getText() : null);

                    QsIpAccountBean pptpAccountBean = new QsIpAccountBean(pptpUserName, pptpPassword);
                    pptpAccountBean.setVpnServer(pptpVpnServer);
                    wanBean = new QsWanBean("pptp", false, pptpAccountBean);
                    wanBean.setSecondaryConnection("static_ip");
                    wanBean.setConnectionInfo(new QsIpInfoBean(pptpStaticIp, pptpStaticMask, pptpStaticGateway, pptpStaticDns, pptpStaticDns2));
                } else {
                    QsIpAccountBean pptpAccountBean = new QsIpAccountBean(pptpUserName, pptpPassword);
                    pptpAccountBean.setVpnServer(pptpVpnServer);
                    wanBean = new QsWanBean("pptp", false, pptpAccountBean);
                    wanBean.setSecondaryConnection("dynamic_ip");
                }

                return wanBean;
            }
            case 5: {
                QsWanBean dslBean = new QsWanBean();
                dslBean.setDialType("dslite");
                CompoundButton dslSwitch = aftrSwitch;
                // With the switch on, the type is saved as auto and no name is stored. A missing
                // switch counts as off, so the type is saved as manual and the name field text is
                // stored.
                if (dslSwitch != null && dslSwitch.isChecked()) {
                    dslBean.setAftrType("auto");
                } else {
                    dslBean.setAftrType("manual");
                    TPMaterialTextView aftrTextField = aftrName;
                    dslBean.setAftrName(String.valueOf(aftrTextField != null ? aftrTextField.getText() : null));
                }

                return dslBean;
            }
            case 6: {
                QsWanBean v6PlusBean = new QsWanBean();
                v6PlusBean.setDialType("v6_plus");
                return v6PlusBean;
            }
            // Unknown dial types produce null; saveSettings stores that null as the wan bean.
            default:
                return null;
        }
    }

    /**
     * Opens the MAC clone dialog with the current clone bean. The chosen bean goes back into the
     * fragment-scoped model and only reaches the shared model when saveSettings runs.
     */
    private final void showMacCloneDialog() {
        MacCloneFragment dialog = MacCloneFragment.newInstance(getWanViewModel().getMacCloneBean());
        dialog.setOnMacCloneChosenListener(new MacCloneFragment.OnMacCloneChosenListener() {
            @Override
            public final void onMacCloneChosen(QsMacCloneBean newMacCloneBean) {
                IpSettingFragment.viewModelOf(IpSettingFragment.this).setMacCloneBean(newMacCloneBean);
            }
        });
        dialog.show(getChildFragmentManager(), MacCloneFragment.class.getName());
    }

    private final void hideKeyboard() {
        QuickSetupCommonUtils.hideKeyboard(getActivity());
    }

    /**
     * Dismisses only the popups that are showing and sets each of them to null. A popup that is
     * cached but not showing keeps its instance and option views for reuse.
     */
    private final void dismissPopups() {
        PopupWindow popup = ipTypePopup;
        if (popup != null && popup.isShowing()) {
            PopupWindow showing = ipTypePopup;
            if (showing != null) {
                showing.dismiss();
            }

            // Clearing the field makes the next showIpTypePopup inflate a new popup and look up
            // new option views.
            ipTypePopup = null;
        }

        popup = l2tpSecondPopup;
        if (popup != null && popup.isShowing()) {
            PopupWindow showing = l2tpSecondPopup;
            if (showing != null) {
                showing.dismiss();
            }

            l2tpSecondPopup = null;
        }

        popup = pptpSecondPopup;
        if (popup != null && popup.isShowing()) {
            PopupWindow showing = pptpSecondPopup;
            if (showing != null) {
                showing.dismiss();
            }

            pptpSecondPopup = null;
        }
    }

    /**
     * Puts the error mark on, or clears it from, a single field; a null view is ignored.
     */
    private final void setFieldError(TPMaterialTextView view, boolean isError) {
        if (isError) {
            if (view != null) {
                view.showError();
            }
        } else {
            if (view != null) {
                view.clearError();
            }
        }
    }

    /**
     * Builds the type popup on first use (or after dismissPopups cleared it), then, on every call,
     * clears all seven selections, selects the option for the current dial type and shows the
     * popup under the anchor.
     */
    private final void showIpTypePopup(View anchor) {
        if (ipTypePopup == null) {
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_ppw_quick_setup_ip_setting_v2, (ViewGroup) null);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height, and true makes the
            // popup focusable, so touching outside it dismisses it.
            PopupWindow newPopup = new PopupWindow(contentView, -2, -2, true);
            ipTypePopup = newPopup;
            if (newPopup != null) {
                newPopup.setTouchable(true);
            }

            PopupWindow popup = ipTypePopup;
            if (popup != null) {
                // The shared interceptor returns false and consumes nothing, so touches reach the
                // popup's own handling.
                popup.setTouchInterceptor(IpTypeTouchListener.INSTANCE);
            }

            ipDynamicOption = (TextView) contentView.findViewById(R.id.tv_dynamic_ip);
            ipPppoeOption = (TextView) contentView.findViewById(R.id.tv_pppoe);
            ipStaticOption = (TextView) contentView.findViewById(R.id.tv_static_ip);
            ipL2tpOption = (TextView) contentView.findViewById(R.id.tv_l2tp);
            ipPptpOption = (TextView) contentView.findViewById(R.id.tv_pptp);
            dsLiteOption = (TextView) contentView.findViewById(R.id.tv_ds_lite);
            ipV6PlusOption = (TextView) contentView.findViewById(R.id.tv_v6_plus);

            TextView option = ipDynamicOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
            }

            option = ipStaticOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_static_ip));
            }

            option = ipPppoeOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_pppoe));
            }

            option = ipL2tpOption;
            if (option != null) {
                option.setText(getString(R.string.advanced_ipv4_l2tp));
            }

            option = ipPptpOption;
            if (option != null) {
                option.setText(getString(R.string.advanced_ipv4_pptp));
            }

            option = dsLiteOption;
            if (option != null) {
                option.setText(R.string.advanced_ipv4_ds_lite);
            }

            option = ipV6PlusOption;
            if (option != null) {
                option.setText(R.string.advanced_ipv4_v6_plus);
            }

            // Each option sends its click to this fragment's onClick, which sets the dial type
            // from the view id.
            option = ipDynamicOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = ipPppoeOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = ipStaticOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = ipL2tpOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = ipPptpOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = dsLiteOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = ipV6PlusOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            // L2TP and PPTP are always offered. DS-Lite and v6 Plus appear only when the shared
            // model reports the matching component.
            option = ipL2tpOption;
            if (option != null) {
                option.setVisibility(View.VISIBLE);
            }

            option = ipPptpOption;
            if (option != null) {
                option.setVisibility(View.VISIBLE);
            }

            option = dsLiteOption;
            if (option != null) {
                option.setVisibility(getViewModel().hasDsLiteComponent() ? View.VISIBLE : View.GONE);
            }

            option = ipV6PlusOption;
            if (option != null) {
                option.setVisibility(getViewModel().hasV6PlusComponent() ? View.VISIBLE : View.GONE);
            }
        }

        // Clearing every option first means at most one stays selected; an unknown dial type
        // leaves none selected.
        TextView selected = ipDynamicOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = ipStaticOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = ipPppoeOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = ipL2tpOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = ipPptpOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = dsLiteOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = ipV6PlusOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        switch (getWanViewModel().getDialTypeIndex()) {
            case 0:
                selected = ipDynamicOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 1:
                selected = ipStaticOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 2:
                selected = ipPppoeOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 3:
                selected = ipL2tpOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 4:
                selected = ipPptpOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 5:
                selected = dsLiteOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 6:
                selected = ipV6PlusOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            default:
                break;
        }

        PopupWindow popup = ipTypePopup;
        if (popup != null) {
            // Placed 50 pixels left of and 120 pixels above the anchor's usual drop-down position.
            popup.showAsDropDown(anchor, -50, -120);
        }
    }

    /**
     * Works like showIpTypePopup but with the two L2TP secondary options. Secondary index 0
     * selects dynamic and 1 selects static; any other value selects neither.
     */
    private final void showL2tpSecondaryPopup(View anchor) {
        if (l2tpSecondPopup == null) {
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_ppw_quick_setup_ip_setting_l2tp_second_connection_v2, (ViewGroup) null);
            PopupWindow newPopup = new PopupWindow(contentView, -2, -2, true);
            l2tpSecondPopup = newPopup;
            if (newPopup != null) {
                newPopup.setTouchable(true);
            }

            PopupWindow popup = l2tpSecondPopup;
            if (popup != null) {
                popup.setTouchInterceptor(L2tpSecondTouchListener.INSTANCE);
            }

            l2tpSecondDynamicOption = (TextView) contentView.findViewById(R.id.tv_l2tp_second_dynamic_ip);
            l2tpSecondStaticOption = (TextView) contentView.findViewById(R.id.tv_l2tp_second_static_ip);
            TextView option = l2tpSecondDynamicOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
            }

            option = l2tpSecondStaticOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_static_ip));
            }

            option = l2tpSecondDynamicOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = l2tpSecondStaticOption;
            if (option != null) {
                option.setOnClickListener(this);
            }
        }

        TextView selected = l2tpSecondDynamicOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = l2tpSecondStaticOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        int secondaryType = getWanViewModel().getSecondaryTypeIndex();
        switch (secondaryType) {
            case 0:
                selected = l2tpSecondDynamicOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 1:
                selected = l2tpSecondStaticOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            default:
                break;
        }

        PopupWindow popup = l2tpSecondPopup;
        if (popup != null) {
            popup.showAsDropDown(anchor, -50, -120);
        }
    }

    /**
     * Works like the L2TP secondary popup but for PPTP, with its own cache field, layout and
     * option views.
     */
    private final void showPptpSecondaryPopup(View anchor) {
        if (pptpSecondPopup == null) {
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_ppw_quick_setup_ip_setting_pptp_second_connection_v2, (ViewGroup) null);
            PopupWindow newPopup = new PopupWindow(contentView, -2, -2, true);
            pptpSecondPopup = newPopup;
            if (newPopup != null) {
                newPopup.setTouchable(true);
            }

            PopupWindow popup = pptpSecondPopup;
            if (popup != null) {
                popup.setTouchInterceptor(PptpSecondTouchListener.INSTANCE);
            }

            pptpSecondDynamicOption = (TextView) contentView.findViewById(R.id.tv_pptp_second_dynamic_ip);
            pptpSecondStaticOption = (TextView) contentView.findViewById(R.id.tv_pptp_second_static_ip);
            TextView option = pptpSecondDynamicOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
            }

            option = pptpSecondStaticOption;
            if (option != null) {
                option.setText(getString(R.string.quicksetup_ip_setting_static_ip));
            }

            option = pptpSecondDynamicOption;
            if (option != null) {
                option.setOnClickListener(this);
            }

            option = pptpSecondStaticOption;
            if (option != null) {
                option.setOnClickListener(this);
            }
        }

        TextView selected = pptpSecondDynamicOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        selected = pptpSecondStaticOption;
        if (selected != null) {
            selected.setSelected(false);
        }

        int secondaryType = getWanViewModel().getSecondaryTypeIndex();
        switch (secondaryType) {
            case 0:
                selected = pptpSecondDynamicOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            case 1:
                selected = pptpSecondStaticOption;
                if (selected != null) {
                    selected.setSelected(true);
                }
                break;
            default:
                break;
        }

        PopupWindow popup = pptpSecondPopup;
        if (popup != null) {
            popup.showAsDropDown(anchor, -50, -120);
        }
    }

    /**
     * Sets up the page frame: the title, the sub text, the content layout whose panels bindViews
     * looks up, and the navigation icon. This fragment handles the navigation, primary and bottom
     * link clicks, which arrive in onClick.
     */
    @Override
    protected CommonQuickSetupViewModel createViewDelegate() {
        CommonQuickSetupBuilder builder = new CommonQuickSetupBuilder();
        builder.setNavigationIcon(getNavigationIcon());
        builder.setNavigationClick(this);
        // A null title from getMacCloneTitle is passed on as it is when MAC clone is not
        // supported.
        builder.setBottomLinkText(getMacCloneTitle());
        builder.setPrimaryClick(this);
        builder.setBottomLinkClick(this);
        builder.setContentLayout(R.layout.view_stub_quick_setup_internet_connection);
        builder.setTitleText(R.string.quicksetup_ip_setting);
        builder.setSubContentText(R.string.quicksetup_vlan_setting_enter_info);
        return builder.build();
    }

    /**
     * bindViews runs after the base class has set up the view, because it looks up panels inside
     * the content layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Only changes made by the user switch the name field's visibility. refreshDsLiteView sets the
     * checked state and the field's visibility itself.
     */
    @Override
    public void onSwitchCheckedChanged(CompoundButton button, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            AutoCompleteTextView nameField = aftrName;
            if (nameField != null) {
                nameField.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches by view id. btn_bottom saves when validation passes, tv_bottom_link opens MAC
     * clone, tv_select_type and the two secondary labels open popups, and the type or secondary
     * options update the model and redraw. A null view, or any other id, does nothing.
     */
    @Override
    public void onClick(View v) {
        // A null view gives a null id, which fails every equality check and ends at the return in
        // the innermost branch.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId == null || viewId != R.id.btn_bottom) {
            if (viewId == null || viewId != R.id.tv_bottom_link) {
                if (viewId == null || viewId != R.id.tv_select_type) {
                    if (viewId == null || viewId != R.id.tv_dynamic_ip) {
                        if (viewId == null || viewId != R.id.tv_static_ip) {
                            if (viewId == null || viewId != R.id.tv_pppoe) {
                                if (viewId == null || viewId != R.id.tv_l2tp) {
                                    if (viewId == null || viewId != R.id.tv_pptp) {
                                        if (viewId == null || viewId != R.id.tv_ds_lite) {
                                            if (viewId == null || viewId != R.id.tv_v6_plus) {
                                                // Opening a secondary popup returns right away, so
                                                // the panels are not redrawn.
                                                if (viewId != null && viewId == R.id.tv_select_l2tp_secondary_connection) {
                                                    hideKeyboard();
                                                    showL2tpSecondaryPopup(v);
                                                    return;
                                                } else if ((viewId == null || viewId != R.id.tv_l2tp_second_dynamic_ip) && (viewId == null || viewId != R.id.tv_pptp_second_dynamic_ip)) {
                                                    if ((viewId == null || viewId != R.id.tv_l2tp_second_static_ip) && (viewId == null || viewId != R.id.tv_pptp_second_static_ip)) {
                                                        if (viewId != null && viewId == R.id.tv_select_pptp_secondary_connection) {
                                                            hideKeyboard();
                                                            showPptpSecondaryPopup(v);
                                                        }
                                                        // Reached by the PPTP secondary label after its
                                                        // popup opens and by any id not handled above;
                                                        // neither redraws the panels.
                                                        return;
                                                    } else {
                                                        dismissPopups();
                                                        // The L2TP and PPTP static options share this branch
                                                        // and both set secondary index 1, then fall through
                                                        // to refreshTypeViews.
                                                        getWanViewModel().setSecondaryTypeIndex(1);
                                                    }
                                                } else {
                                                    dismissPopups();
                                                    hideKeyboard();
                                                    getWanViewModel().setSecondaryTypeIndex(0);
                                                }
                                            } else {
                                                dismissPopups();
                                                getWanViewModel().setDialTypeIndex(6);
                                            }
                                        } else {
                                            dismissPopups();
                                            getWanViewModel().setDialTypeIndex(5);
                                        }
                                    } else {
                                        dismissPopups();
                                        getWanViewModel().setDialTypeIndex(4);
                                    }
                                } else {
                                    dismissPopups();
                                    getWanViewModel().setDialTypeIndex(3);
                                }
                            } else {
                                dismissPopups();
                                getWanViewModel().setDialTypeIndex(2);
                            }
                        } else {
                            dismissPopups();
                            getWanViewModel().setDialTypeIndex(1);
                        }
                    } else {
                        dismissPopups();
                        hideKeyboard();
                        getWanViewModel().setDialTypeIndex(0);
                    }

                    // Every type or secondary option choice ends here, so the visible panel, label
                    // and static block follow the new index.
                    refreshTypeViews();
                } else {
                    hideKeyboard();
                    showIpTypePopup(v);
                }
            } else {
                showMacCloneDialog();
            }
        } else if (validateCurrentForm()) {
            saveSettings();
        }
    }

    /**
     * Creates the fragment-scoped model on the first call and returns the same instance
     * afterwards.
     */
    private final WanSetupViewModel getWanViewModel() {
        return (WanSetupViewModel) this.wanViewModelLazy.getValue();
    }

    /**
     * The fragment-scoped model is seeded from the shared one before bindViews, which runs later
     * in onViewCreated, so the first refreshTypeViews reads the prepared indexes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared wan bean is handed over first, and the MAC clone is copied only when the bean
        // carries one.
        getWanViewModel().setWanBean(getViewModel().getWanBean());
        QsWanBean wanBean = getViewModel().getWanBean();
        if (wanBean != null) {
            QsMacCloneBean macClone = wanBean.getMacClone();
            if (macClone != null) {
                getWanViewModel().setMacCloneBean(macClone);
            }
        }

        // parseWanType runs last, after the bean and MAC clone are in place.
        getWanViewModel().parseWanType();
    }

    /**
     * The keyboard is hidden first, then the base teardown runs, then releaseViews.
     */
    @Override
    public void onDestroyView() {
        this.hideKeyboard();
        super.onDestroyView();
        this.releaseViews();
    }

    /**
     * Finds the panels first and then each field inside its panel; a missing panel leaves its
     * fields null, which every later use tolerates. The final refreshTypeViews call must stay
     * last, because it fills and shows fields that are only bound by the steps above it.
     */
    private final void bindViews(View view) {
        staticIpLayout = (LinearLayout) view.findViewById(R.id.ll_static_ip);
        pppoeLayout = (LinearLayout) view.findViewById(R.id.ll_pppoe);
        l2tpLayout = (LinearLayout) view.findViewById(R.id.ll_l2tp);
        pptpLayout = (LinearLayout) view.findViewById(R.id.ll_pptp);
        dsLiteLayout = (ConstraintLayout) view.findViewById(R.id.cl_ds_lite);
        l2tpStaticIpLayout = (LinearLayout) view.findViewById(R.id.ll_l2tp_static_ip);
        pptpStaticIpLayout = (LinearLayout) view.findViewById(R.id.ll_pptp_static_ip);

        LinearLayout layout = staticIpLayout;
        staticIpAddressField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_static_ip_address) : null;
        layout = staticIpLayout;
        staticIpMaskField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_static_ip_mask) : null;
        layout = staticIpLayout;
        staticIpGatewayField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_static_ip_gateway) : null;
        layout = staticIpLayout;
        staticIpDnsField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_static_ip_dns) : null;
        layout = staticIpLayout;
        staticIpDns2Field = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_static_ip_dns2) : null;

        // Built once and reused as both the hint and the floating label of all three second-DNS
        // fields (Static IP, L2TP and PPTP).
        String optionalDnsHint = getString(R.string.quicksetup_ip_setting_static_alternate_dns) + "("
                + getString(R.string.quicksetup_ip_setting_optional) + ")";
        AutoCompleteTextView dns2Field = staticIpDns2Field;
        if (dns2Field != null) {
            dns2Field.setHint(optionalDnsHint);
        }

        TPMaterialTextView dns2Label = staticIpDns2Field;
        if (dns2Label != null) {
            dns2Label.setFloatingLabelText(optionalDnsHint);
        }

        layout = pppoeLayout;
        pppoeUsernameField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pppoe_username) : null;
        layout = pppoeLayout;
        pppoePasswordField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pppoe_password) : null;
        // The PPPoE service row is always hidden on this page.
        layout = pppoeLayout;
        if (layout != null) {
            LinearLayout serviceLayout = (LinearLayout) layout.findViewById(R.id.pppoe_service_ll);
            if (serviceLayout != null) {
                serviceLayout.setVisibility(View.GONE);
            }
        }

        layout = l2tpLayout;
        l2tpUsernameField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_username) : null;
        layout = l2tpLayout;
        l2tpPasswordField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_password) : null;
        layout = l2tpLayout;
        l2tpVpnServerField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_vpn_server) : null;

        ViewGroup dsLiteGroup = dsLiteLayout;
        aftrSwitch = dsLiteGroup != null ? (TPSwitchCompat) dsLiteGroup.findViewById(R.id.ds_lite_aftr_type_sw) : null;
        dsLiteGroup = dsLiteLayout;
        aftrName = dsLiteGroup != null ? (TPMaterialTextView) dsLiteGroup.findViewById(R.id.edit_ds_lite_name) : null;
        // Registering the fragment lets onSwitchCheckedChanged show or hide the AFTR name field
        // when the user flips the switch.
        TPSwitchCompat toggle = aftrSwitch;
        if (toggle != null) {
            toggle.setOnSwitchCheckedChangeListener(this);
        }

        // The name field starts hidden with a fixed default name; refreshDsLiteView can then show
        // it or replace the text from the stored bean.
        AutoCompleteTextView nameField = aftrName;
        if (nameField != null) {
            nameField.setVisibility(View.GONE);
        }

        nameField = aftrName;
        if (nameField != null) {
            nameField.setText("gw.transix.jp");
        }

        dsLiteGroup = dsLiteLayout;
        if (dsLiteGroup != null) {
            TextView dsLiteNote = (TextView) dsLiteGroup.findViewById(R.id.tv_ds_lite_note);
            if (dsLiteNote != null) {
                dsLiteNote.setText(R.string.qs_ds_lite_not_support_note);
            }
        }

        v6PlusNote = (TextView) view.findViewById(R.id.tv_v6_plus_note);

        layout = l2tpLayout;
        l2tpStaticIpField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_static_ip_address) : null;
        layout = l2tpLayout;
        l2tpStaticMaskField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_static_ip_mask) : null;
        layout = l2tpLayout;
        l2tpStaticGatewayField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_static_ip_gateway) : null;
        layout = l2tpLayout;
        l2tpStaticDnsField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_static_ip_dns) : null;
        layout = l2tpLayout;
        TPMaterialTextView l2tpDns2;
        if (layout != null) {
            l2tpDns2 = (TPMaterialTextView) layout.findViewById(R.id.edit_l2tp_static_ip_dns2);
        } else {
            l2tpDns2 = null;
        }

        l2tpStaticDns2Field = l2tpDns2;
        if (l2tpDns2 != null) {
            l2tpDns2.setHint(optionalDnsHint);
        }

        l2tpDns2 = l2tpStaticDns2Field;
        if (l2tpDns2 != null) {
            l2tpDns2.setFloatingLabelText(optionalDnsHint);
        }

        // The secondary label view is looked up in the whole page and serves both as the display
        // label and as the popup trigger.
        TextView l2tpSelect = (TextView) view.findViewById(R.id.tv_select_l2tp_secondary_connection);
        l2tpSecondaryTypeLabel = l2tpSelect;
        if (l2tpSelect != null) {
            l2tpSelect.setOnClickListener(this);
        }

        layout = pptpLayout;
        pptpUsernameField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_username) : null;
        layout = pptpLayout;
        pptpPasswordField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_password) : null;
        layout = pptpLayout;
        pptpVpnServerField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_vpn_server) : null;
        layout = pptpLayout;
        pptpStaticIpField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_static_ip_address) : null;
        layout = pptpLayout;
        pptpStaticMaskField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_static_ip_mask) : null;
        layout = pptpLayout;
        pptpStaticGatewayField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_static_ip_gateway) : null;
        layout = pptpLayout;
        pptpStaticDnsField = layout != null ? (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_static_ip_dns) : null;
        layout = pptpLayout;
        TPMaterialTextView pptpDns2 = null;
        if (layout != null) {
            pptpDns2 = (TPMaterialTextView) layout.findViewById(R.id.edit_pptp_static_ip_dns2);
        }

        pptpStaticDns2Field = pptpDns2;
        if (pptpDns2 != null) {
            pptpDns2.setHint(optionalDnsHint);
        }

        pptpDns2 = pptpStaticDns2Field;
        if (pptpDns2 != null) {
            pptpDns2.setFloatingLabelText(optionalDnsHint);
        }

        TextView pptpSelect = (TextView) view.findViewById(R.id.tv_select_pptp_secondary_connection);
        pptpSecondaryTypeLabel = pptpSelect;
        if (pptpSelect != null) {
            pptpSelect.setOnClickListener(this);
        }

        TextView typeSelect = (TextView) view.findViewById(R.id.tv_select_type);
        typeLabel = typeSelect;
        if (typeSelect != null) {
            typeSelect.setOnClickListener(this);
        }

        // Draws the panel for the dial type that onCreate prepared, and fills it from the stored
        // bean.
        refreshTypeViews();
    }

    /**
     * Empties the view cache if one exists; the bound view fields themselves are left as they are.
     */
    @Override
    public void releaseViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A connected device sets INTERNET_TEST as the previous step, marks the arguments with
     * NAVIGATE_END_OF_STEP and restores the host from them. Otherwise, including when there is no
     * flow state, the host goes back. Both paths report the back press as handled.
     */
    @Override
    public boolean handleBack() {
        FlowState<DeviceSetupState> flowState = getViewModel().getView();
        if (flowState != null) {
            DeviceSetupState state = flowState.getData();
            if (state != null && state.isConnected()) {
                FlowState<DeviceSetupState> currentFlow = getViewModel().getView();
                if (currentFlow != null) {
                    currentFlow.setPreviousStep(OnboardingStep.INTERNET_TEST);
                }

                Bundle arguments = getArguments();
                if (arguments != null) {
                    // Arguments are non-null for pages made through Factory.create; without them
                    // the flag is skipped and restoreState receives null.
                    arguments.putString("EXTRA_FLOW_CONTROL_STATE", FlowControlState.NAVIGATE_END_OF_STEP.toString());
                }

                RouterSetupView setupView = getSetupHost();
                if (setupView != null) {
                    setupView.restoreState(getArguments());
                }

                return true;
            }
        }

        RouterSetupView setupView = getSetupHost();
        if (setupView != null) {
            setupView.goBack(null);
        }

        return true;
    }

    /**
     * The toolbar home button follows the same path as a back press; other items go to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() == android.R.id.home ? handleBack() : super.onOptionsItemSelected(item);
    }

    /**
     * The constructor taking DefaultConstructorMarker exists only so that the static FACTORY field
     * can be built with a null argument.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final IpSettingFragment create() {
            Bundle args = new Bundle();
            IpSettingFragment fragment = new IpSettingFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
