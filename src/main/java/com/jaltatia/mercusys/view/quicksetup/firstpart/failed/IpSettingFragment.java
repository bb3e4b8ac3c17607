/*
 * Lets the user choose and fill in an internet (WAN) connection type during quick setup: dynamic
 * IP, static IP, PPPoE, L2TP, PPTP, DS-Lite or v6_plus, plus optional VLAN and MAC clone settings.
 * newInstance packs the inputs into arguments, and onCreateView inflates the layout before
 * readArguments unpacks them and calls initViews. initViews maps the incoming bean's dial type to
 * wanTypeIndex and prefills the forms through applyWanTypeDetails. Popup items and onClick then
 * change wanTypeIndex and secondaryConnectionIndex, and those two indices decide which form is
 * shown, which fields validateInput checks and how buildWanBean assembles the result. Both the
 * next and back paths end in an EventBus NavigateEvent carrying a Bundle of beans.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import app.net.address.IpAddressUtils;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.ServiceInfoBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.firstpart.MacCloneFragment;
import com.jaltatia.mercusys.view.quicksetup.firstpart.VlanSettingDialog;
import com.jaltatia.mercusys.view.wan.WanPPPoEAdvancedFragment;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every clickable view and popup item it creates, so all user
 * actions arrive in onClick and are told apart by view id.
 */
public class IpSettingFragment extends Fragment implements View.OnClickListener {
  /**
   * Picks the heading text in initViews: 49, 50 and 51 each select their own string, and any other
   * value falls back to the string used for 49, which is also the default when the argument is
   * absent.
   */
  private int tipType = 49;
  /**
   * Replaced from the arguments only when isFapIptvPort is set, and is otherwise passed to
   * VlanSettingDialog as this empty string.
   */
  private String nickName = "";
  /**
   * Inflated layout that initViews searches for every view, so it has to be assigned before
   * readArguments runs.
   */
  private ViewGroup rootView;
  private LinearLayout staticIpLayout;
  private LinearLayout pppoeLayout;
  private LinearLayout l2tpLayout;
  private LinearLayout pptpLayout;
  private ConstraintLayout dsLiteLayout;
  private LinearLayout l2tpStaticIpLayout;
  private LinearLayout pptpStaticIpLayout;
  /**
   * Row that opens the PPPoE service dialog; initViews shows it only when supportsPppoeService is
   * true.
   */
  private LinearLayout pppoeServiceLayout;

  private TPMaterialTextView staticIpAddressField;
  private TPMaterialTextView staticIpMaskField;
  private TPMaterialTextView staticIpGatewayField;
  private TPMaterialTextView staticIpDnsField;
  private TPMaterialTextView staticIpDns2Field;
  private TPMaterialTextView pppoeUsernameField;
  private TPMaterialTextView pppoePasswordField;
  private TPMaterialTextView l2tpUsernameField;
  private TPMaterialTextView l2tpPasswordField;
  private TPMaterialTextView l2tpVpnServerField;
  private TPMaterialTextView l2tpStaticIpAddressField;
  private TPMaterialTextView l2tpStaticIpMaskField;
  private TPMaterialTextView l2tpStaticIpGatewayField;
  private TPMaterialTextView l2tpStaticIpDnsField;
  private TPMaterialTextView l2tpStaticIpDns2Field;
  private TPMaterialTextView pptpUsernameField;
  private TPMaterialTextView pptpPasswordField;
  private TPMaterialTextView pptpVpnServerField;
  private TPMaterialTextView pptpStaticIpAddressField;
  private TPMaterialTextView pptpStaticIpMaskField;
  private TPMaterialTextView pptpStaticIpGatewayField;
  private TPMaterialTextView pptpStaticIpDnsField;
  private TPMaterialTextView pptpStaticIpDns2Field;
  private TPSwitchCompat aftrTypeSwitch;
  private TPMaterialTextView dsLiteNameField;

  private Group aftrTypeGroup;
  private TextView aftrTypeTips;
  private TextView pppoeServiceEnableView;
  private TextView vlanEnableView;

  /**
   * Bean from the arguments. It prefills the forms once in initViews and goes back unchanged on
   * the back path; edits never write into it, and the forward result is a new bean from
   * buildWanBean.
   */
  private QsWanBean wanBean;
  /**
   * Current VLAN choice, replaced by the VlanSettingDialog listener and sent on the next path.
   */
  private QsVlanBean vlanBean;
  // VLAN bean handed back when going back
  private QsVlanBean originalVlanBean;
  /**
   * Reference to the MAC clone bean read from the arguments, kept apart from macCloneBean so the
   * back path returns the incoming reference instead of one the dialog picked.
   */
  private QsMacCloneBean originalMacCloneBean;
  /**
   * Current MAC clone choice, replaced by the MacCloneFragment listener and sent on the next path.
   */
  private QsMacCloneBean macCloneBean;
  /**
   * Controls the back button's visibility, the back-key handler installed in onResume, and both
   * boolean flags that goToNextStep puts in its result.
   */
  private boolean backEnabled;
  /**
   * Capability levels read from the arguments, each 0 when its key is missing. The supports
   * methods and showWanTypePopup compare them against thresholds, so 0 hides the related option.
   */
  private int vlanVersion;
  private int pptpVersion;
  private int l2tpVersion;
  private int macCloneVersion;
  private int dsLiteVersion;
  private int v6PlusVersion;
  private int pppoeServiceVersion;

  /**
   * Field defaults 4, 3 and 0 apply only when isFapIptvPort is false, because readArguments
   * replaces them only when that flag is set; newInstance uses 2, 1 and 0 for null values instead.
   */
  private Integer portCount = 4;
  private Integer maxPort = 3;
  private Integer wanPort = 0;
  private boolean isFapIptvPort = false;
  /**
   * Whenever arguments exist, readArguments overwrites this and the next flag with getBoolean, so
   * the field defaults only last when the fragment has no arguments.
   */
  private boolean supportsTag8021q = true;
  private boolean supportsTagIptv = false;
  private String deviceName;

  /**
   * Shows the chosen type's label followed by detectedText; tapping it opens wanTypePopup.
   */
  private TextView selectedTypeView;
  /**
   * Created on first use. dismissPopups sets it back to null after dismissing it, so the next
   * showWanTypePopup inflates a fresh popup and looks up the item views again.
   */
  private PopupWindow wanTypePopup;
  private TextView dynamicIpView;
  private TextView staticIpView;
  private TextView pppoeView;
  private TextView l2tpView;
  private TextView pptpView;
  private TextView dsLiteView;
  private TextView v6PlusView;

  /**
   * Selected connection type: 0 dynamic IP, 1 static IP, 2 PPPoE, 3 L2TP, 4 PPTP, 5 DS-Lite, 6
   * v6_plus. applyWanTypeDetails, validateInput, buildWanBean and showWanTypePopup all use this
   * same numbering.
   */
  private int wanTypeIndex = 0;

  /**
   * Cached like wanTypePopup and also reset to null by dismissPopups once dismissed while showing.
   */
  private PopupWindow l2tpSecondaryPopup;
  private TextView l2tpSecondaryView;
  private TextView l2tpSecondaryDynamicView;
  private TextView l2tpSecondaryStaticView;

  private TextView pptpSecondaryView;
  private PopupWindow pptpSecondaryPopup;
  private TextView pptpDynamicIpView;
  private TextView pptpStaticIpView;
  /**
   * Secondary connection shared by L2TP and PPTP: 0 dynamic IP, 1 static IP. Moving between those
   * two types keeps the value, so a static choice made under L2TP also shows the PPTP static
   * block.
   */
  private int secondaryConnectionIndex = 0;
  /**
   * PPPoE service state. It is filled from the bean in applyWanTypeDetails, edited through the
   * PPPoE dialog and attached by buildWanBean when the service is supported.
   */
  private boolean pppoeServiceEnabled;
  private String pppoeServiceName;
  private String pppoeServerName;
  /**
   * Suffix added to every type label. It is set at the start of initViews, before any
   * applyWanTypeDetails call uses it.
   */
  private String detectedText;

