/*
 * Shown when location permission is missing; once both coarse and fine location are granted, it
 * posts a NavigateEvent named NoLocationPermissionFragment after a 500 ms delay. The button asks
 * for the permissions, sends the user to this app's settings page, or moves on if they are already
 * granted. onResume re-checks the grants, which is how a grant made in the settings app is picked
 * up. The delayed post uses a Handler made with the view and is cancelled in onDestroy.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * QuickSetup无定位权限页
 */
public class NoLocationPermissionFragment extends Fragment implements View.OnClickListener {

    private Handler handler;

    private boolean isDestroyed;

    /**
     * Whether the permission dialog has been requested from this screen.
     */
    private boolean hasRequestedPermission;

    /**
     * Both permissions must be granted. If either is missing, it does nothing and the screen waits
     * for the button.
     */
    private void checkLocationPermission() {
        if (getContext() == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            scheduleNoPermissionCheck();
        }
    }

    private void requestLocationPermission() {
        if (getActivity() == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            scheduleNoPermissionCheck();
        } else {
            // 用户是否点选了「不再提示」
            boolean dontAskAgainC = !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            // The system dialog is requested on the first tap, and afterwards only when rationale
            // is true for both permissions. If either is false then, app settings open instead.
            boolean dontAskAgainF = !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            // The flag is needed because shouldShowRequestPermissionRationale also returns false
            // before anything has been asked, which on its own would look like don't-ask-again.
            // Example: after one plain denial, both rationales are true and the dialog shows
            // again; after a permanent denial of either permission, the settings page opens. The
            // flag lives only in this instance and is not saved, so a recreated fragment asks
            // first again.
            if (!hasRequestedPermission || (!dontAskAgainC && !dontAskAgainF)) {
                hasRequestedPermission = true;
                // Requested through the activity with code 9, so the result goes to the activity's
                // onRequestPermissionsResult rather than to this fragment.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        9);
            } else {
                // 用户点了「不再提示」
                openAppSettings();
            }
        }
    }

    private void openAppSettings() {
        if (getActivity() != null) {
            // The package URI opens this app's details page in system settings, where the user can
            // grant location.
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            startActivityForResult(intent, 199);
        }
    }


    private void navigateToNoPermission() {
        EventBus.getDefault().post(new NavigateEvent("NoLocationPermissionFragment"));
    }

    private void setupViews(ViewGroup container) {
        handler = new Handler();
        Button btn = container.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_no_location_permission_button));
        btn.setClickable(true);
        btn.setOnClickListener(this);
    }

    public static NoLocationPermissionFragment newInstance(boolean isAddNewDevice) {
        Bundle args = new Bundle();
        args.putBoolean("isAddNewDevice", isAddNewDevice);
        NoLocationPermissionFragment fragment = new NoLocationPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delayed 500 ms and skipped if onDestroy has run.
     */
    public void scheduleNoPermissionCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                navigateToNoPermission();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bottom) {
            requestLocationPermission();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_no_location_permission_new_vi, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume so that a check scheduled below may post.
        isDestroyed = false;
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupNoLocationPermission");
        if (getArguments() != null && getArguments().getBoolean("isAddNewDevice", false)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonNoLocationPermission");
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNoLocationPermission");
        }
        checkLocationPermission();
    }
}
