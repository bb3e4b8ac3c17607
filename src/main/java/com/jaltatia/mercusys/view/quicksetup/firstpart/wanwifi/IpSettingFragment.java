/*
 * Lets the user pick how the device's WAN connects (dynamic IP, static IP or PPPoE), fills in
 * saved values, checks the typed fields and sends the result on. newInstance stores an optional
 * tip message and a QsWanBean. initViews reads them, preselects and prefills the matching type
 * through applyDialType, and shows the message after a short delay. The three type icons set
 * dialType and enable the connect button, which runs submitWan: it validates the fields for the
 * current type, stores a new QsWanBean in resultBundle and posts it in a NavigateEvent on the
 * default EventBus.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import org.greenrobot.eventbus.EventBus;

public class IpSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Stays 0 until initViews maps a saved type or an icon is tapped; submitWan and applyDialType
     * do nothing for any other value.
     */
    private int dialType; // 0 dynamic ip  1 static ip 2 pppoe

    private TPMaterialTextView /*static*/staticIpAddressView;
    private TPMaterialTextView staticMaskView;
    private TPMaterialTextView staticGatewayView;
    private TPMaterialTextView staticDnsView;
    private TPMaterialTextView staticDns2View;
    private TPMaterialTextView /*pppoe*/pppoeUsernameView;
    private TPMaterialTextView pppoePasswordView;

    private Button connectButton;
    /**
     * Created fresh in initViews and reused for every submit; each successful submit overwrites
     * the same "M5WanBean" key, so the bundle carries only the latest choice.
     */
    private Bundle resultBundle;

    private ImageView dynamicIpIcon;
    private ImageView staticIpIcon;
    private ImageView pppoeIcon;
    private LinearLayout staticIpLayout;
    private LinearLayout pppoeLayout;

    private String msg;
    /**
     * Saved configuration from the arguments, used only to preselect and prefill; submitWan builds
     * a new bean in a local of the same name and does not change this one.
     */
    private QsWanBean wanBean;

    {
        resultBundle = null;
        msg = null;
        wanBean = null;
    }

    public static IpSettingFragment newInstance(String msg, QsWanBean wanBean) {
        // Both values may be null; initViews then skips the prefill and the delayed message.
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putSerializable("M5WanBean", wanBean);
        IpSettingFragment fragment = new IpSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_ip_setting_new_vi, container, false);
        initViews(view);
        return view;
    }

    private void setFieldError(TPMaterialTextView field, boolean error) {
        if (error) {
            field.showError();
        } else {
            field.clearError();
        }
    }

    private void submitWan() {
        QsWanBean wanBean;
        // Each case ends by putting the new bean in resultBundle, hiding the keyboard and posting;
        // a failed validation returns before any of that, so nothing is sent and the bundle keeps
        // its previous content.
        switch (dialType) {
            case 0: {
                // Dynamic IP has no fields to check, so it is sent at once with no address or
                // account data.
                wanBean = new QsWanBean("dynamic_ip", true);
                resultBundle.putSerializable("M5WanBean", wanBean);
                hideKeyboard();
                postIpSettingEvent();
                break;
            }

            case 1: {
                String ip = staticIpAddressView.getText().toString();
                String mask = staticMaskView.getText().toString();
                String gateway = staticGatewayView.getText().toString();
                String dns = staticDnsView.getText().toString();
                String dns2 = staticDns2View.getText().toString();

                // Stops at the first invalid field; validateStatic has already shown the dialog
                // and marked the field.
                if (!validateStatic(ip, mask, gateway, dns, dns2)) return ;

                QsIpInfoBean ipInfo = new QsIpInfoBean(ip, mask, gateway, dns, dns2);
                wanBean = new QsWanBean("static_ip", false, ipInfo);
                resultBundle.putSerializable("M5WanBean", wanBean);
                hideKeyboard();
                postIpSettingEvent();
                break;
            }
            case 2: {
                String userName = pppoeUsernameView.getText().toString();
                String password = pppoePasswordView.getText().toString();

                // Only overlong values fail here; an empty username or password is accepted.
                if (!validatePppoe(userName, password)) return ;

                QsIpAccountBean accountInfo = new QsIpAccountBean(userName, password);
                wanBean = new QsWanBean("pppoe", true, accountInfo);
                resultBundle.putSerializable("M5WanBean", wanBean);
                hideKeyboard();
                postIpSettingEvent();
                break;
            }
        }
    }

    /**
     * Checks the username, then the password, stopping at the first one longer than 255
     * characters; null or empty values pass. Example: a 256-character username shows the username
     * dialog, marks that field and returns false before the password is looked at, so the password
     * field keeps whatever error state it had.
     */
    private boolean validatePppoe(String userName, String password) {
        if (userName != null && userName.length() > 255) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
            setFieldError(pppoeUsernameView, true);
            return false;
        } else {
            setFieldError(pppoeUsernameView, false);
        }

        if (password != null && password.length() > 255) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
            setFieldError(pppoePasswordView, true);
            return false;
        } else {
            setFieldError(pppoePasswordView, false);
        }
        return true;
    }

    /**
     * Runs five checks in a fixed order (address, mask, gateway, primary DNS, optional secondary
     * DNS) and returns false at the first failure, after showing its dialog and marking that
     * field. Each field that passes before it has its error cleared. Fields after the failing one
     * are not checked and keep their earlier error state.
     */
    private boolean validateStatic(String staticIp, String mask, String gateway, String dns, String dns2) {
        if (!QuickSetupCommonUtils.isValidIpAddress(staticIp)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
            setFieldError(staticIpAddressView, true);
            return false;
        } else {
            setFieldError(staticIpAddressView, false);
        }

        if (!QuickSetupCommonUtils.isValidSubnetMask(mask)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
            setFieldError(staticMaskView, true);
            return false;
        } else {
            setFieldError(staticMaskView, false);
        }

        if (!QuickSetupCommonUtils.isValidGateway(gateway)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
            setFieldError(staticGatewayView, true);
            return false;
        } else {
            setFieldError(staticGatewayView, false);
        }

        if (!QuickSetupCommonUtils.isValidDns(dns)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            setFieldError(staticDnsView, true);
            return false;
        } else {
            setFieldError(staticDnsView, false);
        }

        if (!QuickSetupCommonUtils.isValidOptionalDns(dns2)) {
            // The secondary DNS shares the primary DNS message; only the marked field shows which
            // of the two failed.
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            setFieldError(staticDns2View, true);
            return false;
        } else {
            setFieldError(staticDns2View, false);
        }

        return true;
    }

    private void postIpSettingEvent() {
        // Carries resultBundle, so the receiver gets the bean under "M5WanBean", the same key
        // newInstance uses for its input.
        NavigateEvent navigateEvent = new NavigateEvent("IpSettingFragment", resultBundle);
        EventBus.getDefault().post(navigateEvent);
    }

    private void hideKeyboard() {
        if (this.getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) (this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            // Hides only when the input method is active and a view in the activity has focus,
            // because the window token comes from that focused view; HIDE_NOT_ALWAYS leaves open a
            // keyboard that was forced open.
            if (inputMethodManager != null && inputMethodManager.isActive() && this.getActivity() != null && this.getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initViews(ViewGroup fragment) {

        // get data from bundle
        Bundle args = getArguments();
        if (args != null) {
            msg = args.getString("msg");
            wanBean = (QsWanBean) args.getSerializable("M5WanBean");
        }


        // Created here, once per new view, so it starts empty before submitWan writes to it.
        resultBundle = new Bundle();

        dynamicIpIcon = fragment.findViewById(R.id.image_dynamic_ip);
        staticIpIcon = fragment.findViewById(R.id.image_static_ip);
        pppoeIcon = fragment.findViewById(R.id.image_pppoe);
        staticIpLayout = fragment.findViewById(R.id.ll_static_ip);
        pppoeLayout = fragment.findViewById(R.id.ll_pppoe);

        staticIpAddressView = fragment.findViewById(R.id.edit_static_ip_address);
        staticMaskView = fragment.findViewById(R.id.edit_static_ip_mask);
        staticGatewayView = fragment.findViewById(R.id.edit_static_ip_gateway);
        staticDnsView = fragment.findViewById(R.id.edit_static_ip_dns);
        staticDns2View = fragment.findViewById(R.id.edit_static_ip_dns2);
        // The hint is built as the alternate-DNS label followed by the optional label in
        // parentheses, and it is used for both the hint and the floating label.
        String alternateDnsHint = getString(R.string.quicksetup_ip_setting_static_alternate_dns) + "(" + getString(R.string.quicksetup_ip_setting_optional) + ")";
        staticDns2View.setHint(alternateDnsHint);
        staticDns2View.setFloatingLabelText(alternateDnsHint);
        pppoeUsernameView = fragment.findViewById(R.id.edit_pppoe_username);
        pppoePasswordView = fragment.findViewById(R.id.edit_pppoe_password);

        connectButton = fragment.findViewById(R.id.btn_bottom);
        connectButton.setText(getString(R.string.quicksetup_ip_setting_connect));
        // Connect stays disabled until a type is known, either from the saved bean below or from
        // tapping an icon, so submitWan is not reached before a choice is made.
        connectButton.setEnabled(false);
        connectButton.setClickable(false);
        connectButton.setOnClickListener(this);

        dynamicIpIcon.setOnClickListener(this);
        staticIpIcon.setOnClickListener(this);
        pppoeIcon.setOnClickListener(this);

        if (wanBean != null) {
            String dialType = wanBean.getDialType();
            // A non-empty type string that matches no case leaves this.dialType at its current
            // value (0 on a new fragment), so the screen still opens on that type with connect
            // enabled.
            if (dialType != null && !dialType.isEmpty()) {
                switch (dialType) {
                    case "dynamic_ip": {
                        this.dialType = 0;
                        break;
                    }
                    case "static_ip": {
                        this.dialType = 1;
                        break;
                    }
                    case "pppoe": {
                        this.dialType = 2;
                        break;
                    }
                }
                applyDialType(this.dialType, wanBean);
                connectButton.setEnabled(true);
                connectButton.setClickable(true);
            }
        }

        if (msg != null) {
            // Delayed 800 ms on the current thread's looper; getActivity() is read when the
            // runnable runs, not when it is posted.
            new Handler().postDelayed(() -> UiHelper.showTipDialog(getActivity(), msg), 800);
        }
    }

    /**
     * Selects one icon and shows the matching field group; when a bean is given, its saved values
     * are copied into the fields first. Cases 0 and 1 break to the shared last line, which hides
     * the PPPoE group. Case 2 returns early so that group stays visible, and an unknown type
     * returns without changing anything.
     */
    private void applyDialType(final int dialType, final QsWanBean wanBean) {
        switch (dialType) {
            case 0: {
                dynamicIpIcon.setSelected(true);
                staticIpIcon.setSelected(false);
                pppoeIcon.setSelected(false);
                staticIpLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // Clicks pass null here, so switching types keeps what the user already typed
                // instead of reloading saved values.
                if (wanBean != null) {
                    QsIpInfoBean ipInfoBean = wanBean.getIpInfo();
                    if (ipInfoBean != null) {
                        staticIpAddressView.setText(ipInfoBean.getIp());
                        staticMaskView.setText(ipInfoBean.getMask());
                        staticGatewayView.setText(ipInfoBean.getGateway());
                        staticDnsView.setText(ipInfoBean.getDns1());
                        staticDns2View.setText(ipInfoBean.getDns2());
                    }
                }
                staticIpIcon.setSelected(true);
                dynamicIpIcon.setSelected(false);
                pppoeIcon.setSelected(false);
                staticIpLayout.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                if (wanBean != null) {
                    QsIpAccountBean ipAccountBean = wanBean.getUserInfo();
                    if (ipAccountBean != null) {
                        pppoeUsernameView.setText(ipAccountBean.getUsername());
                        pppoePasswordView.setText(ipAccountBean.getPassword());

                    }
                }
                dynamicIpIcon.setSelected(false);
                staticIpIcon.setSelected(false);
                pppoeIcon.setSelected(true);
                staticIpLayout.setVisibility(View.GONE);
                pppoeLayout.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
        pppoeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom: {
                submitWan();
                break;
            }
            case R.id.image_dynamic_ip: {
                connectButton.setEnabled(true);
                connectButton.setClickable(true);
                dialType = 0;
                // Only the dynamic choice hides the keyboard, since applyDialType then shows no
                // field group; static and PPPoE leave the keyboard as it is.
                hideKeyboard();
                applyDialType(dialType, null);
                break;
            }
            case R.id.image_static_ip: {
                connectButton.setEnabled(true);
                connectButton.setClickable(true);
                dialType = 1;
                applyDialType(dialType, null);
                break;
            }
            case R.id.image_pppoe: {
                connectButton.setEnabled(true);
                connectButton.setClickable(true);
                dialType = 2;
                applyDialType(dialType, null);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any keyboard left open by the static or PPPoE fields when the view goes away.
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceIPSetting");
    }
}
