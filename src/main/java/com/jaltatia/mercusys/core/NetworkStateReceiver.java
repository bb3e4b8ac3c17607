/*
 * Single process-wide broadcast receiver for connectivity changes, kept in a lazily initialised
 * holder class. Once registered on a context, it handles each connectivity broadcast by resolving
 * the current network type. On Wi-Fi it also refreshes the stored phone MAC. It then notifies
 * every listener in its list, either of a loss or of the new type.
 */
package com.jaltatia.mercusys.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.setup.AppPreferences;
import app.core.common.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {
    
    /**
     * Iterated on each broadcast; a context-registered receiver runs onReceive on the main thread
     * by default.
     */
    private List<NetworkListener> listeners = new ArrayList<>();
    
    private NetworkStateReceiver() {
    }
    
    public static void register(Context ctx) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Always registers the one holder instance, so every registration shares the same listener
        // list.
        ctx.registerReceiver(InstanceHolder.instance, intentFilter);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            String devicesType = DisplayHelper.getNetworkType(context);
            // Any exception from the phone MAC step is swallowed so that dispatch below still
            // runs.
            if ("wifi".equals(devicesType)) {
                try {
                    AppEnvironment.getInstance().setPhoneMac(AppPreferences.getMacAddress(context));
                } catch (Exception e) { }
            }
            dispatchNetworkState(devicesType);
        }
    }
    
    private void dispatchNetworkState(String devicesType) {
        // The string "none" means no connection and triggers onNetworkLost; any other type, such
        // as "wifi", goes to onNetworkChanged.
        if ("none".equals(devicesType)) {
            for(NetworkListener listener : listeners) {
                listener.onNetworkLost();
            }
        } else {
            for(NetworkListener listener : listeners) {
                listener.onNetworkChanged(devicesType);
            }
        }
    }
    
    public interface NetworkListener {
        /**
         * when network available, onNetworkChanged will be invoked
         * @param networkType the current network type, e.g. "wifi"
         */
        void onNetworkChanged(String networkType);
        
        /**
         * when network lost, onNetworkLost will be invoked
         */
        void onNetworkLost();
    }
    
    private static class InstanceHolder {
        /**
         * The holder idiom creates the instance on first access to InstanceHolder, and class
         * initialization makes that thread-safe.
         */
        private final static NetworkStateReceiver instance = new NetworkStateReceiver();
    }
}
