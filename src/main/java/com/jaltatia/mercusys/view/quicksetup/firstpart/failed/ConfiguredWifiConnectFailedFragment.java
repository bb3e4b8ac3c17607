/*
 * Shows the failure screen for a phone that could not join a configured wireless network, filling
 * the title, network name and password from the QsWirelessBean given to newInstance. newInstance
 * stores the bean under "M5WirelessBean". onCreateView inflates the layout and calls bindViews,
 * which copies the bean into ssid and password before any text is set, so the title format always
 * sees the copied ssid. The bottom button posts a NavigateEvent on the default EventBus, and the
 * clickable settings phrase opens the system Wi-Fi settings through TPWifiManager. onResume logs a
 * fixed analytics screen name.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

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
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfiguredWifiConnectFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Start as empty strings so the title and fields show "" rather than null when the arguments
     * or the bean are missing.
     */
    private String ssid = "";
    private String password = "";

    /**
     * Stores the bean as a Serializable argument so it comes back with the fragment's arguments; a
     * null bean leaves ssid and password at "" in bindViews.
     */
    public static ConfiguredWifiConnectFailedFragment newInstance(QsWirelessBean wirelessBean) {
        Bundle args = new Bundle();
        args.putSerializable("M5WirelessBean", wirelessBean);
        ConfiguredWifiConnectFailedFragment fragment = new ConfiguredWifiConnectFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void postRetryEvent() {
        // Carries only the tag and no Bundle; what a retry does is left to whoever subscribes to
        // NavigateEvent.
        EventBus.getDefault().post(new NavigateEvent("ConnectWifiFailedV2Fragment"));
    }

    private void openWifiSettings() {
        TPWifiManager.getInstance().openWifiSettings(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is wired to this listener; the settings phrase has its own span
        // listener.
        switch (v.getId()) {
            case R.id.btn_bottom: {
                postRetryEvent();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_failed_to_connect_wifi_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(ViewGroup root) {
        Bundle args = getArguments();
        if (args != null) {
            QsWirelessBean wireless = (QsWirelessBean) args.getSerializable("M5WirelessBean");
            if (wireless != null) {
                // Whatever the bean returns, including null, replaces the "" defaults.
                ssid = wireless.getSsid();
                password = wireless.getPassword();
            }
        }

        TextView tvFailedToConnectOne = root.findViewById(R.id.failed_to_connect_one);
        // Builds step one from the format string with the settings phrase made clickable; tapping
        // it calls openWifiSettings with the hosting activity.
        SpanUtils.setClickableText(getContext(), tvFailedToConnectOne, R.string.quicksetup_failed_to_connect_wifi_step_one,
                getString(R.string.quicksetup_failed_to_connect_wifi_settings),
                new SpanUtils.SpanClickListener() {
            @Override
            public void onClick() {
                openWifiSettings();
            }
        });

        Button btn = root.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView tvContactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);

        TextView tvTitle = root.findViewById(R.id.connect_to_wifi_title);
        // The ssid fills the title's format placeholder, so an ssid of "HomeNet" appears inside
        // the translated title text.
        tvTitle.setText(getString(R.string.quicksetup_failed_to_connect_wifi_title, ssid));

        TextView tvSsidName = root.findViewById(R.id.networkname);
        TextView tvPassword = root.findViewById(R.id.password);

        tvSsidName.setText(ssid);
        tvPassword.setText(password);

        TextView tvMobileData = root.findViewById(R.id.tv_mobile_data);
        tvMobileData.setText(getString(R.string.quicksetup_failed_to_connect_wifi_step_three));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the Wi-Fi settings logs the screen again.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingWiFiConnectToConfiguredWifiFail");
    }
}
