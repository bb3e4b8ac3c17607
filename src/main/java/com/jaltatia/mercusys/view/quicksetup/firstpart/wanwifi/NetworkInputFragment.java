/*
 * Collects a Wi-Fi network name and password during quick setup and checks them against length,
 * character and strength rules. It then either finishes the step or turns the same screen into an
 * automatic firmware update step. initViews reads the arguments that pick the strength mode, the
 * length bounds, an optional regex and the input offsets. The text watchers enable Next only while
 * both fields hold text. onClick drives the two-step flow, and submitSettings posts the entries on
 * the EventBus as a NavigateEvent, adding the update window and time zone when the update step was
 * confirmed.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.Context;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.mercusys.halo.R;

import app.core.util.display.DisplayUtils;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessSpecBean;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.Utils.TimeUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.firmware.FirmwareUpdateTimeFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.systemtime.TimezoneSelectFragment;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import app.net.address.IpAddressUtils;
import app.core.analytics.AnalyticsTracker;

/**
 * The fragment is the single click listener for the close icon, Next, skip and the two setting
 * rows, and onClick tells them apart by view id.
 */
public class NetworkInputFragment extends BaseFragment implements View.OnClickListener {

    private TPMaterialTextView nameInput;

    private TPMaterialTextView passwordInput;

    private TextView passwordTipText;

    private TextView updateTimeTipsText;

    private Button nextButton;

    private TextView titleText;

    private TextView contentText;

    private TextView skipText;


    private TextView systemTimeTitleText;

    private TextClock systemTimeClock;

    private TextView updateTimeText;

    private TextView timezoneText;

    /**
     * Top offset for the name input, taken from the arguments (0 when absent) and adjusted once
     * the content text has been laid out.
     */
    private float nameHeight = 0;

    private float passwordHeight = 0;

    /**
     * Built on first use by showQuitDialog and reused after that.
     */
    private TpMaterialDialog quitDialog = null;

    private RelativeLayout updateTimeLayout;
    private RelativeLayout timezoneLayout;


    /**
     * Tracks only whether the name field is non-empty, as reported by its watcher; full checks
     * happen in validateInput.
     */
    private boolean nameValid = false;


    private boolean passwordValid = false;

    /**
     * Chosen by an argument; selects the length bounds, the hint texts and whether a strength
     * check runs.
     */
    private boolean requireStrongPassword = false;


    private boolean enableAutoUpdate = false;

    /**
     * Stays null until the update step is shown or an update window is picked; it is sent only
     * when submitting from the update step.
     */
    private AutoUpdateBean autoUpdateBean;

    /**
     * Set only when a spec bean is passed; a null value falls back to the default in the getter.
     */
    private Integer minPasswordLength;

    private Integer maxPasswordLength;

    /**
     * Set to the device default when the update step opens and replaced by the timezone picker;
     * submitSettings dereferences it whenever it sends an update bean.
     */
    private TimeZone timeZone = null;

    /**
     * True only when the spec bean supplied its own regex; passwordRegex may still hold a default
     * value while this is false.
     */
    private boolean usesPasswordRegex = false;

    private String passwordRegex = null;


    /**
     * Three modes: strong with a spec regex uses the spec minimum (14 if unset), strong alone uses
     * 12, and the default mode uses 8.
     */
    private int getMinPasswordLength() {
        if (requireStrongPassword && usesPasswordRegex) {
            return minPasswordLength != null ? minPasswordLength : 14;
        }
        return requireStrongPassword ? 12 : 8;
    }


    /**
     * Same three modes as the minimum: the spec maximum or 63, then 63, then 64.
     */
    private int getMaxPasswordLength() {
        if (requireStrongPassword && usesPasswordRegex) {
            return maxPasswordLength != null ? maxPasswordLength : 63;
        }
        return requireStrongPassword ? 63 : 64;
    }


    /**
     * In strong regex mode the hint is formatted with the current minimum, so a spec minimum of 16
     * shows 16 in the text.
     */
    private String getPasswordHint() {
        if (requireStrongPassword && usesPasswordRegex) {
            return getString(R.string.wireless_psw_length_isp_tip_strong, getMinPasswordLength());
        }
        if (requireStrongPassword) {
            return getString(R.string.wireless_password_isp_tip);
        } else {
            return getString(R.string.quicksetup_create_network_recommend_set);
        }
    }


