/*
 * Shows the same-SSID connection failure screen with a device label image, a clickable link to the
 * system Wi-Fi settings and a retry button. newInstance stores the device model string under
 * "device", and onCreate reads it into deviceName before onCreateView runs, so bindViews can
 * choose the matching label icon. The retry button posts a NavigateEvent with a fixed tag and no
 * Bundle, and onResume logs a fixed analytics screen name.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class SameSsidConnectFailedLabelFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled in onCreate from the "device" argument; it stays null when there are no arguments.
     */
    private String deviceName;

    public SameSsidConnectFailedLabelFragment() {
    }

    /**
     * The model string is stored under the key "device", the same key onCreate reads back.
     */
    public static SameSsidConnectFailedLabelFragment newInstance(String deviceModel) {
        SameSsidConnectFailedLabelFragment fragment = new SameSsidConnectFailedLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void postRetryEvent() {
        EventBus.getDefault().post(new NavigateEvent("SameSSIDConnectFailedShowLabelV2Fragment"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                postRetryEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading in onCreate rather than in bindViews ensures deviceName is set before the icon
        // lookup in onCreateView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("device");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_connect_multi_same_ssid_failed_label, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(@NonNull ViewGroup rootView) {
        TextView tvSetting = rootView.findViewById(R.id.tv_setting);
        // The settings phrase inside the hint becomes clickable and opens the system Wi-Fi
        // settings through openWifiSettings.
        SpanUtils.setClickableText(getContext(), tvSetting, R.string.quicksetup_connect_same_ssid_failed_hint_m4,
                getString(R.string.quicksetup_failed_to_connect_wifi_settings),
                new SpanUtils.SpanClickListener() {
                    @Override
                    public void onClick() {
                        openWifiSettings();
                    }
                });

        Button btn = rootView.findViewById(R.id.btn_bottom);
        // The label is replaced with this screen's own button text instead of the layout's
        // default.
        btn.setText(getString(R.string.quicksetup_connect_same_ssid_failed_hint_m4_button));
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView tvContactUs = rootView.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);

        ImageView ivSsid = rootView.findViewById(R.id.img_ssid);
        // The icon comes from the DeviceModel returned by findModelOrDefault for deviceName, which
        // is called even when deviceName is null.
        ivSsid.setImageResource(DeviceModel.findModelOrDefault(deviceName).getSsidLabelIcon());
    }

    private void openWifiSettings() {
        TPWifiManager.getInstance().openWifiSettings(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including the return from the Wi-Fi settings.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingBadConnectToDefaultWifi");
    }
}
