/*
 * Wraps the system WifiManager for switching Wi-Fi on, reading the current SSID and BSSID, joining
 * a network by SSID and password, and starting scans. init must run before any other method, since
 * every call goes through the context and WifiManager it stores. The single shared instance also
 * holds the scanning flag, which startScan sets and setScanning clears.
 */
package com.jaltatia.libtpwifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * The phone's Wi-Fi, on android.net.wifi.WifiManager. SSIDs are given and returned without the
 * quotes that WifiInfo puts around them.
 */
public class TPWifiManager {
    private static final TPWifiManager INSTANCE = new TPWifiManager();

    private Context context;
    private WifiManager wifiManager;
    private boolean scanning;

    public static TPWifiManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds on to no screen.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void enableWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A phone without a Wi-Fi network entry gives null info and counts as not connected.
        return info != null && info.isConnected();
    }

    public boolean isConnectedTo(String ssid) {
        // Compares with the unquoted SSID and is case-sensitive: "Home" matches a network named
        // Home, but "home" does not.
        return ssid != null && isWifiConnected() && ssid.equals(getSsid());
    }

    /**
     * The SSID of the current Wi-Fi, or null when there is none.
     */
    public String getSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        // Quoted names lose their quotes, so "\"Home\"" becomes Home; an SSID without quotes, or a
        // lone quote, is returned as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getBssid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    /**
     * Joins the network. A null type means an open network when the password is empty, else WPA.
     */
    public void connect(String ssid, String password, WifiCipherType type) {
        if (type == null) {
            // With no type given, a null or empty password picks an open network and any other
            // password picks WPA.
            type = password == null || password.isEmpty() ? WifiCipherType.WIFICIPHER_NOPASS : WifiCipherType.WIFICIPHER_WPA;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID and the password in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            // WEP uses key slot 0 with shared-key authentication.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // addNetwork returns -1 when the system rejects the configuration, and nothing else
        // happens then.
        int networkId = wifiManager.addNetwork(config);
        if (networkId != -1) {
            // The phone moves to the new network in three steps: it leaves the current network,
            // enables the new one with the others disabled, then reconnects.
            wifiManager.disconnect();
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    public void startScan() {
        // startScan returns false when the system does not start a scan, so isScanning stays false
        // then.
        scanning = wifiManager.startScan();
    }

    /**
     * True from a scan that started until its results arrive at a TPWifiScanReceiver.
     */
    public boolean isScanning() {
        return scanning;
    }

    void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void openWifiSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
