/*
 * Shown when no device was found. The retry button posts a NavigateEvent named NoFindM5Fragment
 * with no bundle, and QuickSetupCommonUtils sets up a contact-us link. It holds no state apart
 * from its arguments.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * QuickSetup无法发现设备
 */
public class NoFindM5Fragment extends Fragment implements View.OnClickListener {

    private void navigateToNoFind() {
        EventBus.getDefault().post(new NavigateEvent("NoFindM5Fragment"));
    }

    private void setupViews(ViewGroup container) {
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), container.findViewById(R.id.tv_contact_us));

        Button btn = container.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btn.setClickable(true);
        btn.setOnClickListener(this);
    }

    /**
     * The isAddNewDevice argument only picks the analytics action in onResume.
     */
    public static NoFindM5Fragment newInstance(boolean isAddNewDevice) {
        Bundle args = new Bundle();
        args.putBoolean("isAddNewDevice", isAddNewDevice);
        NoFindM5Fragment fragment = new NoFindM5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_bottom) {
            // Only the bottom button is wired to this listener, so other ids fall through.
            navigateToNoFind();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_no_find_m5_new_vi, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDevice");
        // Each resume logs the screen and a bad-device error, under the RE action when
        // isAddNewDevice is true and under the AP action when it is false or the arguments are
        // missing.
        if (getArguments() != null && getArguments().getBoolean("isAddNewDevice", false)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonBadDevice");
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBadDevice");
        }
    }


}
