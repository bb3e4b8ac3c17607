/*
 * Collects the new network's name and password during mesh onboarding. Two text watchers keep a
 * flag for each field, and Next is enabled only when both fields are non-empty. Next writes a
 * wireless bean, with the name as the SSID, into the flow params and passes the rebuilt flow state
 * to the host activity. The close icon asks for confirmation, then reports the cancel, dismisses
 * any IspOnboardingFragment parent and finishes the activity.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.IspOnboardingFragment;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;
import app.core.analytics.AnalyticsTracker;

public class WifiSettingFragment extends BaseFragment {
    /**
     * Set in onAttach only when the activity implements MeshStepListener. The Next handler calls
     * it with no null check, so the host activity must implement that interface.
     */
    private MeshStepListener host;

    private Button nextButton;
    private TPMaterialTextView nameInput;
    private TPMaterialTextView passwordInput;
    private TpMaterialDialog quitDialog = null;
    private FlowState pageContent;
    private View rootView;

    /**
     * The watchers set these per-field flags; Next is enabled only when both are true.
     */
    private boolean nameFilled = false;
    private boolean passwordFilled = false;

    private AutoUpdateBean autoUpdateBean;

    /**
     * The name argument picks which flag to update, and null or empty input clears that flag. For
     * example, typing "Home" into the name field and then clearing the password leaves true and
     * false, so Next stays disabled.
     */
    private void updateNextButtonState(boolean name, String input) {
        if (input != null && !input.isEmpty()) {
            if (name) {
                nameFilled = true;
            } else {
                passwordFilled = true;
            }
        } else {
            if (name) {
                nameFilled = false;
            } else {
                passwordFilled = false;
            }
        }
        nextButton.setEnabled(nameFilled && passwordFilled);
    }

    /**
     * The dialog is built on first use and reused on later taps. Yes logs a user-cancel analytics
     * event, runs exitSetup and finishes the activity. getString needs the fragment to be
     * attached.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            builder.setPositiveButtonRes(R.string.common_yes, view -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonUserCancel");
                exitSetup();
                getActivity().finish();
            });
            builder.setDividerVisible(false);
            quitDialog = builder.create();
        }
        quitDialog.show();
    }

    /**
     * Posts the create-network exit through the common utilities. When this fragment sits inside
     * an IspOnboardingFragment, that parent is dismissed too.
     */
    private void exitSetup() {
        QuickSetupCommonUtils.postCreateNetworkExit(getActivity());
        Fragment fragment = getParentFragment();
        if (fragment instanceof IspOnboardingFragment) {
            ((IspOnboardingFragment) fragment).dismiss();
        }
    }

    /**
     * The window token comes from the currently focused view, so with no focused view the keyboard
     * is left as it is.
     */
    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds the wireless bean from the trimmed-free raw field text, sets it on the flow params
     * and rebuilds pageContent, so the host gets a state that carries the network name and
     * password.
     */
    private void saveWirelessSettings(AutoUpdateBean autoUpdateBean) {
        hideKeyboard();
        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // nothing is saved while either field is empty
        if (name.isEmpty() || password.isEmpty()) {
            return;
        }

        QsWirelessBean wireless = new QsWirelessBean();
        wireless.setSsid(name);
        wireless.setPassword(password);

        QsMasterParams masterParams = pageContent.getParams();
        masterParams.setWireless(wireless);

        FlowState.FlowStateBuilder builder = new FlowState.FlowStateBuilder<>(pageContent);
        builder.setParams(masterParams);
        this.pageContent = builder.build();
    }

    private void addNameWatcher() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState(true, s.toString());
            }
        });
    }

    private void addPasswordWatcher() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState(false, s.toString());
            }
        });
    }

    private void initViews(View mRootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getFloat("nameHeight");
            bundle.getFloat("passwordHeight");
            bundle.getBoolean("requireStrongPassword", false);
            bundle.getBoolean("enableAutoUpdateSettings", false);
        }
        // Inside an IspOnboardingFragment, the scroll view gets a white background with top
        // corners.
        if (getParentFragment() instanceof IspOnboardingFragment) {
            mRootView.findViewById(R.id.network_input_sv).setBackgroundResource(R.drawable.shape_white_top_corner);
        }
        nameInput = mRootView.findViewById(R.id.edit_name);
        passwordInput = mRootView.findViewById(R.id.edit_password);
        nextButton = mRootView.findViewById(R.id.next_bt);
        TextView tvTip = mRootView.findViewById(R.id.tv_password_tip);
        RelativeLayout updateTimeLayout = mRootView.findViewById(R.id.update_time_rl);
        TextView updateTimeText = mRootView.findViewById(R.id.update_time_tv);
        TextView updateTimeTips = mRootView.findViewById(R.id.update_time_tips_tv);
        RelativeLayout timezoneLayout = mRootView.findViewById(R.id.system_timezone_rl);
        TextView timezoneText = mRootView.findViewById(R.id.system_timezone_tv);
        TextView timeTitle = mRootView.findViewById(R.id.system_time_title);
        TextClock timeClock = mRootView.findViewById(R.id.system_time_tc);
        // The watchers reference nameInput and passwordInput, so they are attached only after both
        // fields are bound.
        addNameWatcher();
        addPasswordWatcher();
        // The name field takes focus first, so typing starts with the network name.
        nameInput.requestFocus();
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
    }

    /**
     * The flow state travels in the arguments bundle; onCreateView reads it back.
     */
    public static Fragment newInstance(FlowState content) {
        Fragment fragment = new WifiSettingFragment();
        Bundle args = new Bundle();
        OnboardingArgs.writeToBundle(args, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MeshStepListener) {
            MeshStepListener host = (MeshStepListener) activity;
            this.host = host;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // Reads the flow state that newInstance wrote. saveWirelessSettings later rebuilds this
        // state before the host receives it.
        pageContent = OnboardingArgs.readFromBundle(getArguments());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the view still holds focus and a window token.
        hideKeyboard();
        super.onDestroyView();

        if (getActivity() != null) {
            // Switches the window to SOFT_INPUT_ADJUST_NOTHING, so the soft keyboard no longer
            // resizes or pans the window after this step.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is recorded on every resume, so returning from the background counts again.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupNetworkCreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MeshStepViewHolder holder = new MeshStepViewHolder(view);
        MeshPageViewModel.Builder viewModelBuilder = new MeshPageViewModel.Builder();
        viewModelBuilder.setBackIconRes(R.mipmap.ic_cross_bold_primary);

        viewModelBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        viewModelBuilder.setTitle(getString(R.string.quicksetup_create_new_network_create_your_network));
        viewModelBuilder.setTip(getString(R.string.quicksetup_create_new_network_create_your_network_content));
        viewModelBuilder.setContentStubRes(R.layout.viewstub_create_network);
        viewModelBuilder.setButtonText(getString(R.string.common_next));
        viewModelBuilder.setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving has to come before onPageEvent, because the host receives whatever
                // pageContent holds at the moment of that call.
                saveWirelessSettings(autoUpdateBean);
                host.onPageEvent(pageContent);
            }
        });
        holder.bindItem(viewModelBuilder.build());

        initViews(rootView);
    }
}
