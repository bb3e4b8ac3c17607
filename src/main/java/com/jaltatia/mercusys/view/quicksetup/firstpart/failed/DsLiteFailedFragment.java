/*
 * Shows the DS-Lite internet connection failure screen with three troubleshooting steps and retry,
 * skip and edit actions. newInstance stores the OnboardingMode, and bindViews reads it back to
 * pick the step one text: the telephone cable hint for DSL modem mode, the DS-Lite hint otherwise.
 * Every action posts a NavigateEvent with the same tag on the default EventBus and differs only in
 * the Bundle flag: is_edit_ip for the clickable step two link, retry=true for the button and
 * retry=false for the bottom text. onResume logs a fixed analytics screen name.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import core.common.data.model.OnboardingMode;
import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class DsLiteFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null when there are no arguments, and null then selects the non-DSL step one text.
     */
    private OnboardingMode onboardingMode;

    public static DsLiteFailedFragment newInstance(OnboardingMode mode) {
        Bundle args = new Bundle();
        args.putSerializable("onboarding_mode", mode);
        DsLiteFailedFragment fragment = new DsLiteFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void postEditIpEvent() {
        Bundle args = new Bundle();
        args.putBoolean("is_edit_ip", true);
        postEvent(args);
    }

    private void postNoRetryEvent() {
        Bundle args = new Bundle();
        args.putBoolean("retry", false);
        postEvent(args);
    }

    private void postRetryEvent() {
        Bundle args = new Bundle();
        args.putBoolean("retry", true);
        postEvent(args);
    }

    /**
     * The single exit for all three actions, so changing the tag here reroutes edit, retry and
     * skip together.
     */
    private void postEvent(Bundle args) {
        EventBus.getDefault().post(new NavigateEvent("ConnectedDsLiteFailedV2Fragment", args));
    }

    @Override
    public void onClick(View v) {
        // The button maps to retry=true and the bottom text to retry=false; taps from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.btn_bottom: {
                postRetryEvent();
                break;
            }
            case R.id.text_bottom: {
                postNoRetryEvent();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(ViewGroup root) {
        if (getArguments() != null) {
            onboardingMode = (OnboardingMode) getArguments().getSerializable("onboarding_mode");
        }

        TextView tvStepOne = root.findViewById(R.id.common_error_step_one);
        // MODE_DSL_MODEM puts the telephone cable string into the step one format; any other mode,
        // or null, uses the DS-Lite step one string.
        tvStepOne.setText(onboardingMode == OnboardingMode.MODE_DSL_MODEM ?
                getString(R.string.trouble_shooting_step_one_format, getString(R.string.trouble_shooting_dsl_check_telephone_cable)) :
                getString(R.string.quicksetup_ds_lite_failed_step_one));

        TextView tvStepTwo = root.findViewById(R.id.common_error_step_two);
        // Passes the DS-Lite label and the AFTR name string to SpanUtils along with a listener
        // that posts the edit-IP event when the clickable part is tapped.
        SpanUtils.setClickableTextWithArgs(getContext(), tvStepTwo, R.string.quicksetup_connected_ds_lite_failed_step_two_ds_all,
                getString(R.string.quicksetup_connected_ds_lite_failed_step_two_ds_lite),
                getString(R.string.advanced_ipv4_ds_lite_aftr_name),
                new SpanUtils.SpanClickListener() {
            @Override
            public void onClick() {
                postEditIpEvent();
            }
        });

        TextView tvStepThree = root.findViewById(R.id.common_error_step_three);
        // Step three reuses the DHCP failure string in this shared layout.
        tvStepThree.setText(R.string.quicksetup_dhcp_failed_step_three);

        Button btn = root.findViewById(R.id.btn_bottom);
        btn.setOnClickListener(this);

        TextView tv = root.findViewById(R.id.text_bottom);
        tv.setOnClickListener(this);

        TextView tvContactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same name is logged for every onboarding mode, including DSL modem.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedDSLite");
    }
}
