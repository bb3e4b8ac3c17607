/*
 * Lets the user edit a prefilled network name and password, check them against rules built from
 * the fragment arguments, and post a NavigateEvent carrying the new pair. newInstance stores the
 * wireless bean, a strong-password flag and an optional WirelessSpecBean. bindViews reads these
 * into the length limits, regex and flags that validateInputs, getMinPasswordLength,
 * getMaxPasswordLength and getPasswordErrorHint all share. The submit button runs validateInputs
 * and then submitWifi. The underlined link opens a reusable hint overlay that onDestroyView
 * dismisses.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;
import app.net.address.IpAddressUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.PopupOverlay;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import org.greenrobot.eventbus.EventBus;

public class SameSsidFragment extends Fragment implements View.OnClickListener {
    private String ssid;
    private String password;
    private TPMaterialTextView nameEdit;
    private TPMaterialTextView passwordEdit;
    private PopupOverlay hintDialog;
    /**
     * Length limits from the spec bean; they are null when no spec was passed, and the getters
     * then use fixed defaults.
     */
    private Integer minPasswordLength;
    private Integer maxPasswordLength;
    private boolean requireStrongPassword = false;
    /**
     * True only when the spec bean supplied its own regex; a fallback regex alone leaves this
     * false.
     */
    private boolean hasPasswordRegex = false;
    private String passwordRegex;

    /**
     * Checks stop at the first failure, which marks the offending field and shows a tip. The order
     * is: empty name, SSID validity, leading space, password length range, regex or strength
     * check, then general password validity. A name failure leaves the password field's error
     * state as it was.
     */
    private boolean validateInputs() {
        String name = this.nameEdit.getText().toString();
        String pass = this.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.setFieldError(this.nameEdit, true);
            UiHelper.showTipDialogRes(this.getActivity(), R.string.quicksetup_network_input_empty_name);
            return false;
        }
        if (!IpAddressUtils.isValidSsid(name)) {
            this.setFieldError(this.nameEdit, true);
            UiHelper.showTipDialogRes(this.getActivity(), R.string.quicksetup_network_input_name_too_long);
            return false;
        }
        if (!TextUtils.isEmpty(name) && name.startsWith(" ")) {
            this.setFieldError(this.nameEdit, true);
            UiHelper.showTipDialogRes(this.getActivity(), R.string.wireless_network_name_cannot_start_with_space);
            return false;
        } else {
            this.setFieldError(this.nameEdit, false);
            // An empty password or one shorter than the minimum takes the else branch below. For
            // example, with no strong requirement, a 7-character password fails against the
            // minimum of 8.
            if (!TextUtils.isEmpty(pass) && pass.length() >= this.getMinPasswordLength()) {
                if (pass.length() > this.getMaxPasswordLength()) {
                    this.setFieldError(this.passwordEdit, true);
                    UiHelper.showTipDialogRes(this.getActivity(), R.string.quicksetup_network_input_pwd_too_long);
                    return false;
                } else {
                    // With a spec regex, strength is judged by checkPasswordRegex alone. Without
                    // one, a strong requirement uses the common strength check. Either way, a
                    // passing password still has to pass isValidPassword.
                    if (this.requireStrongPassword && this.hasPasswordRegex) {
                        if (!this.checkPasswordRegex(pass)) {
                            return false;
                        }
                    } else if (this.requireStrongPassword && !QuickSetupCommonUtils.isStrongPassword(pass)) {
                        this.setFieldError(this.passwordEdit, true);
                        UiHelper.showTipDialogRes(this.getActivity(), R.string.wireless_password_isp_error_tip);
                        return false;
                    }
                    if (!IpAddressUtils.isValidPassword(pass)) {
                        this.setFieldError(this.passwordEdit, true);
                        UiHelper.showTipDialogRes(this.getActivity(), R.string.quicksetup_network_input_pwd_invalid);
                        return false;
                    } else {
                        this.setFieldError(this.passwordEdit, false);
                        return true;
                    }
                }
            } else {
                this.setFieldError(this.passwordEdit, true);
                UiHelper.showTipDialog(this.getActivity(), this.getPasswordErrorHint());
                return false;
            }
        }
    }

    /**
     * With strong-plus-regex rules the message is formatted with the minimum length, for example
     * 14 when the spec gave no requisite.
     */
    private String getPasswordErrorHint() {
        if (this.requireStrongPassword && this.hasPasswordRegex) {
            return this.getString(R.string.wireless_psw_length_isp_too_short_tip_strong, new Object[]{this.getMinPasswordLength()});
        }
        return this.requireStrongPassword ? this.getString(R.string.wireless_psw_length_isp_too_short_tip) : this.getString(R.string.quicksetup_network_input_pwd_short);
    }

    /**
     * Limits by case: no strong requirement allows 64 characters, strong without a spec regex
     * allows 63, and strong with a spec regex uses the spec's maximum, or 63 if that is null.
     */
    private int getMaxPasswordLength() {
        int length = 63;
        if (!this.requireStrongPassword || !this.hasPasswordRegex) {
            length = !this.requireStrongPassword ? 64 : 63;
        } else if (this.maxPasswordLength != null) {
            length = this.maxPasswordLength;
        }
        return length;
    }

    /**
     * Same cases as the maximum: 8 for normal, 12 for strong, and for strong with a spec regex the
     * spec's minimum, or 14 if that is null.
     */
    private int getMinPasswordLength() {
        int length = this.requireStrongPassword && this.hasPasswordRegex ? (this.minPasswordLength == null ? 14 : this.minPasswordLength) : (this.requireStrongPassword ? 12 : 8);
        return length;
    }

    private void submitWifi() {
        this.hideKeyboard();
        String name = nameEdit.getText().toString();
        String pass = passwordEdit.getText().toString();
        // The bundle sent onward carries only the new name and password, not the spec or the
        // strong-password flag.
        if (!name.isEmpty() && !pass.isEmpty()) {
            QsWirelessBean bean = new QsWirelessBean(name, pass);
            Bundle bundle = new Bundle();
            bundle.putSerializable("M5WirelessBean", bean);
            EventBus.getDefault().post(new NavigateEvent("CreateWifiSameSSIDV2Fragment", bundle));
        }

    }

    private void hideKeyboard() {
        if (this.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService("input_method");
            if (imm != null && this.getActivity().getCurrentFocus() != null) {
                // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS. Nothing happens when no
                // view has focus.
                imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 2);
            }
        }

    }

    private void setFieldError(TPMaterialTextView ipt, boolean isError) {
        if (isError) {
            ipt.showError();
        } else {
            ipt.clearError();
        }
    }

    private void bindViews(ViewGroup rootView) {
        Bundle args = this.getArguments();
        if (args != null) {
            QsWirelessBean bean = (QsWirelessBean) args.getSerializable("M5WirelessBean");
            if (bean != null) {
                this.ssid = bean.getSsid();
                this.password = bean.getPassword();
            }

            WirelessSpecBean specBean = (WirelessSpecBean) args.getSerializable("WirelessSpecBean");
            if (specBean != null) {
                // A spec with no password requisite falls back to 14 and 63, matching the defaults
                // in the getters.
                this.minPasswordLength = specBean.getPswRequisite() == null ? 14 : specBean.getPswRequisite().getMinDigits();
                this.maxPasswordLength = specBean.getPswRequisite() == null ? 63 : specBean.getPswRequisite().getMaxDigits();
                this.passwordRegex = specBean.getPswValidRegx();
                this.hasPasswordRegex = this.passwordRegex != null;
            }

            // A common regex fills the gap when the spec gives none, but hasPasswordRegex stays
            // false, so checkPasswordRegex and the live error are not used in that case.
            if (this.passwordRegex == null) {
                this.passwordRegex = QuickSetupCommonUtils.getPasswordRegex();
            }
        }

        this.requireStrongPassword = args.getBoolean("requireStrongPassword", false);
        Button retryButton = rootView.findViewById(R.id.quicksetup_setup_fail);
        retryButton.setText(this.getString(R.string.quicksetup_set_again_say_hi_again));
        retryButton.setClickable(true);
        retryButton.setOnClickListener(this);
        TextView contactUsTextView = (TextView) rootView.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(this.getActivity(), contactUsTextView);
        TextView tvDiffName = (TextView) rootView.findViewById(R.id.need_diff_name);
        // underlined, anti-aliased link text
        tvDiffName.setPaintFlags(9);
        tvDiffName.setOnClickListener(this);
        this.nameEdit = rootView.findViewById(R.id.edit_name);
        this.passwordEdit = rootView.findViewById(R.id.edit_password);
        // strip line breaks from the entered network name, keeping its spans
        this.nameEdit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            SpannableString sp = new SpannableString(source.toString().replace("\n", ""));
            if (source instanceof Spanned) {
                // The end is clamped to the stripped text's length so the span copy cannot run
                // past the shorter string.
                TextUtils.copySpansFrom((Spanned) source, start, Math.min(end, sp.length()), null, sp, 0);
            }

            return sp;
        }});
        this.nameEdit.setText(this.ssid);
        this.passwordEdit.setText(this.password);
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence source, int start, int before, int dstart) {
            }

            public void onTextChanged(CharSequence source, int start, int before, int dstart) {
            }

            // Shows a live format error only when the spec supplied a regex; otherwise the error
            // is always cleared on each edit.
            public void afterTextChanged(Editable s) {
                SameSsidFragment.this.passwordEdit.setError(SameSsidFragment.this.hasPasswordRegex && QuickSetupCommonUtils.hasInvalidCharacter(s.toString()) ? SameSsidFragment.this.getString(R.string.common_invalid_format) : null);
            }
        });
    }

    private boolean checkPasswordRegex(String password) {
        // String.matches needs the whole password to match. The tip then distinguishes mixed
        // character classes that still fail from other invalid input.
        if (!password.matches(this.passwordRegex)) {
            setFieldError(this.passwordEdit, true);
            UiHelper.showTipDialogRes(this.getActivity(), QuickSetupCommonUtils.hasMixedCharClasses(password) ? R.string.wireless_password_isp_error_tip : R.string.quicksetup_network_input_pwd_invalid);
            return false;
        } else {
            return true;
        }
    }

    public static SameSsidFragment newInstance(QsWirelessBean bean, boolean requireStrongPassword, WirelessSpecBean specBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("M5WirelessBean", bean);
        bundle.putBoolean("requireStrongPassword", requireStrongPassword);
        bundle.putSerializable("WirelessSpecBean", specBean);
        SameSsidFragment ssf = new SameSsidFragment();
        ssf.setArguments(bundle);
        return ssf;
    }

    private void showHintDialog() {
        // The overlay is built once and reused on later taps; its OK button only dismisses it.
        if (this.hintDialog == null && this.getActivity() != null) {
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.layout_create_wifi_failed_hint_burr, null);
            this.hintDialog = new PopupOverlay(this.getActivity(), dialogView);
            dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                if (this.hintDialog != null) {
                    this.hintDialog.dismiss();
                }

            });
        }

        if (this.hintDialog != null) {
            this.hintDialog.showAtTop();
        }

    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.need_diff_name) {
            this.hideKeyboard();
            this.showHintDialog();
        } else if (id == R.id.quicksetup_setup_fail) {
            if (this.validateInputs()) {
                this.submitWifi();
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_create_wifi_same_ssid_v2, container, false);
        this.bindViews(rootView);
        return rootView;
    }

    public void onDestroyView() {
        // Dismissing and clearing the overlay here means a recreated view builds a fresh one on
        // the next hint tap.
        if (this.hintDialog != null) {
            this.hintDialog.dismiss();
            this.hintDialog = null;
        }

        this.hideKeyboard();
        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("OnBoardingWiFiDuplicate");
    }
}