    /**
     * Too-short message shown by validateInput, following the same three modes as getPasswordHint.
     */
    private String getPasswordLengthTip() {
        if (requireStrongPassword && usesPasswordRegex) {
            return getString(R.string.wireless_psw_length_isp_too_short_tip_strong, getMinPasswordLength());
        }
        if (requireStrongPassword) {
            return getString(R.string.wireless_psw_length_isp_too_short_tip);
        } else {
            return getString(R.string.quicksetup_network_input_pwd_short);
        }
    }

    /**
     * Updates only the flag of the field that changed and keeps the other. Example: the name is
     * "home" and the password is empty, so Next is disabled; typing "a" into the password field
     * sets both flags and enables it.
     */
    private void updateNextEnabled(boolean isNameField, String newText) {
        if (newText == null || newText.isEmpty()) {
            nameValid = isNameField ? false : nameValid;
            passwordValid = isNameField ? passwordValid : false;
        } else {
            nameValid = isNameField ? true : nameValid;
            passwordValid = isNameField ? passwordValid : true;
        }
        boolean bothValid = nameValid && passwordValid;
        nextButton.setEnabled(bothValid);
    }

    private void setFieldError(TPMaterialTextView textView, boolean error) {
        if (error) {
            textView.showError();
        } else {
            textView.clearError();
        }
    }

    /**
     * Hides the keyboard for whichever view has focus; does nothing when the fragment is detached
     * or no view is focused.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && getActivity().getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Posts the exit through the common utils first, then dismisses the parent only when it is an
     * IspOnboardingFragment.
     */
    private void dismissParent() {
        QuickSetupCommonUtils.postCreateNetworkExit(getActivity());
        if (getParentFragment() instanceof IspOnboardingFragment) {
            ((IspOnboardingFragment) getParentFragment()).dismiss();
        }
    }

