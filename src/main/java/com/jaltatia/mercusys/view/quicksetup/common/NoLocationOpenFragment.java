/*
 * Shown when location services are off; once they are on, it posts a NavigateEvent named
 * NoLocationOpenFragment after a 500 ms delay. The check runs on each resume and on the button,
 * which opens location settings if they are still off. A Handler created with the view holds the
 * delayed post, and isDestroyed plus clearing the handler in onDestroy keep it from firing
 * afterwards.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.tpble.BleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * QuickSetup无法打开定位页
 */
public class NoLocationOpenFragment extends Fragment implements View.OnClickListener {

    private Handler handler;

    private boolean isDestroyed;


    private void navigateToNoLocation() {
        EventBus.getDefault().post(new NavigateEvent("NoLocationOpenFragment"));
    }

    private void setupViews(ViewGroup container) {
        // Created here on the UI thread, so the delayed runnable also runs on it; onDestroy relies
        // on this having run.
        handler = new Handler();
        Button btn = container.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_no_location_open_button));
        btn.setClickable(true);
        btn.setOnClickListener(this);
    }

    public static NoLocationOpenFragment newInstance(boolean isAddNewDevice) {
        Bundle args = new Bundle();
        args.putBoolean("isAddNewDevice", isAddNewDevice);
        NoLocationOpenFragment fragment = new NoLocationOpenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call queues its own runnable, so a resume and a tap within 500 ms lead to two posts.
     */
    public void scheduleNoLocationCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                navigateToNoLocation();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_bottom) {

            if (BleUtils.isLocationEnabled(getContext())) {
                scheduleNoLocationCheck();
            } else {
                // After the user returns from settings, onResume sees location on and schedules
                // the post.
                BleUtils.openLocationSettings(getActivity());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_no_location_open_new_vi, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // A null token removes every pending runnable from this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so that a post scheduled below can fire.
        isDestroyed = false;
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupNoLocationOpen");
        if (getArguments() != null && getArguments().getBoolean("isAddNewDevice", false)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonNoLocationOpen");
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNoLocationOpen");
        }
        if (BleUtils.isLocationEnabled(getContext())) {
            scheduleNoLocationCheck();
        }
    }
}
