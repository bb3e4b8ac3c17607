package com.jaltatia.libtpwifi;

/**
 * Connection callbacks; disconnect reports only the SSID, with no BSSID.
 */
public interface WifiEventListener {
    void onWifiConnected(String bssid, String ssid);

    void onWifiDisconnected(String ssid);

    void onWifiError(String msg);
}