    /**
     * Checks the name, then the password, and stops at the first failure, marking that field and
     * showing a tip dialog. It returns true only after every check passes, which is also the only
     * place the password error is cleared.
     */
    private boolean validateInput() {
        String name = nameInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            setFieldError(nameInput, true);
            UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_network_input_empty_name);
            return false;
        } else if (!IpAddressUtils.isValidSsid(name)) {
            setFieldError(nameInput, true);
            UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_network_input_name_too_long);
            return false;
        } else if (!TextUtils.isEmpty(name) && name.startsWith(" ")) {
            setFieldError(nameInput, true);
            UiHelper.showTipDialogRes(getActivity(), R.string.wireless_network_name_cannot_start_with_space);
            return false;
        } else {
            setFieldError(nameInput, false);
        }
        // Example: in strong mode without a regex, a 10-character password is below the minimum of
        // 12 and gets the length tip.
        if (TextUtils.isEmpty(pwd) || pwd.length() < getMinPasswordLength()) {
            setFieldError(passwordInput, true);
            UiHelper.showTipDialog(getActivity(), getPasswordLengthTip());
            return false;
        } else if (pwd.length() > getMaxPasswordLength()) {
            setFieldError(passwordInput, true);
            UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_network_input_pwd_too_long);
            return false;
        } else if (requireStrongPassword && usesPasswordRegex) {
            if (!checkRegexPassword(pwd)) {
                return false;
            }
        } else if (requireStrongPassword && !QuickSetupCommonUtils.isStrongPassword(pwd)) {
            setFieldError(passwordInput, true);
            UiHelper.showTipDialogRes(getActivity(), R.string.wireless_password_isp_error_tip);
            return false;
        }
        // The character check runs in every mode once the length and strength checks have passed.
        if (!IpAddressUtils.isValidPassword(pwd)) {
            setFieldError(passwordInput, true);
            UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_network_input_pwd_invalid);
            return false;
        } else {
            setFieldError(passwordInput, false);
            return true;
        }
    }

    /**
     * String.matches requires the whole password to match. On a mismatch, hasMixedCharClasses
     * chooses between the strength tip and the invalid-password tip.
     */
    private boolean checkRegexPassword(String pwd) {
        if (!pwd.matches(passwordRegex)) {
            setFieldError(passwordInput, true);
            UiHelper.showTipDialogRes(getActivity(), QuickSetupCommonUtils.hasMixedCharClasses(pwd) ? R.string.wireless_password_isp_error_tip : R.string.quicksetup_network_input_pwd_invalid);
            return false;
        }
        return true;
    }

    /**
     * Builds the wireless bean from the current field text and posts it tagged
     * "NetworkInputFragment". Nothing is posted if either field is empty.
     */
    private void submitSettings(AutoUpdateBean autoUpdateBean) {
        //dismiss the keyboard
        hideKeyboard();

        String nameContent = nameInput.getText().toString();
        String pwdContent = passwordInput.getText().toString();
        if (!nameContent.isEmpty() && !pwdContent.isEmpty()) {
            QsWirelessBean qsWirelessBean = new QsWirelessBean();
            qsWirelessBean.setSsid(nameContent);
            qsWirelessBean.setPassword(pwdContent);
            Bundle args = new Bundle();
            args.putSerializable("M5WirelessBean", qsWirelessBean);
            // With an update bean, the current time in seconds and the zone's raw offset in
            // minutes are also sent. Example: a raw offset of 3,600,000 ms becomes 60 minutes. The
            // raw offset ignores daylight saving.
            if (autoUpdateBean != null) {
                args.putSerializable("auto_update", autoUpdateBean);
                long unixTime = System.currentTimeMillis() / 1000;
                int offSetMin = timeZone.getRawOffset() / 1000 / 60;
                QsDateTimeBean qsDateTimeBean = new QsDateTimeBean(unixTime, offSetMin, timeZone.getID());
                args.putSerializable("date_time", qsDateTimeBean);
            }
            EventBus.getDefault().post(new NavigateEvent("NetworkInputFragment", args));
        }


    }

    private void addNameWatcher() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the final text matters, so the other two callbacks are left empty.
            @Override
            public void afterTextChanged(Editable s) {
                updateNextEnabled(true, s.toString());
            }
        });
    }

    private void addPasswordWatcher() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Refreshes the Next state, and in regex mode shows an inline format error while the
            // user types. Passing null clears any earlier error.
            @Override
            public void afterTextChanged(Editable s) {
                updateNextEnabled(false, s.toString());
                String errorString = null;
                if (usesPasswordRegex && QuickSetupCommonUtils.hasInvalidCharacter(s.toString())) {
                    errorString = getString(R.string.common_invalid_format);
                }
                passwordInput.setError(errorString);
            }
        });
    }

    /**
     * The arguments must be read before the hint and content texts are set, because
     * getPasswordHint and the content choice depend on requireStrongPassword and the length
     * fields.
     */
    private void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            WirelessSpecBean ispSpecBean = (WirelessSpecBean) arguments.getSerializable("WirelessSpecBean");
            if (ispSpecBean != null) {
                // A spec without a requisite gets bounds of 14 and 63, the same values the getters
                // fall back to.
                minPasswordLength = ispSpecBean.getPswRequisite() == null ? 14 : ispSpecBean.getPswRequisite().getMinDigits();
                maxPasswordLength = ispSpecBean.getPswRequisite() == null ? 63 : ispSpecBean.getPswRequisite().getMaxDigits();
                passwordRegex = ispSpecBean.getPswValidRegx();
                usesPasswordRegex = passwordRegex != null;
            }
            // After this, passwordRegex is non-null whenever arguments exist, even when no spec
            // regex was given.
            if (passwordRegex == null) {
                passwordRegex = QuickSetupCommonUtils.getPasswordRegex();
            }
            // Bundle.getFloat returns 0 for a missing key, so the offsets then start at zero.
            nameHeight = arguments.getFloat("nameHeight");
            passwordHeight = arguments.getFloat("passwordHeight");
            requireStrongPassword = arguments.getBoolean("requireStrongPassword", false);
            enableAutoUpdate = arguments.getBoolean("enableAutoUpdateSettings", false);
        }
        // When hosted in an IspOnboardingFragment, the scroll view gets a background with rounded
        // top corners.
        boolean slaveMode = getParentFragment() instanceof IspOnboardingFragment;
        if (slaveMode) {
            view.findViewById(R.id.network_input_sv).setBackgroundResource(R.drawable.shape_white_top_corner);
        }
        nameInput = view.findViewById(R.id.edit_name);
        passwordInput = view.findViewById(R.id.edit_password);
        nextButton = view.findViewById(R.id.btn_bottom);
        skipText = view.findViewById(R.id.skip_tv);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        passwordTipText = view.findViewById(R.id.tv_password_tip);

        updateTimeLayout = view.findViewById(R.id.update_time_rl);
        updateTimeText = view.findViewById(R.id.update_time_tv);
        updateTimeTipsText = view.findViewById(R.id.update_time_tips_tv);

        timezoneLayout = view.findViewById(R.id.system_timezone_rl);
        timezoneText = view.findViewById(R.id.system_timezone_tv);
        systemTimeTitleText = view.findViewById(R.id.system_time_title);
        systemTimeClock = view.findViewById(R.id.system_time_tc);


        skipText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        updateTimeLayout.setOnClickListener(this);
        timezoneLayout.setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);

        contentText.setText(requireStrongPassword ? R.string.quicksetup_create_new_network_content
                : R.string.quicksetup_create_new_network_create_your_network_content);
        nextButton.setText(getString(R.string.common_next));


        // Next starts disabled until both watchers report text.
        nextButton.setEnabled(false);

        // Position the inputs below the content text once it has been laid out
        contentText.post(() -> {
            // Subtracts 45dp from both offsets, then pushes both down if the name would overlap
            // the content text. Example: nameHeight 600 and 45dp equal to 90 px gives 510; if the
            // content ends at 540, both offsets grow by 30. The fields become visible only after
            // their margins are set.
            int[] labelPosition = new int[2];
            contentText.getLocationOnScreen(labelPosition);
            float topHeight = DensityUtils.dpToPx(getContext(), 45.0F);
            nameHeight = nameHeight - topHeight;
            passwordHeight = passwordHeight - topHeight;
            if (labelPosition[1] + contentText.getMeasuredHeight() > nameHeight) {
                float offset = labelPosition[1] + contentText.getMeasuredHeight() - nameHeight;
                nameHeight = nameHeight + offset;
                passwordHeight = passwordHeight + offset;
            }
            setLabelTopMargin(nameInput, nameHeight);
            nameInput.setVisibility(View.VISIBLE);
            setLabelTopMargin(passwordInput, passwordHeight);
            passwordInput.setVisibility(View.VISIBLE);
        });


        nameInput.setFloatingLabelText(getString(R.string.quicksetup_create_new_network_wifi_name));
        // Removes newline characters from typed or pasted text so the name stays on one line.
        // Spans are copied only up to the shorter cleaned length.
        nameInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString s = new SpannableString(source.toString().replace("\n", ""));
                if (source instanceof Spanned) {
                    TextUtils.copySpansFrom((Spanned) source, start, Math.min(end, s.length()), null, s, 0);
                }
                return s;
            }
        }});
        addNameWatcher();
        passwordInput.setFloatingLabelText(getString(R.string.quicksetup_create_new_network_password));
        addPasswordWatcher();
        passwordTipText.setVisibility(View.VISIBLE);
        passwordTipText.setText(getPasswordHint());
        nextButton.setVisibility(View.VISIBLE);
        nameInput.requestFocus();
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);

        // When isFullScreen reports true, the top padding grows by the status bar height so the
        // content clears the status bar.
        if (isFullScreen()) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
            View scrollView = view.findViewById(R.id.network_input_sv);
            scrollView.setPaddingRelative(scrollView.getPaddingStart(), scrollView.getPaddingTop() + statusBarHeight, scrollView.getPaddingEnd(), scrollView.getPaddingBottom());
        }
    }

    /**
     * The argument keys must match those read in initViews; a null bean leaves the default
     * password rules in force.
     */
    public static NetworkInputFragment newInstance(float nameHeight, float passwordHeight, boolean requireStrongPassword, WirelessSpecBean bean, boolean enableAutoUpdateSettings) {
        Bundle args = new Bundle();
        args.putFloat("nameHeight", nameHeight);
        args.putFloat("passwordHeight", passwordHeight);
        args.putBoolean("requireStrongPassword", requireStrongPassword);
        args.putSerializable("WirelessSpecBean", bean);
        args.putBoolean("enableAutoUpdateSettings", enableAutoUpdateSettings);
        NetworkInputFragment networkInputFragment = new NetworkInputFragment();
        networkInputFragment.setArguments(args);
        return networkInputFragment;
    }

    /**
     * The inputs must sit inside a RelativeLayout, or this cast fails; the float margin is
     * truncated to an int.
     */
    private void setLabelTopMargin(TPMaterialTextView label, float topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
        layoutParams.topMargin = (int) topMargin;
        label.setLayoutParams(layoutParams);
    }


    /**
     * Turns the same screen into the update step. The now-visible update-time row is what onClick
     * uses to tell the steps apart.
     */
    private void showAutoUpdateSettings() {
        hideKeyboard();
        titleText.setText(R.string.quicksetup_auto_update_title);
        contentText.setText(R.string.firmware_auto_update_tips);
        nextButton.setText(R.string.quicksetup_auto_update_action);
        nameInput.setVisibility(View.GONE);
        passwordInput.setVisibility(View.GONE);
        passwordTipText.setVisibility(View.GONE);
        skipText.setVisibility(View.VISIBLE);
        updateTimeLayout.setVisibility(View.VISIBLE);
        updateTimeTipsText.setVisibility(View.VISIBLE);
        timezoneLayout.setVisibility(View.VISIBLE);
        systemTimeTitleText.setVisibility(View.VISIBLE);
        systemTimeClock.setVisibility(View.VISIBLE);
        autoUpdateBean = new AutoUpdateBean();
        autoUpdateBean.setEnableAutoUpdate(true);
        // Window times are in minutes, so 180 to 300 is 3:00 to 5:00, matching the hours 3 and 5
        // formatted for the label below.
        autoUpdateBean.setTimeBegin(3 * 60);
        autoUpdateBean.setTimeEnd(5 * 60);
        String formatWeek = getString(R.string.firmware_auto_update_time_select, TimeUtils.formatTimeLimit(getContext(), 3), TimeUtils.formatTimeLimit(getContext(), 5));
        updateTimeText.setText(formatWeek);
        timeZone = TimeZone.getDefault();
        if (timeZone != null && timeZone.getID() != null) {
            // Shows the part after the last '/', so "Europe/Berlin" shows "Berlin"; an ID without
            // '/' gives -1 + 1 = 0 and is shown whole.
            timezoneText.setText(timeZone.getID().substring(timeZone.getID().lastIndexOf('/') + 1));
        }
    }

    private void showQuitDialog() {
        if (quitDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            // Yes logs a user-cancel analytics event and exits the setup; No only closes the
            // dialog.
            builder.setPositiveButtonRes(R.string.common_yes, v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonUserCancel");
                dismissParent();
            });
            builder.setDividerVisible(false);
            quitDialog = builder.create();
        }
        quitDialog.show();
    }

    private void showTimezoneSelect() {
            TimezoneSelectFragment timezoneSelectFragment = TimezoneSelectFragment.newInstance(getContext(), timeZone);
            // The picker is seeded with the current zone, and a selection replaces both the zone
            // and its label.
            timezoneSelectFragment.setOnTimezoneSelectListener(timezoneItemBean -> {
                timeZone = TimeZone.getTimeZone(timezoneItemBean.getName());
                timezoneText.setText(timeZone.getID().substring(timeZone.getID().lastIndexOf('/') + 1));
            });
            timezoneSelectFragment.show(getChildFragmentManager(), TimezoneSelectFragment.class.getName());
    }


    /**
     * Passes the current label text as "time" to the picker. The listener receives minutes and
     * divides by 60 for the label, so 120 and 240 display as hours 2 and 4. It creates an enabled
     * bean if none exists yet.
     */
    private void showUpdateTimeSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("time", updateTimeText.getText().toString());
        FirmwareUpdateTimeFragment fragment = (FirmwareUpdateTimeFragment) FirmwareUpdateTimeFragment.instantiate(getContext(), FirmwareUpdateTimeFragment.class.getName(), bundle);
        fragment.show(getChildFragmentManager(), FirmwareUpdateTimeFragment.class.getName());
        fragment.setCancelable(false);
        fragment.setTimeListener((beginTime, endTime) -> {
            if (autoUpdateBean == null) {
                autoUpdateBean = new AutoUpdateBean();
                autoUpdateBean.setEnableAutoUpdate(true);
            }
            autoUpdateBean.setTimeBegin(beginTime);
            autoUpdateBean.setTimeEnd(endTime);
            String timeStr = TimeUtils.formatTimeLimit(getContext(), beginTime / 60) + " - " + TimeUtils.formatTimeLimit(getContext(), endTime / 60);
            updateTimeText.setText(timeStr);
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                showQuitDialog();
                break;
            case R.id.btn_bottom:
                // A visible update row means the second step, which submits without revalidating;
                // the first step validates and then shows the update step or submits directly.
                if (updateTimeLayout.getVisibility() == View.VISIBLE) {
                    submitSettings(autoUpdateBean);
                } else {
                    if (validateInput()) {
                        if (enableAutoUpdate) {
                            showAutoUpdateSettings();
                        } else {
                            submitSettings(null);
                        }
                    }
                }
                break;
            // Skipping submits the network without any auto-update or time settings.
            case R.id.skip_tv:
                submitSettings(null);
                break;
            case R.id.update_time_rl:
                showUpdateTimeSelect();
                break;
            case R.id.system_timezone_rl:
                showTimezoneSelect();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_input_new_vi, container, false);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before super while the views still exist, then sets the window's soft
        // input mode to adjust nothing.
        hideKeyboard();
        super.onDestroyView();
        if (getActivity() != null){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen on every resume, not only on the first display.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupNetworkCreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
