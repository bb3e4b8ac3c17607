/*
 * Shows a quick-setup failure screen from its own layout, which offers only retry or no-retry plus
 * a contact link. There is no step text and no edit-IP link. Each choice posts a NavigateEvent
 * tagged with this class's name, holding a single retry flag, on the default EventBus.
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
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class HathwayIpFailedV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the PPTP/L2TP screens, this uses its own layout, so its text comes from the XML
        // and not from setupViews.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_hathway_ip_failed_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Posts retry false; it is reached from text_bottom.
     */
    private void notifyNoRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);
        postPageEvent(bundle);
    }

    /**
     * Posts retry true; it is reached from btn_bottom.
     */
    private void notifyRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postPageEvent(bundle);
    }

    private void postPageEvent(Bundle bundle) {
        // Both retry choices share this one tag, so the retry flag in the bundle is what tells
        // them apart.
        EventBus.getDefault().post(new NavigateEvent("HathwayIpFailedV2Fragment", bundle));
    }

    /**
     * Only wires listeners and the contact link; the screen takes no arguments.
     */
    private void setupViews(ViewGroup view) {

        Button retryBtn = view.findViewById(R.id.btn_bottom);
        retryBtn.setOnClickListener(this);
        view.findViewById(R.id.text_bottom).setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingConnectToInternetFailedHathwayIP");
    }

    @Override
    public void onClick(View v) {
        // Any other id is ignored.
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
