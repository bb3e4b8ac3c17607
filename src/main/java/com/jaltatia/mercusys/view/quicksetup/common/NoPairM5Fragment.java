/*
 * Shown when pairing fails. The retry button posts a NavigateEvent named NoPairM5Fragment with no
 * bundle, and QuickSetupCommonUtils turns the contact-us text into a link. It keeps no state
 * beyond its arguments.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * QuickSetup添加失败（配对失败）
 */
public class NoPairM5Fragment extends Fragment implements View.OnClickListener {
    private void navigateToNoPair() {
        EventBus.getDefault().post(new NavigateEvent("NoPairM5Fragment"));
    }

    private void setupViews(ViewGroup container) {
        Button btn = container.findViewById(R.id.btn_bottom);
        // Uses the same retry label as the device-not-found screen.
        btn.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView tvContactUs = container.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }

    public static NoPairM5Fragment newInstance(boolean isAddNewDevice) {
        Bundle args = new Bundle();
        args.putBoolean("isAddNewDevice", isAddNewDevice);
        NoPairM5Fragment fragment = new NoPairM5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_bottom) {
            // Retry posts the event without any check of its own.
            navigateToNoPair();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_no_pair_m5_new_vi, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the screen is logged here; no error event is sent on resume.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupPairFailed");
    }

}
