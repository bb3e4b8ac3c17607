package com.jaltatia.libtpwifi;

/**
 * Connection callbacks; disconnect reports only the BSSID that was connected, with no SSID.
 */
public interface WifiEventListener {
    void onWifiConnected(String ssid, String bssid);

    void onWifiDisconnected(String bssid);

    void onWifiError(String msg);
}