  /**
   * Hides all five forms, then shows the one for wanTypeIndex and sets the type label. A non-null
   * bean also has its values copied into the fields. onClick passes null, so a type change only
   * toggles visibility and whatever the user typed in each form stays. Cases 0 and 6 show no form
   * at all.
   */
  private void applyWanTypeDetails(QsWanBean wanBean) {
    staticIpLayout.setVisibility(View.GONE);
    pppoeLayout.setVisibility(View.GONE);
    l2tpLayout.setVisibility(View.GONE);
    pptpLayout.setVisibility(View.GONE);
    dsLiteLayout.setVisibility(View.GONE);
    switch (wanTypeIndex) {
      case 0:
        selectedTypeView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip) + detectedText);
        break;
      case 1:
        if (wanBean != null) {
          QsIpInfoBean ipInfo = wanBean.getIpInfo();
          if (ipInfo != null) {
            staticIpAddressField.setText(ipInfo.getIp());
            staticIpMaskField.setText(ipInfo.getMask());
            staticIpGatewayField.setText(ipInfo.getGateway());
            staticIpDnsField.setText(ipInfo.getDns1());
            staticIpDns2Field.setText(ipInfo.getDns2());
          }
        }
        selectedTypeView.setText(getString(R.string.quicksetup_ip_setting_static_ip)
            + detectedText);
        staticIpLayout.setVisibility(View.VISIBLE);
        break;
      case 2:
        if (wanBean != null) {
          QsIpAccountBean accountInfo = wanBean.getUserInfo();
          if (accountInfo != null) {
            pppoeUsernameField.setText(accountInfo.getUsername());
            pppoePasswordField.setText(accountInfo.getPassword());
          }

          // The PPPoE service state is read from the bean only when the device supports it;
          // otherwise the service fields keep their null defaults and buildWanBean leaves them
          // out.
          if (supportsPppoeService()) {
            ServiceInfoBean serviceInfoBean = wanBean.getServiceInfoBean();
            boolean isServiceEnabled = serviceInfoBean != null && serviceInfoBean.isEnable();
            pppoeServiceEnabled = isServiceEnabled;
            // A missing service bean or missing names become "", so the PPPoE dialog and
            // buildWanBean never get null names from here. The enabled state read from the bean
            // sets both the stored state and the label.
            pppoeServiceName = serviceInfoBean != null && serviceInfoBean.getServiceName() != null ?
                serviceInfoBean.getServiceName() : "";
            pppoeServerName = serviceInfoBean != null && serviceInfoBean.getServerName() != null ?
                serviceInfoBean.getServerName() : "";

            pppoeServiceEnableView.setText(getString(isServiceEnabled ? R.string.common_enabled : R.string.common_disabled));
          }
        }
        selectedTypeView.setText(getString(R.string.quicksetup_ip_setting_pppoe)
            + detectedText);
        pppoeLayout.setVisibility(View.VISIBLE);
        break;
      case 3:
        if (wanBean != null) {
          QsIpAccountBean accountInfo = wanBean.getUserInfo();
          if (accountInfo != null) {
            l2tpUsernameField.setText(accountInfo.getUsername());
            l2tpPasswordField.setText(accountInfo.getPassword());
            l2tpVpnServerField.setText(accountInfo.getVpnServer());
          }

          QsIpInfoBean ipInfo = wanBean.getConnectionInfo();
          // The L2TP static fields are copied only when the static secondary connection is
          // selected and the bean has connection info; otherwise the dynamic label is shown and
          // the static block hidden.
          if (ipInfo != null && secondaryConnectionIndex == 1) {
            l2tpSecondaryView.setText(getString(R.string.quicksetup_ip_setting_static_ip));
            l2tpStaticIpAddressField.setText(ipInfo.getIp());
            l2tpStaticIpMaskField.setText(ipInfo.getMask());
            l2tpStaticIpGatewayField.setText(ipInfo.getGateway());
            l2tpStaticIpDnsField.setText(ipInfo.getDns1());
            l2tpStaticIpDns2Field.setText(ipInfo.getDns2());
            l2tpStaticIpLayout.setVisibility(View.VISIBLE);
          } else {
            l2tpSecondaryView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
            l2tpStaticIpLayout.setVisibility(View.GONE);
          }
        }

        selectedTypeView.setText(getString(R.string.advanced_ipv4_l2tp)
            + detectedText);

        // Repeats the secondary-connection label and visibility without the bean, so a null call
        // from onClick after a popup pick still toggles the static block. With a bean whose
        // connection info is missing but whose index is 1, this restores the static label.
        if (secondaryConnectionIndex == 1) {
          l2tpSecondaryView.setText(getString(R.string.quicksetup_ip_setting_static_ip));
          l2tpStaticIpLayout.setVisibility(View.VISIBLE);
        } else {
          l2tpSecondaryView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
          l2tpStaticIpLayout.setVisibility(View.GONE);
        }

        l2tpLayout.setVisibility(View.VISIBLE);
        break;
      case 4:
        if (wanBean != null) {
          QsIpAccountBean accountInfo = wanBean.getUserInfo();
          if (accountInfo != null) {
            pptpUsernameField.setText(accountInfo.getUsername());
            pptpPasswordField.setText(accountInfo.getPassword());
            pptpVpnServerField.setText(accountInfo.getVpnServer());
          }

          QsIpInfoBean ipInfo = wanBean.getConnectionInfo();
          // Here the bean branch only copies values; the label and the static block below handle
          // both the null and non-null calls.
          if (secondaryConnectionIndex == 1 && ipInfo != null) {
            pptpStaticIpAddressField.setText(ipInfo.getIp());
            pptpStaticIpMaskField.setText(ipInfo.getMask());
            pptpStaticIpGatewayField.setText(ipInfo.getGateway());
            pptpStaticIpDnsField.setText(ipInfo.getDns1());
            pptpStaticIpDns2Field.setText(ipInfo.getDns2());
          }
        }


        selectedTypeView.setText(getString(R.string.advanced_ipv4_pptp) + detectedText);

        if (secondaryConnectionIndex == 1) {
          pptpSecondaryView.setText(getString(R.string.quicksetup_ip_setting_static_ip));
          pptpStaticIpLayout.setVisibility(View.VISIBLE);
        } else {
          pptpSecondaryView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
          pptpStaticIpLayout.setVisibility(View.GONE);
        }

        pptpLayout.setVisibility(View.VISIBLE);
        break;
      case 5:
        if (wanBean != null) {
          // When AFTR type is supported, the switch is checked only for "auto"; "manual", null or
          // any other value leaves it unchecked.
          if (supportsAftrType()) {
            String aftrType = wanBean.getAftrType();
            aftrTypeSwitch.setChecked("auto".equals(aftrType));
          }

          // The AFTR name is copied only when the name field is the one in use. Example: with
          // dsLiteVersion 2 and aftrType "auto", the switch is checked and the name is skipped;
          // with dsLiteVersion 1, the name is copied whatever aftrType holds.
          if (!supportsAftrType() || "manual".equals(wanBean.getAftrType())) {
            String aftrName = wanBean.getAftrName();
            if (aftrName != null) {
              dsLiteNameField.setText(aftrName);
            }
          }
        }

