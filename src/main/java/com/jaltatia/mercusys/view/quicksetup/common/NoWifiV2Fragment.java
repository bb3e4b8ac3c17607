/*
 * Shown when the phone's Wi-Fi is off; it posts a NavigateEvent named NoWifiV2Fragment once Wi-Fi
 * is found on, whether from the button, from onResume or from a state broadcast. A
 * TPWifiStateReceiver registered in onCreate is unregistered right before that post or in
 * onDestroy, and the field is nulled so it is unregistered at most once. The button turns Wi-Fi on
 * directly below API 29 (Q) and opens a system Wi-Fi screen from Q on.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.libtpwifi.TPWifiStateReceiver;
import com.jaltatia.libtpwifi.WifiStateListener;

import org.greenrobot.eventbus.EventBus;

/**
 * QuickSetup无手机WiFi
 */
public class NoWifiV2Fragment extends Fragment implements View.OnClickListener {

    private TPWifiStateReceiver wifiReceiver;
    /**
     * Starts true so that a broadcast before the first pause is acted on.
     */
    private boolean isResumed = true;

    private void navigateToNoWifi() {
        if (wifiReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(wifiReceiver);
            }
            wifiReceiver = null;
        }
        EventBus.getDefault().post(new NavigateEvent("NoWifiV2Fragment"));
    }

    private void setupViews(ViewGroup container) {
        Button btn = container.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_turn_on_wifi_button_comment));
        btn.setClickable(true);
        btn.setOnClickListener(this);
    }

    private void registerWifiReceiver() {
        // Guards against registering a second receiver.
        if (wifiReceiver != null) {
            return;
        }

        wifiReceiver = new TPWifiStateReceiver();
        wifiReceiver.setListener(new WifiStateListener() {
            // Only the enabled callback posts the event. While paused it is ignored, and the
            // check in onResume picks up the new state.
            @Override
            public void onWifiEnabled() {
                if (!isResumed) {
                    return;
                }

                navigateToNoWifi();
            }

            @Override
            public void onWifiDisabled() {
            }
        });
        if (getContext() != null) {
            getContext().registerReceiver(wifiReceiver, TPWifiStateReceiver.getIntentFilter());
        }
    }


    private void onWifiButtonClick() {
        if (TPWifiManager.getInstance().isWifiEnabled()) {
            navigateToNoWifi();
        } else {
            // From API 29 (Q), an app cannot switch Wi-Fi on itself, so the Wi-Fi settings panel
            // is shown instead. If no activity handles the panel, the full Wi-Fi settings open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                    // Request code 0. Moving on comes from the broadcast or from onResume once
                    // Wi-Fi is on.
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    TPWifiManager.getInstance().openWifiSettings(getActivity());
                }
            } else {
                // Below Q, the switch is made directly, and the enabled broadcast then triggers
                // the post.
                TPWifiManager.getInstance().enableWifi();
            }
        }
    }

    public static NoWifiV2Fragment newInstance(boolean isAddNewDevice) {
        Bundle args = new Bundle();
        args.putBoolean("isAddNewDevice", isAddNewDevice);
        NoWifiV2Fragment fragment = new NoWifiV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bottom) {
            onWifiButtonClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWifiReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_no_wifi_v2, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Same cleanup as navigateToNoWifi, for when the screen closes without Wi-Fi coming on.
        if (wifiReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(wifiReceiver);
            }
            wifiReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Picks up Wi-Fi turned on while paused or in the settings screen; it posts again on each
        // resume while Wi-Fi stays on.
        if (TPWifiManager.getInstance().isWifiEnabled()) {
            navigateToNoWifi();
        }
    }
}
