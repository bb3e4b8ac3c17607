/*
 * Turns system Bluetooth state broadcasts into listener calls; states in between, such as turning
 * on, produce no call.
 */
package com.jaltatia.tpble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when Bluetooth is switched on (onSuccess) or is turning or turned off
 * (onFailure). Register it with getIntentFilter().
 */
public class BLEStateReceiver extends BroadcastReceiver {

    private BleListener listener;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    /**
     * Replaces any earlier listener; null stops delivery.
     */
    public void setListener(BleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped, not replayed.
        if (listener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing state extra yields ERROR, which matches neither branch, so the listener is not
        // called.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            listener.onSuccess();
        } else if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
            listener.onFailure();
        }
    }
}
