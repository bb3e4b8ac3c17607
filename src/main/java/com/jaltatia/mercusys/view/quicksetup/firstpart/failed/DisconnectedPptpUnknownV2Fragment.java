/*
 * Shows the quick-setup failure screen for a PPTP or L2TP failure whose cause is unknown. It takes
 * no arguments and shows no connection-type label. Step one holds a troubleshooting link that
 * posts an edit-IP event. The bottom button posts a retry event and the bottom text a no-retry
 * event, each as a NavigateEvent on the default EventBus tagged with this class's name.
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

public class DisconnectedPptpUnknownV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same common failed layout as the PPTP/L2TP screens; setupViews then changes
        // only the step texts.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Fired from the step-one link; the bundle carries is_edit_ip true and nothing else.
     */
    private void openEditIpPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_ip", true);
        postPageEvent(bundle);
    }

    private void notifyNoRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);
        postPageEvent(bundle);
    }

    /**
     * The retry true/false helpers build single-key bundles, so the listener reads one flag per
     * event.
     */
    private void notifyRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postPageEvent(bundle);
    }

    private void postPageEvent(Bundle bundle) {
        // Listeners tell this screen's events apart only by this literal tag.
        EventBus.getDefault().post(new NavigateEvent("DisconnectedPptpUnknownV2Fragment", bundle));
    }

    /**
     * With no arguments to read, the content is the same for every instance, and a plain
     * constructor gives the full screen.
     */
    private void setupViews(ViewGroup view) {
        TextView stepOne = view.findViewById(R.id.common_error_step_one);
        // The clickable part is the troubleshooting string resource, and its listener routes to
        // openEditIpPage.
        SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_common_failed_unknown,
                getString(R.string.trouble_shooting_internet_connection),
                new SpanUtils.SpanClickListener() {

                    @Override
                    public void onClick() {
                        openEditIpPage();
                    }
                });
        TextView stepTwo = view.findViewById(R.id.common_error_step_two);
        stepTwo.setText(R.string.quicksetup_common_failed_isp_work);

        // Step three is hidden, leaving two steps.
        view.findViewById(R.id.common_error_step_three).setVisibility(View.GONE);

        Button retryBtn = view.findViewById(R.id.btn_bottom);
        retryBtn.setOnClickListener(this);
        view.findViewById(R.id.text_bottom).setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-logged on each resume.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedL2TPPPTPUnknown");
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_bottom:
                notifyRetry();
                break;
            case R.id.text_bottom:
                notifyNoRetry();
                break;
        }
    }
}
