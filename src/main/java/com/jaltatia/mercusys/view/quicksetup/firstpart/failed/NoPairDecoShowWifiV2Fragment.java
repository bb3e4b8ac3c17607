/*
 * Shows a quick-setup failure screen after a device could not be paired, with a Wi-Fi link and a
 * retry button. Both controls post a NavigateEvent tagged with this class's name: is_use_wifi true
 * comes from the link and false from the button. No analytics are recorded, and there is no
 * bottom-text action.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class NoPairDecoShowWifiV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout, where the Wi-Fi hint sits in tv_tip4 and not in error_step_one.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_no_pair_m5_wifi_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Builds the single-key bundle and posts it in one step, under the same is_use_wifi key as the
     * device-not-found screen but with this class's tag.
     */
    private void postWifiPage(boolean useWifi) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_use_wifi", useWifi);
        EventBus.getDefault().post(new NavigateEvent("NoPairDecoShowWifiV2Fragment", bundle));
    }


    private void setupViews(ViewGroup view) {
        TextView connectWifi = view.findViewById(R.id.tv_tip4);
        // The connect-Wi-Fi string is the clickable part of the tip, and it calls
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
        // The label is replaced at runtime with the retry string.
        btnRetry.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btnRetry.setClickable(true);
        btnRetry.setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    /**
     * Only calls the superclass, so no screen view is logged here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only btn_bottom is matched, and it posts is_use_wifi false.
        switch (v.getId()) {
            case R.id.btn_bottom:
                postWifiPage(false);
                break;
        }
    }
}
