/*
 * Turns Wi-Fi state broadcasts into enabled and disabled calls on one listener; register it with
 * getIntentFilter.
 */
package com.jaltatia.libtpwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Tells its listener when Wi-Fi is switched on or off.
 */
public class TPWifiStateReceiver extends BroadcastReceiver {
    private WifiStateListener listener;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
    }

    public void setListener(WifiStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as unknown. Unknown and the passing enabling and disabling states
        // report nothing, so the listener hears only the final on or off.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            listener.onWifiEnabled();
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            listener.onWifiDisabled();
        }
    }
}
