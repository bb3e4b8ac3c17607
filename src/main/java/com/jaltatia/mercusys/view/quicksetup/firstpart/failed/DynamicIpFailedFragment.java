/*
 * Shows the internet failure screen for two connection types chosen by the is_dynamic flag: a
 * dynamic IP variant and a V6 Plus variant. newInstance stores the flag and the OnboardingMode.
 * bindViews reads them back, picks the step one and step two texts, and hides step three. Every
 * action posts a NavigateEvent with the same tag and a Bundle flag: is_edit_ip from the step two
 * link, retry=true from the button, retry=false from the bottom text. onResume logs a screen name
 * that depends on isDynamic, which bindViews has already set by then because onCreateView runs
 * before onResume.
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

public class DynamicIpFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Defaults to false, so a fragment with no arguments acts as the V6 Plus variant in both its
     * text and its analytics.
     */
    private boolean isDynamic = false;
    private OnboardingMode onboardingMode;

    public static DynamicIpFailedFragment newInstance(boolean isDynamic, OnboardingMode mode) {
        Bundle args = new Bundle();
        args.putBoolean("is_dynamic", isDynamic);
        args.putSerializable("onboarding_mode", mode);
        DynamicIpFailedFragment fragment = new DynamicIpFailedFragment();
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

    private void postEvent(Bundle args) {
        // All three actions share this tag; the Bundle alone tells them apart.
        EventBus.getDefault().post(new NavigateEvent("connectedDynamicFailedV2Fragment", args));
    }

    @Override
    public void onClick(View v) {
        // The button sends retry=true and the bottom text sends retry=false; taps from any other
        // view do nothing.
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
        Bundle args = getArguments();
        if (args != null) {
            // getBoolean returns false when the key is absent, which selects V6 Plus.
            isDynamic = args.getBoolean("is_dynamic");
            onboardingMode = (OnboardingMode) args.getSerializable("onboarding_mode");
        }

        // Chooses the clickable phrase for step two, e.g. isDynamic=true puts the dynamic string
        // into the format and makes it the link that posts the edit-IP event.
        String addDynamicOrV6Plus = getString(isDynamic ? R.string.quicksetup_connected_dynamic_failed_step_two_dynamic :
                R.string.quicksetup_connected_dynamic_failed_step_two_v6_plus);

        TextView tvByStepOne = root.findViewById(R.id.common_error_step_one);
        // DSL modem mode shows the telephone cable hint; any other mode, or null, shows the
        // check-LAN-and-retry text.
        tvByStepOne.setText(onboardingMode == OnboardingMode.MODE_DSL_MODEM ?
                getString(R.string.trouble_shooting_step_one_format, getString(R.string.trouble_shooting_dsl_check_telephone_cable)) :
                getString(R.string.quicksetup_common_failed_check_lan_try_again));

        TextView tvByStepTwo = root.findViewById(R.id.common_error_step_two);
        SpanUtils.setClickableText(getContext(), tvByStepTwo, R.string.quicksetup_connected_dynamic_failed_step_two,
                addDynamicOrV6Plus,
                new SpanUtils.SpanClickListener() {
            @Override
            public void onClick() {
                postEditIpEvent();
            }
        });

        TextView tvByStepThree = root.findViewById(R.id.common_error_step_three);
        // The layout is shared with other failure screens, and this one has only two steps, so the
        // third view is removed from layout.
        tvByStepThree.setVisibility(View.GONE);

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
        // For example, isDynamic=true logs the DHCP IP name and false logs the V6 Plus name.
        AnalyticsTracker.getInstance().trackScreen(isDynamic ? "OnBoardingConnectToInternetFailedDHCPIP" : "OnBoardingConnectToInternetFailedV6Plus");
    }
}
