/*
 * Shows the quick-setup failure screen for a PPTP or L2TP server that is offline. It uses the same
 * shared failed layout, arguments and EventBus flow as the other connection-type failure screens.
 * newInstance writes is_pptp, and setupViews reads it to choose the connection label for step one.
 * The step-one link, the bottom button and the bottom text each post a NavigateEvent tagged with
 * this class's name, each with a bundle holding a single flag.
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

public class DisconnectedPptpOfflineV2Fragment extends Fragment implements View.OnClickListener {
    /**
     * Defaults to false, so the L2TP label is shown when no arguments were set.
     */
    private boolean isPptp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is the common failed screen; only its texts and visibility differ between the
        // fragments that use it.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Posts is_edit_ip true with no retry flag, so a listener can tell the link tap from the two
     * retry choices.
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
     * retry true comes from btn_bottom; notifyNoRetry above sends false for text_bottom under the
     * same tag.
     */
    private void notifyRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postPageEvent(bundle);
    }

    private void postPageEvent(Bundle bundle) {
        // The hard-coded tag string is the only thing marking these events as coming from this
        // screen.
        EventBus.getDefault().post(new NavigateEvent("DisconnectedPptpOfflineV2Fragment", bundle));
    }

    private void setupViews(ViewGroup view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without is_pptp yields false from getBoolean, which gives the same L2TP
            // result as having no arguments.
            isPptp = bundle.getBoolean("is_pptp");
        }
        // Example: is_pptp true selects the PPTP type string, and false selects the L2TP one; the
        // result is passed to SpanUtils.setClickableText as the clickable text for step one.
        String type = getString(isPptp ?
                R.string.quicksetup_disconnected_connection_type_pptp :
                R.string.quicksetup_disconnected_connection_type_l2tp);

        TextView stepOne = view.findViewById(R.id.common_error_step_one);
        SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_common_failed_isp_offline, type,
                new SpanUtils.SpanClickListener() {

                    @Override
                    public void onClick() {
                        openEditIpPage();
                    }
                });
        TextView stepTwo = view.findViewById(R.id.common_error_step_two);
        // Step two uses the isp_work resource here in place of the static-IP hint.
        stepTwo.setText(R.string.quicksetup_common_failed_isp_work);

        // Hidden because only two steps are filled for this failure.
        view.findViewById(R.id.common_error_step_three).setVisibility(View.GONE);

        Button retryBtn = view.findViewById(R.id.btn_bottom);
        retryBtn.setOnClickListener(this);
        view.findViewById(R.id.text_bottom).setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    public static DisconnectedPptpOfflineV2Fragment newInstance(boolean isPptp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pptp", isPptp);
        DisconnectedPptpOfflineV2Fragment fragment = new DisconnectedPptpOfflineV2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, not once per instance.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedL2TPPPTPServerOffline");
    }

    @Override
    public void onClick(View v) {
        // Any other view id posts nothing.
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
