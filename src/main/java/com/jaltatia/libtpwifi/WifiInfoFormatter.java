/*
 * Builds one-line debug strings that describe a Wi-Fi connection. It fetches WifiInfo from the
 * system WifiManager and joins its fields with double underscores.
 */
package com.jaltatia.libtpwifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoFormatter {

    public static String describeCurrentWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns a message string instead of throwing when the Wi-Fi service is unavailable.
        if (wifiManager == null) {
            return "wifi manager is null";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        return describeWifiInfo(wifiInfo);
    }

    /**
     * A null WifiInfo gives a fixed message. Otherwise each field is printed as returned, with the
     * IP address shown as a raw int.
     */
    public static String describeWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return "wifiInfo is null";
        }
        return "Wifi bssid=" + wifiInfo.getBSSID() + "__ssid=" + wifiInfo.getSSID() +
                "__HideSsid=" + wifiInfo.getHiddenSSID() + "__ipAddress=" + wifiInfo.getIpAddress()
                + "__LinkSpeed=" + wifiInfo.getLinkSpeed() + "__Rssi=" + wifiInfo.getRssi()
                + "__NetworkId=" + wifiInfo.getNetworkId() + "__SupplicantState=" + wifiInfo.getSupplicantState() + "__";
    }

}
