/*
 * Turns Wi-Fi network and supplicant broadcasts into connected, disconnected and
 * authentication-error calls on one listener. It remembers the BSSID of the last connection
 * between broadcasts. It reads the SSID and the fallback BSSID from TPWifiManager, which must have
 * been initialized first.
 */
package com.jaltatia.libtpwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Tells its listener when the phone joins or leaves a Wi-Fi network, and when joining fails on
 * authentication. A disconnect reports the BSSID that was connected.
 */
public class TPWifiConnectReceiver extends BroadcastReceiver {
    private WifiEventListener listener;
    /**
     * Set on connect and cleared on disconnect, so repeated disconnect broadcasts report once and
     * a disconnect with no known connection reports nothing.
     */
    private String connectedBssid;

    /**
     * Register the receiver with this filter; onReceive acts only on these two actions.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        return filter;
    }

    public void setListener(WifiEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            if (info.isConnected()) {
                String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                // The broadcast may carry no BSSID; the current connection info fills it in then.
                connectedBssid = bssid != null ? bssid : TPWifiManager.getInstance().getBssid();
                listener.onWifiConnected(TPWifiManager.getInstance().getSsid(), connectedBssid);
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED && connectedBssid != null) {
                String bssid = connectedBssid;
                connectedBssid = null;
                listener.onWifiDisconnected(bssid);
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())
                && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
            // Only ERROR_AUTHENTICATING counts; a missing extra reads as 0, and other errors are
            // ignored.
            listener.onWifiError(TPWifiManager.getInstance().getSsid());
        }
    }
}
