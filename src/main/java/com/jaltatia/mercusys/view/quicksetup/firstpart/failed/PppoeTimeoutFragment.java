/*
 * Shows the PPPoE/PPPoA timeout screen on the shared three-step failure layout, using only a PPPoA
 * flag from the arguments to vary its text. bindViews, called from onCreateView, reads the flag
 * into isPppoa. It then fills step one with a clickable connection-type phrase, sets step two and
 * hides step three. onResume uses the same flag to pick the analytics screen name. Actions post a
 * NavigateEvent tagged "disconnectedPPPoeTimeoutV2Fragment" carrying "retry" or "is_show_pppoe".
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class PppoeTimeoutFragment  extends Fragment implements View.OnClickListener {
    /**
     * Stays false unless the arguments set it. It picks between the PPPoA and PPPoE wording and
     * analytics name.
     */
    private boolean isPppoa = false;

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

    public static PppoeTimeoutFragment newInstance(boolean isPppoa) {
        Bundle args = new Bundle();
        PppoeTimeoutFragment fragment = new PppoeTimeoutFragment();
        // The key "is_pppoa" must match the one read in bindViews.
        args.putBoolean("is_pppoa", isPppoa);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);

        bindViews(layout);

        return layout;
    }

    private void bindViews(ViewGroup layout) {
        Bundle args = getArguments();
        if (args != null) {
            // The default of false covers arguments that lack the key.
            isPppoa = args.getBoolean("is_pppoa", false);
        }

        TextView stepOne = layout.findViewById(R.id.common_error_step_one);
        // The clickable phrase names the connection type. Tapping it posts "is_show_pppoe" rather
        // than the "is_edit_ip" flag the other failure screens here send.
        SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_disconnect_pppoe_timeout_step_one,
                getString(isPppoa? R.string.trouble_shooting_connect_type_pppoa : R.string.quicksetup_pppoe_unknown_failed_connect),
                () -> postShowPppoe());
        TextView stepTwo = layout.findViewById(R.id.common_error_step_two);
        stepTwo.setText(R.string.quicksetup_common_failed_isp_work);
        TextView stepThree = layout.findViewById(R.id.common_error_step_three);
        // The shared layout has three step views and this screen fills two. GONE hides the third
        // and also removes the space it would take.
        stepThree.setVisibility(View.GONE);

        Button btnBottom = (Button) layout.findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(this);
        TextView textBottom = (TextView) layout.findViewById(R.id.text_bottom);
        textBottom.setOnClickListener(this);
        TextView tvContacUs = layout.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContacUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on bindViews having set isPppoa during onCreateView, which runs before
        // onResume.
        AnalyticsTracker.getInstance().trackScreen(isPppoa? "OnBoardingConnectToInternetFailedPPPOANoIPNoISP" :
                "OnBoardingConnectToInternetFailedPPPOENoIPNoISP");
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

    private void postShowPppoe() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_pppoe", true);

        postEvent(bundle);
    }

    /**
     * Retry, no-retry and show-PPPoE all share this tag, so only the Bundle key distinguishes
     * them.
     */
    private void postEvent(Bundle data) {
        EventBus.getDefault().post(new NavigateEvent("disconnectedPPPoeTimeoutV2Fragment", data));
    }
}
