/*
 * Shows the L2TP/PPTP wrong-account screen on the shared three-step failure layout, with fixed
 * texts and no arguments. bindViews, run from onCreateView, makes the connection phrase in step
 * one clickable, sets step two and hides step three. Actions post a NavigateEvent tagged
 * "DisconnectedPptpISPErrorV2Fragment" whose Bundle holds "retry" or "is_edit_ip". onResume
 * reports one fixed analytics screen name.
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

public class PptpIspErrorFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall to the default branch and post nothing.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);

        bindViews(layout);

        return layout;
    }

    private void bindViews(ViewGroup layout) {
        TextView stepOne = layout.findViewById(R.id.common_error_step_one);
        // The anonymous listener's single onClick posts the edit-IP event when the connection
        // phrase is tapped.
        SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_common_failed_isp_psw,
                getString(R.string.trouble_shooting_internet_connection), new SpanUtils.SpanClickListener() {
                    @Override
                    public void onClick() {
                        postEditIp();
                    }
                });
        TextView stepTwo = layout.findViewById(R.id.common_error_step_two);
        stepTwo.setText(R.string.quicksetup_common_failed_isp_work);
        TextView stepThree = layout.findViewById(R.id.common_error_step_three);
        // Only two steps apply here, so the third view is hidden with GONE, which also frees its
        // space.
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
        // One analytics name covers both L2TP and PPTP, since this screen does not tell them
        // apart.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedL2TPPPTPWrongAccount");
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
     * The Bundle carries only "is_edit_ip" and no "retry" key.
     */
    private void postEditIp() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_ip", true);

        postEvent(bundle);
    }

    /**
     * All three actions share this tag, so the Bundle keys are the only way to tell them apart.
     */
    private void postEvent(Bundle data) {
        EventBus.getDefault().post(new NavigateEvent("DisconnectedPptpISPErrorV2Fragment", data));
    }

}
