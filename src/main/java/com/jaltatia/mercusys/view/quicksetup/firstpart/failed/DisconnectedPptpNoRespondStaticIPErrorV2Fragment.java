/*
 * Shows a quick-setup failure screen with a PPTP or L2TP label, two hint steps, a retry button, a
 * secondary text action and a contact link, and turns the user's taps into navigation events.
 * newInstance stores the connection type in the arguments. onCreateView inflates the shared failed
 * layout, and setupViews reads the type back to fill the steps and wire the controls. Every tap
 * ends in postPageEvent, which posts a NavigateEvent tagged with this class's name and a one-key
 * bundle on the default EventBus, so the next screen is chosen by whoever subscribes there.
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

public class DisconnectedPptpNoRespondStaticIPErrorV2Fragment extends Fragment implements View.OnClickListener {
    /**
     * Picks the PPTP label when true and the L2TP label when false; it stays false unless the
     * arguments carry is_pptp, so an instance built without newInstance shows L2TP.
     */
    private boolean isPptp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Reached only from the clickable part of step one; its bundle holds is_edit_ip alone and no
     * retry key.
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
     * The two retry helpers send the same tag and differ only in the flag: true comes from the
     * bottom button, false from the bottom text.
     */
    private void notifyRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postPageEvent(bundle);
    }

    private void postPageEvent(Bundle bundle) {
        // The tag is a hard-coded copy of the class name, so renaming the class does not change
        // the tag listeners receive.
        EventBus.getDefault().post(new NavigateEvent("DisconnectedPptpNoRespondStaticIPErrorV2Fragment", bundle));
    }

    private void setupViews(ViewGroup view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false for a missing key, so an arguments bundle without is_pptp
            // also selects L2TP.
            isPptp = bundle.getBoolean("is_pptp");
        }
        // Example: newInstance(true) gives isPptp true and the PPTP string, while
        // newInstance(false) or no arguments gives the L2TP string; the label goes to
        // SpanUtils.setClickableText with the step-one resource and a listener that calls
        // openEditIpPage.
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
        stepTwo.setText(R.string.quicksetup_common_failed_configure_static_ip);

        // Step three of the shared layout is hidden because this screen fills only two steps.
        view.findViewById(R.id.common_error_step_three).setVisibility(View.GONE);

        Button retryBtn = view.findViewById(R.id.btn_bottom);
        retryBtn.setOnClickListener(this);
        // The button and the text share this fragment as listener, and onClick tells them apart by
        // view id.
        view.findViewById(R.id.text_bottom).setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    public static DisconnectedPptpNoRespondStaticIPErrorV2Fragment newInstance(boolean isPptp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pptp", isPptp);
        DisconnectedPptpNoRespondStaticIPErrorV2Fragment fragment = new DisconnectedPptpNoRespondStaticIPErrorV2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs it again.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedL2TPPPTPStaticNoResponse");
    }

    @Override
    public void onClick(View v) {
        // Views other than btn_bottom and text_bottom fall through the switch and post nothing.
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
