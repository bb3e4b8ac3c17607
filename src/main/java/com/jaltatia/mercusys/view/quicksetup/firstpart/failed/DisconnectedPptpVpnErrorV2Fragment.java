/*
 * Shows the quick-setup failure screen for incorrect VPN settings on a PPTP or L2TP connection. It
 * reuses the common failed layout but replaces the title and hides the hint and steps two and
 * three, so one linked step remains. Tapping that link posts an edit-IP event. The bottom button
 * and bottom text post retry true or false, all as NavigateEvents tagged with this class's name on
 * the default EventBus.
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

public class DisconnectedPptpVpnErrorV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews must run on this inflated view before it is returned, because it overwrites
        // the layout's default title and visibility.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Sent from the step-one link, which names the VPN server setting; the bundle holds only
     * is_edit_ip.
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
     * retry true comes from the button; notifyNoRetry sends false from the bottom text.
     */
    private void notifyRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postPageEvent(bundle);
    }

    private void postPageEvent(Bundle bundle) {
        // The hard-coded tag identifies this screen to bus listeners.
        EventBus.getDefault().post(new NavigateEvent("DisconnectedPptpVpnErrorV2Fragment", bundle));
    }

    private void setupViews(ViewGroup view) {
        // The shared layout's default title is replaced with the incorrect-VPN-setting string.
        TextView title = view.findViewById(R.id.quick_setup_common_fail_title);
        title.setText(R.string.trouble_shooting_incorrect_vpn_setting);

        // The hint is hidden, so the title leads straight into step one.
        view.findViewById(R.id.common_error_hint).setVisibility(View.GONE);

        TextView stepOne = view.findViewById(R.id.common_error_step_one);
        // The step-one body comes from the check-internet resource, and the VPN-server-setting
        // string becomes the clickable part routed to openEditIpPage.
        SpanUtils.setClickableText(getContext(), stepOne, R.string.trouble_shooting_check_internet_contact_isp,
                getString(R.string.trouble_shooting_vpn_server_setting),
                new SpanUtils.SpanClickListener() {

                    @Override
                    public void onClick() {
                        openEditIpPage();
                    }
                });
        TextView stepTwo = view.findViewById(R.id.common_error_step_two);
        // Steps two and three are both hidden, leaving only the linked step visible.
        stepTwo.setVisibility(View.GONE);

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
        // Fires on each resume, so every return to the screen is logged.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedL2TPPPTPWrongVPN");
    }

    @Override
    public void onClick(View v) {
        // Unmatched ids post nothing.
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
