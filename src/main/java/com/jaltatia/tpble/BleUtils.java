/*
 * Static helpers that check and change the Bluetooth and location switches. Each check returns
 * false, rather than failing, when the context or the system service is missing.
 */
package com.jaltatia.tpble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class BleUtils {
    /**
     * Returns null for a null context or when there is no Bluetooth manager, and the callers treat
     * that as Bluetooth being unavailable.
     */
    private static BluetoothAdapter getBluetoothAdapter(Context context) {
        if (context == null) {
            return null;
        }

        BluetoothAdapter adapter = null;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }

        return adapter;
    }

    /**
     * 跳转到定位设置界面
     */
    public static void openLocationSettings(Activity activity) {
        // Opens the system location settings screen from the given activity; no result is read
        // back.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 判断设备蓝牙开关状态
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 判断设备定位开关状态
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        // Location counts as enabled when either the GPS provider or the network provider is on.
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGpsEnabled || isNetEnabled;
    }

    /**
     * 启动蓝牙
     */
    public static void enableBluetooth(Context context) {
        // Does nothing when no adapter is available; otherwise it only asks the adapter to switch
        // on.
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        if (adapter != null) {
            adapter.enable();
        }
    }
}