        selectedTypeView.setText(getString(R.string.advanced_ipv4_ds_lite) + detectedText);
        dsLiteLayout.setVisibility(View.VISIBLE);
        break;
      case 6:
        selectedTypeView.setText(getString(R.string.advanced_ipv4_v6_plus) + detectedText);
        break;
      default:
        break;
    }
  }

  /**
   * Returns the incoming wanBean and the original VLAN and MAC clone references, never the edited
   * values, with is_back true and is_close_all false. Nothing is validated on this path.
   */
  private void goBackToPrevious() {
    Bundle data = new Bundle();
    data.putBoolean("is_close_all", false);
    data.putBoolean("is_back", true);
    data.putSerializable("M5WanBean", wanBean);
    data.putSerializable("VLANBean", originalVlanBean);
    data.putSerializable("MACCloneBean", originalMacCloneBean);

    finishWithResult(data);
  }

  /**
   * Accepts a non-empty name whose StringUtils.utf8Length is at most 63 and that
   * IpAddressUtils.isHostnameOnly accepts. On failure it shows a tip dialog and marks the field;
   * on success it clears the mark.
   */
  private boolean validateAftrName(String aftrName) {
    if (!TextUtils.isEmpty(aftrName)
        && StringUtils.utf8Length(aftrName) <= 63
        && IpAddressUtils.isHostnameOnly(aftrName)) {
      setFieldError(dsLiteNameField, false);
      return true;
    } else {
      UiHelper.showTipDialog(
          getActivity(),
          getString(R.string.advanced_ipv4_ds_lite_aftr_name_invalid));
      setFieldError(dsLiteNameField, true);
      return false;
    }
  }

  /**
   * Marks or clears the L2TP server field according to IpAddressUtils.isIpOrHostname; the PPTP
   * form has its own copy in validatePptpVpnServer.
   */
  private boolean validateVpnServer(String vpnServer) {
    if (IpAddressUtils.isIpOrHostname(vpnServer)) {
      setFieldError(l2tpVpnServerField, false);
      return true;
    } else {
      UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vpn_server_invalid));
      setFieldError(l2tpVpnServerField, true);
      return false;
    }
  }

  /**
   * Lengths are String.length values in UTF-16 units, and 255 is allowed while 256 fails. Null
   * skips a check. The username is checked first, so a bad username returns before the password
   * field's error state is touched.
   */
  private boolean validateL2tpCredentials(String username, String password) {
    if (username != null && username.length() > 255) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
      setFieldError(l2tpUsernameField, true);
      return false;
    }
    setFieldError(l2tpUsernameField, false);
    if (password != null && password.length() > 255) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
      setFieldError(l2tpPasswordField, true);
      return false;
    }
    setFieldError(l2tpPasswordField, false);
    return true;
  }

  /**
   * Checks IP, mask, gateway, primary DNS and then the optional second DNS. It stops at the first
   * failure, clears the mark on each field that passed and leaves later fields as they were. Only
   * the second DNS goes through isValidOptionalDns, so it is the only one that may be left out.
   */
  private boolean validateL2tpStaticIp(String ip, String mask, String gateway, String dns1, String dns2) {
    if (!QuickSetupCommonUtils.isValidIpAddress(ip)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
      setFieldError(l2tpStaticIpAddressField, true);
      return false;
    }
    setFieldError(l2tpStaticIpAddressField, false);
    if (!QuickSetupCommonUtils.isValidSubnetMask(mask)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
      setFieldError(l2tpStaticIpMaskField, true);
      return false;
    }
    setFieldError(l2tpStaticIpMaskField, false);
    if (!QuickSetupCommonUtils.isValidGateway(gateway)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
      setFieldError(l2tpStaticIpGatewayField, true);
      return false;
    }
    setFieldError(l2tpStaticIpGatewayField, false);
    if (!QuickSetupCommonUtils.isValidDns(dns1)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
      setFieldError(l2tpStaticIpDnsField, true);
      return false;
    }
    setFieldError(l2tpStaticIpDnsField, false);
    if (!QuickSetupCommonUtils.isValidOptionalDns(dns2)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
      setFieldError(l2tpStaticIpDns2Field, true);
      return false;
    }
    setFieldError(l2tpStaticIpDns2Field, false);
    return true;
  }

  /**
   * Same 255-unit limits and order as the L2TP credentials check, applied to the PPPoE fields.
   */
  private boolean validatePppoeCredentials(String username, String password) {
    if (username != null && username.length() > 255) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
      setFieldError(pppoeUsernameField, true);
      return false;
    }
    setFieldError(pppoeUsernameField, false);
    if (password != null && password.length() > 255) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
      setFieldError(pppoePasswordField, true);
      return false;
    }
    setFieldError(pppoePasswordField, false);
    return true;
  }

  /**
   * Same rule as validateVpnServer, with the error shown on the PPTP server field.
   */
  private boolean validatePptpVpnServer(String vpnServer) {
    if (IpAddressUtils.isIpOrHostname(vpnServer)) {
      setFieldError(pptpVpnServerField, false);
      return true;
    } else {
      UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vpn_server_invalid));
      setFieldError(pptpVpnServerField, true);
      return false;
    }
  }

  /**
   * Same 255-unit limits and order as the L2TP credentials check, applied to the PPTP fields.
   */
  private boolean validatePptpCredentials(String username, String password) {
    if (username != null && username.length() > 255) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
      setFieldError(pptpUsernameField, true);
      return false;
    }
    setFieldError(pptpUsernameField, false);
    if (password != null && password.length() > 255) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
      setFieldError(pptpPasswordField, true);
      return false;
    }
    setFieldError(pptpPasswordField, false);
    return true;
  }

  /**
   * Same ordered, stop-at-first-failure checks as the L2TP static check, applied to the PPTP
   * static fields.
   */
  private boolean validatePptpStaticIp(String ip, String mask, String gateway, String dns1, String dns2) {
    if (!QuickSetupCommonUtils.isValidIpAddress(ip)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
      setFieldError(pptpStaticIpAddressField, true);
      return false;
    }
    setFieldError(pptpStaticIpAddressField, false);
    if (!QuickSetupCommonUtils.isValidSubnetMask(mask)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
      setFieldError(pptpStaticIpMaskField, true);
      return false;
    }
    setFieldError(pptpStaticIpMaskField, false);
    if (!QuickSetupCommonUtils.isValidGateway(gateway)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
      setFieldError(pptpStaticIpGatewayField, true);
      return false;
    }
    setFieldError(pptpStaticIpGatewayField, false);
    if (!QuickSetupCommonUtils.isValidDns(dns1)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
      setFieldError(pptpStaticIpDnsField, true);
      return false;
    }
    setFieldError(pptpStaticIpDnsField, false);
    if (!QuickSetupCommonUtils.isValidOptionalDns(dns2)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
      setFieldError(pptpStaticIpDns2Field, true);
      return false;
    }
    setFieldError(pptpStaticIpDns2Field, false);
    return true;
  }

  /**
   * Same ordered, stop-at-first-failure checks, applied to the main static IP form.
   */
  private boolean validateStaticIp(String ip, String mask, String gateway, String dns1, String dns2) {
    if (!QuickSetupCommonUtils.isValidIpAddress(ip)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
      setFieldError(staticIpAddressField, true);
      return false;
    }
    setFieldError(staticIpAddressField, false);
    if (!QuickSetupCommonUtils.isValidSubnetMask(mask)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
      setFieldError(staticIpMaskField, true);
      return false;
    }
    setFieldError(staticIpMaskField, false);
    if (!QuickSetupCommonUtils.isValidGateway(gateway)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
      setFieldError(staticIpGatewayField, true);
      return false;
    }
    setFieldError(staticIpGatewayField, false);
    if (!QuickSetupCommonUtils.isValidDns(dns1)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
      setFieldError(staticIpDnsField, true);
      return false;
    }
    setFieldError(staticIpDnsField, false);
    if (!QuickSetupCommonUtils.isValidOptionalDns(dns2)) {
      UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
      setFieldError(staticIpDns2Field, true);
      return false;
    }
    setFieldError(staticIpDns2Field, false);
    return true;
  }

  /**
   * Checks only the form of the current wanTypeIndex. Indices 0, 6 and any other unlisted value
   * return true with nothing checked. For L2TP and PPTP the order is credentials, then server,
   * then the static fields, and the static fields only when secondaryConnectionIndex is 1.
   */
  private boolean validateInput() {
    switch (wanTypeIndex) {
      case 1:
        String ip = staticIpAddressField.getText().toString();
        String mask = staticIpMaskField.getText().toString();
        String gateway = staticIpGatewayField.getText().toString();
        String dns1 = staticIpDnsField.getText().toString();
        String dns2 = staticIpDns2Field.getText().toString();
        return validateStaticIp(ip, mask, gateway, dns1, dns2);
      case 2:
        String pppoeUsername = pppoeUsernameField.getText().toString();
        String pppoePassword = pppoePasswordField.getText().toString();
        return validatePppoeCredentials(pppoeUsername, pppoePassword);
      case 3:
        String l2tpUsername = l2tpUsernameField.getText().toString();
        String l2tpPassword = l2tpPasswordField.getText().toString();
        String vpnServer = l2tpVpnServerField.getText().toString();
        if (!validateL2tpCredentials(l2tpUsername, l2tpPassword)) {
          return false;
        }
        if (!validateVpnServer(vpnServer)) {
          return false;
        }
        if (secondaryConnectionIndex == 1) {
          String staticIp = l2tpStaticIpAddressField.getText().toString();
          String staticMask = l2tpStaticIpMaskField.getText().toString();
          String staticGateway = l2tpStaticIpGatewayField.getText().toString();
          String staticDns1 = l2tpStaticIpDnsField.getText().toString();
          String staticDns2 = l2tpStaticIpDns2Field.getText().toString();
          return validateL2tpStaticIp(staticIp, staticMask, staticGateway, staticDns1, staticDns2);
        }
        break;
      case 4:
        String pptpUsername = pptpUsernameField.getText().toString();
        String pptpPassword = pptpPasswordField.getText().toString();
        String pptpVpnServer = pptpVpnServerField.getText().toString();
        if (!validatePptpCredentials(pptpUsername, pptpPassword)) {
          return false;
        }
        if (!validatePptpVpnServer(pptpVpnServer)) {
          return false;
        }
        if (secondaryConnectionIndex == 1) {
          String staticIp = pptpStaticIpAddressField.getText().toString();
          String staticMask = pptpStaticIpMaskField.getText().toString();
          String staticGateway = pptpStaticIpGatewayField.getText().toString();
          String staticDns1 = pptpStaticIpDnsField.getText().toString();
          String staticDns2 = pptpStaticIpDns2Field.getText().toString();
          return validatePptpStaticIp(staticIp, staticMask, staticGateway, staticDns1, staticDns2);
        }
        break;
      case 5:
        String aftrName = dsLiteNameField.getText().toString();
        // Automatic AFTR mode needs no name, so the name field is not checked when the switch is
        // on.
        if (supportsAftrType() && aftrTypeSwitch.isChecked()) {
          return true;
        }
        return validateAftrName(aftrName);
    }
    return true;
  }

  /**
   * Only popups that are currently showing are dismissed and set to null. A popup that exists but
   * is hidden keeps its instance and is reused by its show method.
   */
  private void dismissPopups() {
    if (wanTypePopup != null && wanTypePopup.isShowing()) {
      wanTypePopup.dismiss();
      wanTypePopup = null;
    }
    if (l2tpSecondaryPopup != null && l2tpSecondaryPopup.isShowing()) {
      l2tpSecondaryPopup.dismiss();
      l2tpSecondaryPopup = null;
    }
    if (pptpSecondaryPopup != null && pptpSecondaryPopup.isShowing()) {
      pptpSecondaryPopup.dismiss();
      pptpSecondaryPopup = null;
    }
  }

  /**
   * Turns the current form into a new bean with the dial type strings that initViews maps back to
   * indices. The boolean constructor argument is true for dynamic_ip and pppoe and false for the
   * others. Values go in as typed, so validateInput must run first for them to be checked. An
   * index outside 0 to 6 gives null.
   */
  private QsWanBean buildWanBean() {
    switch (wanTypeIndex) {
      case 0:
        return new QsWanBean("dynamic_ip", true);
      case 1:
        String ip = staticIpAddressField.getText().toString();
        String mask = staticIpMaskField.getText().toString();
        String gateway = staticIpGatewayField.getText().toString();
        String dns1 = staticIpDnsField.getText().toString();
        String dns2 = staticIpDns2Field.getText().toString();
        QsIpInfoBean ipInfoBean = new QsIpInfoBean(ip, mask, gateway, dns1, dns2);
        return new QsWanBean("static_ip", false, ipInfoBean);
      case 2:
        String pppoeUserName = pppoeUsernameField.getText().toString();
        String pppoePwd = pppoePasswordField.getText().toString();
        QsIpAccountBean qsIpAccountBean = new QsIpAccountBean(pppoeUserName, pppoePwd);
        QsWanBean qsWanBean = new QsWanBean("pppoe", true, qsIpAccountBean);
        // The service bean is attached only when supported. Its names are the stored fields, which
        // may still hold earlier names while the service is disabled, because the dialog listener
        // updates names only when enabling.
        if (supportsPppoeService()) {
          qsWanBean.setServiceInfoBean(new ServiceInfoBean(pppoeServiceEnabled, pppoeServiceName, pppoeServerName));
        }
        return qsWanBean;
      case 3:
        String l2tpUsername = l2tpUsernameField.getText().toString();
        String l2tpPassword = l2tpPasswordField.getText().toString();
        String vpnServer = l2tpVpnServerField.getText().toString();
        // secondaryConnection is "static_ip" with connection info for index 1, and "dynamic_ip"
        // with no connection info for any other value.
        if (secondaryConnectionIndex == 1) {
          String staticIp = l2tpStaticIpAddressField.getText().toString();
          String staticMask = l2tpStaticIpMaskField.getText().toString();
          String staticGateway = l2tpStaticIpGatewayField.getText().toString();
          String staticDns1 = l2tpStaticIpDnsField.getText().toString();
          String staticDns2 = l2tpStaticIpDns2Field.getText().toString();
          QsIpAccountBean l2tpAccountBean = new QsIpAccountBean(l2tpUsername, l2tpPassword);
          l2tpAccountBean.setVpnServer(vpnServer);
          QsWanBean l2tpWanBean = new QsWanBean("l2tp", false, l2tpAccountBean);
          l2tpWanBean.setSecondaryConnection("static_ip");
          l2tpWanBean.setConnectionInfo(new QsIpInfoBean(staticIp, staticMask, staticGateway, staticDns1, staticDns2));
          return l2tpWanBean;
        } else {
          QsIpAccountBean l2tpAccountBean = new QsIpAccountBean(l2tpUsername, l2tpPassword);
          l2tpAccountBean.setVpnServer(vpnServer);
          QsWanBean l2tpWanBean = new QsWanBean("l2tp", false, l2tpAccountBean);
          l2tpWanBean.setSecondaryConnection("dynamic_ip");
          return l2tpWanBean;
        }
      case 4:
        String pptpUsername = pptpUsernameField.getText().toString();
        String pptpPassword = pptpPasswordField.getText().toString();
        String pptpVpnServer = pptpVpnServerField.getText().toString();
        if (secondaryConnectionIndex == 1) {
          String staticIp = pptpStaticIpAddressField.getText().toString();
          String staticMask = pptpStaticIpMaskField.getText().toString();
          String staticGateway = pptpStaticIpGatewayField.getText().toString();
          String staticDns1 = pptpStaticIpDnsField.getText().toString();
          String staticDns2 = pptpStaticIpDns2Field.getText().toString();
          QsIpAccountBean pptpAccountBean = new QsIpAccountBean(pptpUsername, pptpPassword);
          pptpAccountBean.setVpnServer(pptpVpnServer);
          QsWanBean pptpWanBean = new QsWanBean("pptp", false, pptpAccountBean);
          pptpWanBean.setSecondaryConnection("static_ip");
          pptpWanBean.setConnectionInfo(new QsIpInfoBean(staticIp, staticMask, staticGateway, staticDns1, staticDns2));
          return pptpWanBean;
        } else {
          QsIpAccountBean pptpAccountBean = new QsIpAccountBean(pptpUsername, pptpPassword);
          pptpAccountBean.setVpnServer(pptpVpnServer);
          QsWanBean pptpWanBean = new QsWanBean("pptp", false, pptpAccountBean);
          pptpWanBean.setSecondaryConnection("dynamic_ip");
          return pptpWanBean;
        }
      case 5:
        String aftrName = dsLiteNameField.getText().toString();
        QsWanBean dsliteWanBean = new QsWanBean("dslite", false);
        // Example: dsLiteVersion 2 with the switch on gives type "auto" and no name; with the
        // switch off it gives "manual" plus the typed name; dsLiteVersion 1 gives no type and
        // always the name.
        if (supportsAftrType()) {
          dsliteWanBean.setAftrType(aftrTypeSwitch.isChecked() ? "auto" : "manual");
        }
        if (!supportsAftrType() || !aftrTypeSwitch.isChecked()) {
          dsliteWanBean.setAftrName(aftrName);
        }
        return dsliteWanBean;
      case 6:
        return new QsWanBean("v6_plus", false);
      default:
        break;
    }
    return null;
  }

  /**
   * The listener replaces macCloneBean with the chosen bean; originalMacCloneBean keeps the
   * reference from the arguments.
   */
  private void showMacCloneDialog() {
    MacCloneFragment macCloneFragment = MacCloneFragment.newInstance(macCloneBean);
    macCloneFragment.setOnMacCloneChosenListener(bean -> macCloneBean = bean);
    macCloneFragment.show(getChildFragmentManager(), MacCloneFragment.class.getName());
  }

  /**
   * Opens the VLAN dialog with the current bean, capability flags and port data, and updates the
   * bean and the on/off label when the user picks.
   */
  private void showVlanDialog() {
    // Pass FAP port fields to VlanSettingDialog
    VlanSettingDialog vlanSettingDialog = VlanSettingDialog.newInstance(vlanBean,
        vlanVersion, supportsTag8021q, supportsTagIptv, isFapIptvPort, portCount, maxPort, wanPort, nickName, deviceName);
    vlanSettingDialog.setOnVlanSelectedListener(bean -> {
      vlanBean = bean;
      // A null bean or a disabled one shows the off string; only an enabled bean shows the on
      // string.
      vlanEnableView.setText((bean == null || !bean.isEnable()) ? R.string.ddns_status_off : R.string.speedtest_lasttime_days_on);
    });
    vlanSettingDialog.show(getChildFragmentManager(), VlanSettingDialog.class.getName());
  }

  /**
   * Hides the keyboard, then posts a NavigateEvent naming "IpSettingV2Fragment" with the data.
   * Whatever subscribes to that event on EventBus acts on it, since this fragment does not remove
   * itself.
   */
  private void finishWithResult(Bundle data) {
    hideKeyboard();
    EventBus.getDefault().post(new NavigateEvent("IpSettingV2Fragment", data));
  }

  private void hideKeyboard() {
    QuickSetupCommonUtils.hideKeyboard(getActivity());
  }

  private void setFieldError(TPMaterialTextView view, boolean isError) {
    if (isError) {
      view.showError();
    } else {
      view.clearError();
    }
  }

  /**
   * Needs rootView and the argument fields already set, since both view visibility and prefilling
   * depend on them; readArguments calls it last.
   */
  private void initViews() {
    detectedText = getString(R.string.quicksetup_ip_setting_detected);
    staticIpLayout = rootView.findViewById(R.id.ll_static_ip);
    pppoeLayout = rootView.findViewById(R.id.ll_pppoe);
    l2tpLayout = rootView.findViewById(R.id.ll_l2tp);
    pptpLayout = rootView.findViewById(R.id.ll_pptp);
    dsLiteLayout = rootView.findViewById(R.id.ll_ds_lite);
    l2tpStaticIpLayout = (LinearLayout) rootView.findViewById(R.id.ll_l2tp_static_ip);
    pptpStaticIpLayout = (LinearLayout) rootView.findViewById(R.id.ll_pptp_static_ip);

    staticIpAddressField = staticIpLayout.findViewById(R.id.edit_static_ip_address);
    staticIpMaskField = staticIpLayout.findViewById(R.id.edit_static_ip_mask);
    staticIpGatewayField = staticIpLayout.findViewById(R.id.edit_static_ip_gateway);
    staticIpDnsField = staticIpLayout.findViewById(R.id.edit_static_ip_dns);
    staticIpDns2Field = staticIpLayout.findViewById(R.id.edit_static_ip_dns2);
    // Builds the alternate-DNS label plus "(" optional ")" once and uses it as hint and floating
    // label on all three second-DNS fields.
    String staticDns2Hint = getString(R.string.quicksetup_ip_setting_static_alternate_dns) + "(" + getString(R.string.quicksetup_ip_setting_optional) + ")";
    staticIpDns2Field.setHint(staticDns2Hint);
    staticIpDns2Field.setFloatingLabelText(staticDns2Hint);

    pppoeUsernameField = pppoeLayout.findViewById(R.id.edit_pppoe_username);
    pppoePasswordField = pppoeLayout.findViewById(R.id.edit_pppoe_password);

    pppoeServiceLayout = pppoeLayout.findViewById(R.id.pppoe_service_ll);
    pppoeServiceEnableView = pppoeLayout.findViewById(R.id.pppoe_service_enable_tv);

    // Shown only when the PPPoE service is supported; its label text is set later in
    // applyWanTypeDetails or by the dialog listener.
    pppoeServiceLayout.setVisibility(supportsPppoeService() ? View.VISIBLE : View.GONE);
    pppoeServiceLayout.setOnClickListener(this);

    l2tpUsernameField = l2tpLayout.findViewById(R.id.edit_l2tp_username);
    l2tpPasswordField = l2tpLayout.findViewById(R.id.edit_l2tp_password);
    l2tpVpnServerField = l2tpLayout.findViewById(R.id.edit_l2tp_vpn_server);
    l2tpStaticIpAddressField = l2tpLayout.findViewById(R.id.edit_l2tp_static_ip_address);
    l2tpStaticIpMaskField = l2tpLayout.findViewById(R.id.edit_l2tp_static_ip_mask);
    l2tpStaticIpGatewayField = l2tpLayout.findViewById(R.id.edit_l2tp_static_ip_gateway);
    l2tpStaticIpDnsField = l2tpLayout.findViewById(R.id.edit_l2tp_static_ip_dns);
    l2tpStaticIpDns2Field = l2tpLayout.findViewById(R.id.edit_l2tp_static_ip_dns2);
    l2tpStaticIpDns2Field.setHint(staticDns2Hint);
    l2tpStaticIpDns2Field.setFloatingLabelText(staticDns2Hint);

    l2tpSecondaryView = (TextView) rootView.findViewById(R.id.tv_select_l2tp_secondary_connection);
    l2tpSecondaryView.setOnClickListener(this);

    pptpUsernameField = pptpLayout.findViewById(R.id.edit_pptp_username);
    pptpPasswordField = pptpLayout.findViewById(R.id.edit_pptp_password);
    pptpVpnServerField = pptpLayout.findViewById(R.id.edit_pptp_vpn_server);
    pptpStaticIpAddressField = pptpLayout.findViewById(R.id.edit_pptp_static_ip_address);
    pptpStaticIpMaskField = pptpLayout.findViewById(R.id.edit_pptp_static_ip_mask);
    pptpStaticIpGatewayField = pptpLayout.findViewById(R.id.edit_pptp_static_ip_gateway);
    pptpStaticIpDnsField = pptpLayout.findViewById(R.id.edit_pptp_static_ip_dns);
    pptpStaticIpDns2Field = pptpLayout.findViewById(R.id.edit_pptp_static_ip_dns2);
    pptpStaticIpDns2Field.setHint(staticDns2Hint);
    pptpStaticIpDns2Field.setFloatingLabelText(staticDns2Hint);

    pptpSecondaryView = (TextView) rootView.findViewById(R.id.tv_select_pptp_secondary_connection);
    pptpSecondaryView.setOnClickListener(this);

    aftrTypeSwitch = dsLiteLayout.findViewById(R.id.ds_lite_aftr_type_sw);
    aftrTypeTips = dsLiteLayout.findViewById(R.id.ds_lite_aftr_type_tips);
    dsLiteNameField = dsLiteLayout.findViewById(R.id.edit_ds_lite_name);
    aftrTypeGroup = dsLiteLayout.findViewById(R.id.ds_lite_aftr_type_group);

    // With AFTR type support the switch starts checked, meaning auto, with tips visible and the
    // name hidden; applyWanTypeDetails may later uncheck it from the bean. Without support only
    // the name field is shown.
    if (supportsAftrType()) {
      aftrTypeGroup.setVisibility(View.VISIBLE);
      aftrTypeTips.setVisibility(View.VISIBLE);
      dsLiteNameField.setVisibility(View.GONE);
      aftrTypeSwitch.setChecked(true);
    } else {
      aftrTypeGroup.setVisibility(View.GONE);
      aftrTypeTips.setVisibility(View.GONE);
      dsLiteNameField.setVisibility(View.VISIBLE);
    }

    // Keeps the tips and the name field opposite to each other: tips when automatic, the name
    // field when manual.
    aftrTypeSwitch.setOnSwitchCheckedChangeListener((v, isChecked, animator) -> {
      aftrTypeTips.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      dsLiteNameField.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    });

    LinearLayout vlanLayout = rootView.findViewById(R.id.ll_vlan_setting);
    TextView vlanTitleView = vlanLayout.findViewById(R.id.vlan_title_tv);
    // A vlanVersion above 2 selects the IPTV title, and any vlanVersion above 0 shows the row.
    vlanTitleView.setText(supportsIptvVlan() ? R.string.advanced_iptv_vlan_title : R.string.quicksetup_vlan_setting_vlan);
    vlanLayout.setVisibility(supportsVlan() ? View.VISIBLE : View.GONE);
    vlanLayout.setOnClickListener(this);
    vlanEnableView = vlanLayout.findViewById(R.id.vlan_enable_tv);
    // The initial label comes from the VLAN bean in the arguments, using the same on/off rule as
    // the dialog listener.
    vlanEnableView.setText((vlanBean == null || !vlanBean.isEnable()) ? R.string.ddns_status_off : R.string.speedtest_lasttime_days_on);

    Button nextBtn = rootView.findViewById(R.id.btn_bottom);
    nextBtn.setText(getString(R.string.common_next));
    nextBtn.setOnClickListener(this);

    ImageView backBtn = rootView.findViewById(R.id.img_back_wan);
    // INVISIBLE rather than GONE keeps the button's space in the layout when back is disabled.
    backBtn.setVisibility(backEnabled ? View.VISIBLE : View.INVISIBLE);
    backBtn.setOnClickListener(this);

    TextView typeTipText = rootView.findViewById(R.id.tv_type_tip);

    selectedTypeView = rootView.findViewById(R.id.tv_select_type);
    selectedTypeView.setOnClickListener(this);

    TextView macCloneView = rootView.findViewById(R.id.tv_setting);
    // Also INVISIBLE rather than GONE, so the layout keeps its space when MAC clone is not
    // supported.
    macCloneView.setVisibility(supportsMacClone() ? View.VISIBLE : View.INVISIBLE);
    macCloneView.setOnClickListener(this);

    // Both indices must be set before applyWanTypeDetails, which reads them. An unknown or empty
    // dial type leaves wanTypeIndex at 0, and an unknown secondary value leaves
    // secondaryConnectionIndex at 0. Without a bean no form is shown and the type label stays as
    // the layout sets it.
    if (wanBean != null) {
      String dialType = wanBean.getDialType();
      if (!TextUtils.isEmpty(dialType)) {
        switch (dialType) {
          case "dynamic_ip":
            wanTypeIndex = 0;
            break;
          case "static_ip":
            wanTypeIndex = 1;
            break;
          case "pppoe":
            wanTypeIndex = 2;
            break;
          case "l2tp":
            wanTypeIndex = 3;
            break;
          case "pptp":
            wanTypeIndex = 4;
            break;
          case "dslite":
            wanTypeIndex = 5;
            break;
          case "v6_plus":
            wanTypeIndex = 6;
            break;
          default:
        }
      }
      String secondaryConnection = wanBean.getSecondaryConnection();
      if (!TextUtils.isEmpty(secondaryConnection)) {
        switch (secondaryConnection) {
          case "dynamic_ip":
            secondaryConnectionIndex = 0;
            break;
          case "static_ip":
            secondaryConnectionIndex = 1;
            break;
          default:
        }
      }
      applyWanTypeDetails(wanBean);
    }

    // Sets the heading text from tipType using the mapping described at the field.
    switch (tipType) {
      case 49:
        typeTipText.setText(getString(R.string.quicksetup_ip_setting_we_need));
        break;
      case 50:
        typeTipText.setText(getString(R.string.quicksetup_ip_setting_unknown));
        break;
      case 51:
        typeTipText.setText(getString(R.string.quicksetup_ip_setting_password_error));
        break;
      default:
        typeTipText.setText(getString(R.string.quicksetup_ip_setting_we_need));
        break;
    }
  }

  /**
   * Copies every argument into fields and then always calls initViews. Without arguments the
   * fields keep their defaults and both original beans stay null.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      tipType = bundle.getInt("tip_type", 49);
      wanBean = (QsWanBean) bundle.getSerializable("M5WanBean");
      vlanBean = (QsVlanBean) bundle.getSerializable("VLANBean");
      macCloneBean = (QsMacCloneBean) bundle.getSerializable("MACCloneBean");
      backEnabled = bundle.getBoolean("is_back");
      vlanVersion = bundle.getInt("vlan_version", 0);
      pptpVersion = bundle.getInt("pptp_version", 0);
      l2tpVersion = bundle.getInt("l2tp_version", 0);
      macCloneVersion = bundle.getInt("mac_clone_version", 0);
      dsLiteVersion = bundle.getInt("ds_lite_version", 0);
      v6PlusVersion = bundle.getInt("v6_plus_version", 0);
      pppoeServiceVersion = bundle.getInt("pppoe_service_version", 0);
      supportsTag8021q = bundle.getBoolean("is_support_tag_802_1q");
      supportsTagIptv = bundle.getBoolean("is_support_tag_iptv");
      isFapIptvPort = bundle.getBoolean("is_fap_iptv_port");
      // The port fields are read only when the flag is set. Otherwise portCount 4, maxPort 3,
      // wanPort 0, nickName "" and deviceName null stay as declared.
      if (isFapIptvPort) {
        portCount = bundle.getInt("port_count");
        maxPort = bundle.getInt("max_port");
        wanPort = bundle.getInt("wan_port");
        nickName = bundle.getString("nick_name");
        deviceName = bundle.getString("device");
      }
      // keep the incoming beans to hand back when going back
      originalVlanBean = vlanBean;
      originalMacCloneBean = macCloneBean;
    }
    initViews();
  }

  /**
   * Thresholds: dsLiteVersion 1 lists DS-Lite in the type popup, which only needs a value above 0,
   * with just the name field; 2 or more adds the auto/manual switch.
   */
  private boolean supportsAftrType() {
    return dsLiteVersion > 1;
  }

  private boolean supportsMacClone() {
    return macCloneVersion > 0;
  }

  private boolean supportsPppoeService() {
    return pppoeServiceVersion > 0;
  }

  private boolean supportsVlan() {
    return vlanVersion > 0;
  }

  /**
   * vlanVersion 1 or 2 shows the plain VLAN row; 3 or more switches its title to the IPTV one.
   */
  private boolean supportsIptvVlan() {
    return vlanVersion > 2;
  }

  /**
   * Writes every argument under the same keys that readArguments reads. The port and name entries
   * are written only when isFapIptvPort is true, with nulls replaced by 2, 1, 0, "" and "".
   */
  public static IpSettingFragment newInstance(int tipType, QsWanBean wanBean, QsVlanBean vlanBean, QsMacCloneBean macCloneBean,
                                              boolean backEnabled, int vlanVersion, int pptpVersion, int l2tpVersion,
                                              int macCloneVersion, int dsLiteVersion, int v6PlusVersion, int pppoeServiceVersion,
                                              boolean supportsTag8021q, boolean supportsTagIptv, boolean isFapIptvPort, Integer portCount, Integer maxPort,
                                              Integer wanPort, String nickName, String deviceName) {
    Bundle bundle = new Bundle();
    bundle.putInt("tip_type", tipType);
    bundle.putSerializable("M5WanBean", wanBean);
    bundle.putSerializable("VLANBean", vlanBean);
    bundle.putSerializable("MACCloneBean", macCloneBean);
    bundle.putBoolean("is_back", backEnabled);
    bundle.putInt("vlan_version", vlanVersion);
    bundle.putInt("pptp_version", pptpVersion);
    bundle.putInt("l2tp_version", l2tpVersion);
    bundle.putInt("mac_clone_version", macCloneVersion);
    bundle.putInt("ds_lite_version", dsLiteVersion);
    bundle.putInt("v6_plus_version", v6PlusVersion);
    bundle.putInt("pppoe_service_version", pppoeServiceVersion);
    bundle.putBoolean("is_fap_iptv_port", isFapIptvPort);
    bundle.putBoolean("is_support_tag_802_1q", supportsTag8021q);
    bundle.putBoolean("is_support_tag_iptv", supportsTagIptv);
    if (isFapIptvPort) {
      bundle.putInt("port_count", portCount == null ? 2 : portCount);
      bundle.putInt("max_port", maxPort == null ? 1 : maxPort);
      bundle.putInt("wan_port", wanPort == null ? 0 : wanPort);
      bundle.putString("nick_name", nickName == null ? "" : nickName);
      bundle.putString("device", deviceName == null ? "" : deviceName);
    }
    IpSettingFragment fragment = new IpSettingFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Sends the current VLAN and MAC clone beans and a wan bean freshly built from the form. Both
   * is_close_all and is_back copy backEnabled. onClick calls it only after validateInput passes.
   */
  private void goToNextStep() {
    Bundle results = new Bundle();
    results.putBoolean("is_close_all", backEnabled);
    results.putBoolean("is_back", backEnabled);
    results.putSerializable("VLANBean", vlanBean);
    results.putSerializable("M5WanBean", buildWanBean());
    results.putSerializable("MACCloneBean", macCloneBean);

    finishWithResult(results);
  }

  /**
   * Creates the popup once and caches it, then resets both items' selected state and marks the one
   * matching secondaryConnectionIndex on every show. The third constructor argument makes it
   * focusable, and an interceptor returning false lets touches go through normally.
   */
  private void showL2tpSecondaryPopup(View anchor) {
    if (l2tpSecondaryPopup == null) {
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ppw_quick_setup_ip_setting_l2tp_second_connection_v2, null);
      l2tpSecondaryPopup = new PopupWindow(contentView, ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
      l2tpSecondaryPopup.setTouchable(true);
      l2tpSecondaryPopup.setTouchInterceptor((view, motionEvent) -> false);
      l2tpSecondaryDynamicView = contentView.findViewById(R.id.tv_l2tp_second_dynamic_ip);
      l2tpSecondaryStaticView = contentView.findViewById(R.id.tv_l2tp_second_static_ip);

      l2tpSecondaryDynamicView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
      l2tpSecondaryStaticView.setText(getString(R.string.quicksetup_ip_setting_static_ip));

      l2tpSecondaryDynamicView.setOnClickListener(this);
      l2tpSecondaryStaticView.setOnClickListener(this);
    }
    l2tpSecondaryDynamicView.setSelected(false);
    l2tpSecondaryStaticView.setSelected(false);
    switch (secondaryConnectionIndex) {
      case 0:
        l2tpSecondaryDynamicView.setSelected(true);
        break;
      case 1:
        l2tpSecondaryStaticView.setSelected(true);
        break;
      default:
        break;
    }
    // The offsets are in pixels, so the popup appears 50 left of and 120 above the anchor's
    // lower-left corner.
    l2tpSecondaryPopup.showAsDropDown(anchor, -50, -120);
  }

  /**
   * Opens the service dialog with the stored state. The listener always stores the enabled flag
   * and label, but replaces the names only when enabling, so turning the service off keeps the
   * previous names.
   */
  private void showPppoeAdvancedDialog() {
    WanPPPoEAdvancedFragment wanPPPoEAdvancedFragment = WanPPPoEAdvancedFragment.newInstance(pppoeServiceEnabled, pppoeServiceName, pppoeServerName);
    wanPPPoEAdvancedFragment.show(getChildFragmentManager(), WanPPPoEAdvancedFragment.class.getName());
    wanPPPoEAdvancedFragment.setOnDoneListener((enable, service, server) -> {
      pppoeServiceEnabled = enable;
      if (enable) {
        pppoeServiceName = service;
        pppoeServerName = server;
      }

      pppoeServiceEnableView.setText(getString(enable ? R.string.common_enabled :
          R.string.common_disabled));
    });
  }

  /**
   * Same caching and selection reset as the L2TP popup, with PPTP layout and ids.
   */
  private void showPptpSecondaryPopup(View anchor) {
    if (pptpSecondaryPopup == null) {
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ppw_quick_setup_ip_setting_pptp_second_connection_v2, null);
      pptpSecondaryPopup = new PopupWindow(contentView, ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
      pptpSecondaryPopup.setTouchable(true);
      pptpSecondaryPopup.setTouchInterceptor((view, motionEvent) -> false);
      pptpDynamicIpView = contentView.findViewById(R.id.tv_pptp_second_dynamic_ip);
      pptpStaticIpView = contentView.findViewById(R.id.tv_pptp_second_static_ip);

      pptpDynamicIpView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
      pptpStaticIpView.setText(getString(R.string.quicksetup_ip_setting_static_ip));

      pptpDynamicIpView.setOnClickListener(this);
      pptpStaticIpView.setOnClickListener(this);
    }
    pptpDynamicIpView.setSelected(false);
    pptpStaticIpView.setSelected(false);
    switch (secondaryConnectionIndex) {
      case 0:
        pptpDynamicIpView.setSelected(true);
        break;
      case 1:
        pptpStaticIpView.setSelected(true);
        break;
      default:
        break;
    }
    // Uses the same pixel offsets as the other two popups.
    pptpSecondaryPopup.showAsDropDown(anchor, -50, -120);
  }

  /**
   * Shows the connection type list with the current type marked. Dynamic IP, static IP and PPPoE
   * are always listed; L2TP, PPTP, DS-Lite and v6_plus appear only when their versions are above
   * 0. Visibility is set only when the popup is created.
   */
  private void showWanTypePopup(View anchor) {
    if (wanTypePopup == null) {
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ppw_quick_setup_ip_setting_v2, null);
      wanTypePopup = new PopupWindow(contentView, ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
      wanTypePopup.setTouchable(true);
      wanTypePopup.setTouchInterceptor((view, motionEvent) -> false);
      dynamicIpView = contentView.findViewById(R.id.tv_dynamic_ip);
      pppoeView = contentView.findViewById(R.id.tv_pppoe);
      staticIpView = contentView.findViewById(R.id.tv_static_ip);
      l2tpView = contentView.findViewById(R.id.tv_l2tp);
      pptpView = contentView.findViewById(R.id.tv_pptp);
      dsLiteView = contentView.findViewById(R.id.tv_ds_lite);
      v6PlusView = contentView.findViewById(R.id.tv_v6_plus);

      dynamicIpView.setText(getString(R.string.quicksetup_ip_setting_dynamic_ip));
      staticIpView.setText(getString(R.string.quicksetup_ip_setting_static_ip));
      pppoeView.setText(getString(R.string.quicksetup_ip_setting_pppoe));
      l2tpView.setText(getString(R.string.advanced_ipv4_l2tp));
      pptpView.setText(getString(R.string.advanced_ipv4_pptp));
      dsLiteView.setText(getString(R.string.advanced_ipv4_ds_lite));
      v6PlusView.setText(getString(R.string.advanced_ipv4_v6_plus));

      dynamicIpView.setOnClickListener(this);
      pppoeView.setOnClickListener(this);
      staticIpView.setOnClickListener(this);
      l2tpView.setOnClickListener(this);
      pptpView.setOnClickListener(this);
      dsLiteView.setOnClickListener(this);
      v6PlusView.setOnClickListener(this);

      l2tpView.setVisibility(l2tpVersion > 0 ? View.VISIBLE : View.GONE);
      pptpView.setVisibility(pptpVersion > 0 ? View.VISIBLE : View.GONE);
      dsLiteView.setVisibility(dsLiteVersion > 0 ? View.VISIBLE : View.GONE);
      v6PlusView.setVisibility(v6PlusVersion > 0 ? View.VISIBLE : View.GONE);
    }
    // All items are cleared before marking, so only the current wanTypeIndex is marked even though
    // the views are reused.
    dynamicIpView.setSelected(false);
    staticIpView.setSelected(false);
    pppoeView.setSelected(false);
    l2tpView.setSelected(false);
    pptpView.setSelected(false);
    dsLiteView.setSelected(false);
    v6PlusView.setSelected(false);
    switch (wanTypeIndex) {
      case 0:
        dynamicIpView.setSelected(true);
        break;
      case 1:
        staticIpView.setSelected(true);
        break;
      case 2:
        pppoeView.setSelected(true);
        break;
      case 3:
        l2tpView.setSelected(true);
        break;
      case 4:
        pptpView.setSelected(true);
        break;
      case 5:
        dsLiteView.setSelected(true);
        break;
      case 6:
        v6PlusView.setSelected(true);
      default:
        break;
    }
    wanTypePopup.showAsDropDown(anchor, -50, -120);
  }

  /**
   * Type and secondary items set their index, dismiss the popups and reapply with a null bean, so
   * values typed in other forms are kept. Only the dynamic IP item and the two dynamic secondary
   * items also hide the keyboard. Next validates before goToNextStep; back skips validation.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_bottom:
        if (validateInput()) {
          goToNextStep();
        }
        break;
      case R.id.pppoe_service_ll:
        showPppoeAdvancedDialog();
        break;
      case R.id.ll_vlan_setting:
        showVlanDialog();
        break;
      case R.id.img_back_wan:
        goBackToPrevious();
        break;
      case R.id.tv_dynamic_ip:
        dismissPopups();
        hideKeyboard();
        wanTypeIndex = 0;
        applyWanTypeDetails(null);
        break;
      case R.id.tv_pppoe:
        wanTypeIndex = 2;
        dismissPopups();
        applyWanTypeDetails(null);
        break;
      case R.id.tv_static_ip:
        wanTypeIndex = 1;
        dismissPopups();
        applyWanTypeDetails(null);
        break;
      case R.id.tv_l2tp:
        wanTypeIndex = 3;
        dismissPopups();
        applyWanTypeDetails(null);
        break;
      case R.id.tv_pptp:
        wanTypeIndex = 4;
        dismissPopups();
        applyWanTypeDetails(null);
        break;
      case R.id.tv_ds_lite:
        wanTypeIndex = 5;
        dismissPopups();
        applyWanTypeDetails(null);
        break;
      case R.id.tv_v6_plus:
        wanTypeIndex = 6;
        dismissPopups();
        applyWanTypeDetails(null);
        break;
      case R.id.tv_select_type:
        hideKeyboard();
        showWanTypePopup(v);
        break;
      case R.id.tv_select_l2tp_secondary_connection:
        hideKeyboard();
        showL2tpSecondaryPopup(v);
        break;
      case R.id.tv_l2tp_second_dynamic_ip:
        dismissPopups();
        hideKeyboard();
        secondaryConnectionIndex = 0;
        applyWanTypeDetails(null);
        break;
      case R.id.tv_l2tp_second_static_ip:
        dismissPopups();
        secondaryConnectionIndex = 1;
        applyWanTypeDetails(null);
        break;
      case R.id.tv_select_pptp_secondary_connection:
        hideKeyboard();
        showPptpSecondaryPopup(v);
        break;
      case R.id.tv_pptp_second_dynamic_ip:
        dismissPopups();
        hideKeyboard();
        secondaryConnectionIndex = 0;
        applyWanTypeDetails(null);
        break;
      case R.id.tv_pptp_second_static_ip:
        dismissPopups();
        secondaryConnectionIndex = 1;
        applyWanTypeDetails(null);
        break;
      case R.id.tv_setting:
        showMacCloneDialog();
        break;
      default:
        break;
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // rootView must be assigned before readArguments, because initViews looks up every view
    // through it.
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ip_setting_v2, container, false);
    readArguments();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Hides the keyboard before the view is torn down, while the activity is still reachable
    // through getActivity.
    hideKeyboard();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Two screen names are recorded on every resume, not just the first.
    AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceIPSettingV2");
    AnalyticsTracker.getInstance().trackScreen("OnBoardingWanSettingV2");

    // The back key is intercepted only when back is enabled. The view needs focus to get key
    // events, so focus is requested on every resume. Only the back key's ACTION_UP triggers
    // goBackToPrevious and is consumed; its ACTION_DOWN and all other keys return false and pass
    // on.
    if (backEnabled && getView() != null) {
      getView().setFocusableInTouchMode(true);
      getView().requestFocus();
      getView().setOnKeyListener((v, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_UP) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackToPrevious();
            return true;
          }
        }
        return false;
      });
    }
  }
}
