package com.jaltatia.halo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import com.mercusys.halo.R;

/**
 * Views of the router quick setup Wi-Fi page: default-settings link, smart connect, and per band its switch, name and password.
 */
public final class ViewStubQuickSetupWifiSettingBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView useDefaultWirelessTv;

    @NonNull
    public final LinearLayout smartConnectLl;

    @NonNull
    public final TPSwitchCompat wirelessSmartConnectSwitch;

    @NonNull
    public final View wifiNetworkDivide;

    @NonNull
    public final LinearLayout wifiNetworkLl;

    @NonNull
    public final TextView wirelessBandTitle;

    @NonNull
    public final TPSwitchCompat wirelessBandSwitch;

    @NonNull
    public final LinearLayout wirelessBandSettingLl;

    @NonNull
    public final TPMaterialTextView editName;

    @NonNull
    public final TPMaterialTextView editPassword;

    private ViewStubQuickSetupWifiSettingBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.useDefaultWirelessTv = find(rootView, R.id.use_default_wireless_tv);
        this.smartConnectLl = find(rootView, R.id.smart_connect_ll);
        this.wirelessSmartConnectSwitch = find(rootView, R.id.wireless_smart_connect_switch);
        this.wifiNetworkDivide = find(rootView, R.id.wifi_network_divide);
        this.wifiNetworkLl = find(rootView, R.id.wifi_network_ll);
        this.wirelessBandTitle = find(rootView, R.id.wireless_band_title);
        this.wirelessBandSwitch = find(rootView, R.id.wireless_band_switch);
        this.wirelessBandSettingLl = find(rootView, R.id.wireless_band_setting_ll);
        this.editName = find(rootView, R.id.edit_name);
        this.editPassword = find(rootView, R.id.edit_password);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStubQuickSetupWifiSettingBinding bind(@NonNull View rootView) {
        return new ViewStubQuickSetupWifiSettingBinding(rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
