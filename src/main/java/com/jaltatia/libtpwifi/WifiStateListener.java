/*
 * Callbacks for the Wi-Fi radio being switched on or off.
 */
package com.jaltatia.libtpwifi;

public interface WifiStateListener {
    void onWifiEnabled();
    void onWifiDisabled();
}
