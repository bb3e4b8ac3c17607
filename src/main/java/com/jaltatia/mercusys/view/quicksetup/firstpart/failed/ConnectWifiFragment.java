/*
 * Shows a network name and password passed in through newInstance, and drives one button that
 * either opens the system Wi-Fi panel or posts a navigation event to the success screen. On API 29
 * and above, the first tap launches the Wi-Fi panel with request code 1. When that activity
 * returns, onActivityResult sets wifiSettingsOpened, posts the success event if the device is on
 * the stored SSID, and relabels the button. Below API 29, or once the flag is set, a tap posts the
 * event directly.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

public class ConnectWifiFragment extends Fragment implements View.OnClickListener {
    private String ssid;
    private String password;
    private Button connectButton;
    private boolean wifiSettingsOpened;

    private void postSuccessEvent() {
        EventBus.getDefault().post(new NavigateEvent("CreateWifiSuccessV2Fragment"));
    }

    /**
     * If no activity handles the Wi-Fi panel action, the call falls back to the library's own
     * settings opener.
     */
    private void openWifiSettings() {
        try {
            startActivityForResult(new Intent("android.settings.panel.action.WIFI"), 1);
        } catch (ActivityNotFoundException e) {
            TPWifiManager.getInstance().openWifiSettings(getActivity());
        }

    }

    /**
     * If the arguments or the bean are missing, ssid and password stay null and both labels show
     * empty text.
     */
    private void bindViews(ViewGroup rootView) {
        Bundle args = this.getArguments();
        if (args != null) {
            QsWirelessBean bean = (QsWirelessBean) args.getSerializable("M5WirelessBean");
            if (bean != null) {
                this.ssid = bean.getSsid();
                this.password = bean.getPassword();
            }
        }

        TextView nameText = rootView.findViewById(R.id.networkname);
        TextView pwdText = rootView.findViewById(R.id.password);
        nameText.setText(this.ssid);
        pwdText.setText(this.password);
        this.connectButton = (Button) rootView.findViewById(R.id.btn_bottom);
        // On API 29+ the button reads as a connect action because the first tap opens settings;
        // older versions only advance.
        this.connectButton.setText(Build.VERSION.SDK_INT >= 29 ? R.string.quicksetup_ip_setting_connect : R.string.common_next);
        this.connectButton.setClickable(true);
        this.connectButton.setOnClickListener(this);
    }

    public static ConnectWifiFragment newInstance(QsWirelessBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("M5WirelessBean", bean);
        ConnectWifiFragment cwf = new ConnectWifiFragment();
        cwf.setArguments(bundle);
        return cwf;
    }

    /**
     * Only request code 1, the code used by openWifiSettings, is handled. The result code is
     * ignored, so any return from the panel sets the flag, and the next tap posts the success
     * event. The button is relabelled even after the success event has already been posted.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            this.wifiSettingsOpened = true;
            if (TPWifiManager.getInstance().isConnectedTo(this.ssid)) {
                this.postSuccessEvent();
            }

            this.connectButton.setText(R.string.quicksetup_connect_same_ssid_failed_hint_m4_button);
        }

    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            // The settings panel is offered only once; after wifiSettingsOpened is set, taps
            // always advance.
            if (Build.VERSION.SDK_INT >= 29 && !this.wifiSettingsOpened) {
                this.openWifiSettings();
            } else {
                this.postSuccessEvent();
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_connect_wifi_v2, container, false);
        this.bindViews(rootView);
        return rootView;
    }

    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("OnBoardingWiFiConnectToConfiguredWifi");
    }
}
