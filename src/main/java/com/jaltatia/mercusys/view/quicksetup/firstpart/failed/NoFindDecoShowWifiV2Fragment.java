/*
 * Shows a quick-setup failure screen for a device that was not found. It offers a Wi-Fi link and a
 * retry button, and both post the same NavigateEvent tag. The is_use_wifi flag tells them apart:
 * true when the link in step one is tapped, false when the bottom button is tapped. There is no
 * secondary bottom-text action.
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

public class NoFindDecoShowWifiV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a dedicated layout, so the view ids error_step_one and btn_bottom must exist in it.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_no_find_deco_show_wifi, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Builds and posts the event in one place. The bundle holds only is_use_wifi, and the tag is
     * this class's name.
     */
    private void postWifiPage(boolean useWifi) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_use_wifi", useWifi);
        EventBus.getDefault().post(new NavigateEvent("NoFindDecoShowWifiV2Fragment", bundle));
    }


    /**
     * The contact link is wired first, then the step-one link, then the button; none of these
     * steps depends on another.
     */
    private void setupViews(ViewGroup view) {
        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

        TextView connectWifi = view.findViewById(R.id.error_step_one);
        // The connect-Wi-Fi string is the clickable part of step one, and it calls
        // postWifiPage(true).
        SpanUtils.setClickableText(getContext(), connectWifi, R.string.quicksetup_no_pair_wifi_turn_on_off,
                getString(R.string.quicksetup_no_pair_wifi_connect_wifi),
                new SpanUtils.SpanClickListener() {

                    @Override
                    public void onClick() {
                        postWifiPage(true);
                    }
                });

        Button btnRetry = view.findViewById(R.id.btn_bottom);
        // The button label is overwritten with the retry string, whatever the layout declares.
        btnRetry.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btnRetry.setClickable(true);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume under the same screen name as the other device-not-found screens.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDevice");
    }

    @Override
    public void onClick(View v) {
        // Only btn_bottom is handled, and it sends is_use_wifi false.
        switch (v.getId()) {
            case R.id.btn_bottom:
                postWifiPage(false);
                break;
        }
    }
}
