/*
 * Shows the failure screen for a phone that could not join the default network whose SSID is
 * passed to newInstance. bindViews reads the SSID and puts it into the title and the network name
 * field; no password is shown here. It also makes the settings phrase in step one open the system
 * Wi-Fi settings and relabels the bottom button. The button posts a NavigateEvent with a fixed tag
 * and no Bundle, and onResume logs a fixed analytics screen name.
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
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class UnableConnectDecoWifiFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts as "" so the title and name field never receive null.
     */
    private String defaultSsidName = "";

    public static UnableConnectDecoWifiFragment newInstance(String defaultSsidName) {
        Bundle args = new Bundle();
        args.putString("default_ssid_name", defaultSsidName);
        UnableConnectDecoWifiFragment fragment = new UnableConnectDecoWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void postRetryEvent() {
        // Only the tag is sent, so the subscriber gets no extra options for this retry.
        EventBus.getDefault().post(new NavigateEvent("ConnectDefaultWifiFailedV2Fragment"));
    }

    private void openWifiSettings() {
        TPWifiManager.getInstance().openWifiSettings(getActivity());
    }

    @Override
    public void onClick(View v) {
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
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_unable_connect_deco_wifi_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(ViewGroup root) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString with a default returns "" when the key is missing or mapped to
            // null, so the field keeps a non-null value.
            String temp = args.getString("default_ssid_name", "");
            if (temp != null) {
                defaultSsidName = temp;
            }
        }

        TextView tvFailedToConnectOne = root.findViewById(R.id.failed_to_connect_one);
        // Step one uses the same format and settings phrase as the configured-network failure
        // screen; tapping the phrase calls openWifiSettings.
        SpanUtils.setClickableText(getContext(), tvFailedToConnectOne, R.string.quicksetup_failed_to_connect_wifi_step_one,
                getString(R.string.quicksetup_failed_to_connect_wifi_settings),
                new SpanUtils.SpanClickListener() {
            @Override
            public void onClick() {
                openWifiSettings();
            }
        });

        Button btn = root.findViewById(R.id.btn_bottom);
        // Replaces the layout's label with the say-hi-again text and attaches this fragment as the
        // listener.
        btn.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView tvContactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);

        TextView tvTitle = root.findViewById(R.id.connect_to_wifi_title);
        // The SSID fills the title's placeholder, so an empty SSID leaves that spot in the
        // translated title blank.
        tvTitle.setText(getString(R.string.quicksetup_failed_to_connect_wifi_title, defaultSsidName));

        TextView tvSsidName = root.findViewById(R.id.networkname);
        tvSsidName.setText(defaultSsidName);

        TextView tvMobileData = root.findViewById(R.id.tv_mobile_data);
        // Step three text is set from code rather than taken from the layout.
        tvMobileData.setText(getString(R.string.quicksetup_failed_to_connect_wifi_step_three));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning from the Wi-Fi settings counts the screen again.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingBadConnectToDefaultWifiFail");
    }
}
