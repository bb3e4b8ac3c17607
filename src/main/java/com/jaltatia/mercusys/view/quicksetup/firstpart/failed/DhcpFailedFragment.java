/*
 * Shows the troubleshooting screen for a connection that got no address, and changes its text to
 * fit the connection type and onboarding mode passed in the arguments. newInstance stores both
 * values in the argument Bundle. bindViews, run from onCreateView, reads them into fields, fills
 * the three step texts and wires the controls. onResume then reads the same connectType field to
 * pick the analytics screen name, so it relies on onCreateView having run first. Each user action
 * posts a NavigateEvent tagged "disconnectedDynamicFailedV2Fragment" whose Bundle holds either a
 * "retry" flag or "is_edit_ip".
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.common.data.model.OnboardingMode;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class DhcpFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the arguments in bindViews. It is null when no mode was stored, and null selects
     * the non-DSL step-one text.
     */
    private OnboardingMode onboardingMode;
    /**
     * Matched against "static_ip", "ipoa" and "v6_plus", and any other value falls to the dynamic
     * branch. A null value also goes there, because equals is called on the literal.
     */
    private String connectType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                postRetry();
                break;
            case R.id.text_bottom:
                postNoRetry();
                break;
            default:
                break;
        }
    }

    /**
     * putSerializable requires OnboardingMode to be Serializable, and both keys must match the
     * ones read back in bindViews.
     */
    public static DhcpFailedFragment newInstance(String connectType, OnboardingMode modeType) {
        Bundle args = new Bundle();
        args.putString("connect_type", connectType);
        args.putSerializable("onboarding_mode", modeType);
        DhcpFailedFragment fragment = new DhcpFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);

        bindViews(layout);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty initial value is always replaced, because the chain ends in an else. For
        // example, a null connectType is reported as the DHCP no-IP screen.
        String analyticsEvent = "";
        if ("static_ip".equals(this.connectType)) {
            analyticsEvent = "OnBoardingConnectToInternetFailedStaticIP";
        } else if ("ipoa".equals(this.connectType)) {
            analyticsEvent = "OnBoardingConnectToInternetFailedIPOA";
        } else if ("v6_plus".equals(this.connectType)) {
            analyticsEvent = "OnBoardingConnectToInternetFailedV6PlusNoIP";
        } else {
            analyticsEvent = "OnBoardingConnectToInternetFailedDHCPNoIP";
        }
        AnalyticsTracker.getInstance().trackScreen(analyticsEvent);
    }

    private void bindViews(ViewGroup layout) {
        Bundle args = getArguments();
        if (args != null) {
            connectType = args.getString("connect_type");
            onboardingMode = (OnboardingMode) args.getSerializable("onboarding_mode");
        }
        String stepTwoExtra;
        // This uses the same four-way split as onResume, so a new connect type needs a branch in
        // both chains to get matching text and analytics.
        if ("static_ip".equals(connectType)) {
            stepTwoExtra = getString(R.string.trouble_shooting_static_connect_type);
        } else if ("ipoa".equals(connectType)) {
            stepTwoExtra = getString(R.string.trouble_shooting_conenct_type_ipoa);
        } else if ("v6_plus".equals(connectType)) {
            stepTwoExtra = getString(R.string.quicksetup_connected_dynamic_failed_step_two_v6_plus);
        } else {
            stepTwoExtra = getString(R.string.quicksetup_connected_dynamic_failed_step_two_dynamic);
        }
        TextView stepOne = layout.findViewById(R.id.common_error_step_one);
        String stepOneTxt = "";
        // Only the DSL modem mode gets the telephone-cable hint, formatted into the step-one
        // template. Any other or null mode gets the LAN check text.
        if (onboardingMode == OnboardingMode.MODE_DSL_MODEM) {
            stepOneTxt = getString(R.string.trouble_shooting_step_one_format, getString(R.string.trouble_shooting_dsl_check_telephone_cable));
        } else {
            stepOneTxt = getString(R.string.quicksetup_common_failed_check_lan_try_again);
        }
        stepOne.setText(stepOneTxt);
        TextView stepTwo = layout.findViewById(R.id.common_error_step_two);
        // stepTwoExtra becomes the clickable part of the step-two sentence. Tapping it posts the
        // edit-IP event, not a retry.
        SpanUtils.setClickableText(getContext(), stepTwo, R.string.quicksetup_dhcp_failed_step_two, stepTwoExtra, () -> postEditIp());
        TextView stepThree = layout.findViewById(R.id.common_error_step_three);
        stepThree.setText(R.string.quicksetup_dhcp_failed_step_three);
        Button btnBottom = (Button) layout.findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(this);
        TextView textBottom = (TextView) layout.findViewById(R.id.text_bottom);
        textBottom.setOnClickListener(this);
        TextView tvContacUs = layout.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContacUs);
    }

    private void postRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postEvent(bundle);
    }

    private void postNoRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);
        postEvent(bundle);
    }


    /**
     * The Bundle holds only "is_edit_ip" and no "retry" key.
     */
    private void postEditIp() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_ip", true);
        postEvent(bundle);
    }

    /**
     * Every action on this screen goes through here with the same tag, so only the Bundle keys
     * distinguish retry, no-retry and edit-IP.
     */
    private void postEvent(Bundle data) {
        EventBus.getDefault().post(new NavigateEvent("disconnectedDynamicFailedV2Fragment", data));
    }

}
