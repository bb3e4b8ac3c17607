/*
 * Shows the L2TP/PPTP no-response screen on the shared three-step failure layout, naming the
 * connection type chosen by a flag in its arguments. newInstance stores the flag under "is_pptp".
 * bindViews, run from onCreateView, reads it back, picks the PPTP or L2TP label for the clickable
 * part of step one, sets step two and hides step three. onResume reports a single analytics name
 * whatever the flag is. Actions post a NavigateEvent tagged
 * "DisconnectedPptpNoRespondNoIPV2Fragment" with "retry" or "is_edit_ip".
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

public class PptpNoRespondFragment extends Fragment implements View.OnClickListener {

    /**
     * False selects the L2TP label, so a fragment created without arguments reads as L2TP.
     */
    private boolean isPptp = false;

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
     * The key "is_pptp" must match the one read in bindViews.
     */
    public static PptpNoRespondFragment newInstance(boolean isPptp) {
        Bundle args = new Bundle();
        args.putBoolean("is_pptp", isPptp);
        PptpNoRespondFragment fragment = new PptpNoRespondFragment();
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
            // getBoolean without a default returns false when the key is absent, which again gives
            // the L2TP label.
            this.isPptp = args.getBoolean("is_pptp");
        }

        // For example, newInstance(true) shows the PPTP label and newInstance(false) the L2TP one.
        String connTypeStr = getString(isPptp? R.string.quicksetup_disconnected_connection_type_pptp :
                R.string.quicksetup_disconnected_connection_type_l2tp);

        TextView stepOne = layout.findViewById(R.id.common_error_step_one);
        // The connection-type label is the clickable phrase, and tapping it posts the edit-IP
        // event.
        SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_common_failed_isp_offline,
                connTypeStr, new SpanUtils.SpanClickListener() {
                    @Override
                    public void onClick() {
                        postEditIp();
                    }
                });
        TextView stepTwo = layout.findViewById(R.id.common_error_step_two);
        stepTwo.setText(R.string.quicksetup_common_failed_configure_ip);
        TextView stepThree = layout.findViewById(R.id.common_error_step_three);
        // Only two steps are used, so the third is set to GONE, which removes both its text and
        // its space.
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
        // The name is the same for PPTP and L2TP, since isPptp is not consulted here.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedL2TPPPTPDHCPNoResponse");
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
     * Retry, no-retry and edit-IP share this tag, and the Bundle key tells them apart.
     */
    private void postEvent(Bundle data) {
        EventBus.getDefault().post(new NavigateEvent("DisconnectedPptpNoRespondNoIPV2Fragment", data));
    }

}
