/*
 * Pairs a found BluetoothDevice with its signal strength, which BleScanner uses to put scan
 * results in order.
 */
package com.jaltatia.tpble;

import android.bluetooth.BluetoothDevice;

public class ScanDevice {
    private int rssi;
    private BluetoothDevice device;

    public ScanDevice(int rssi, BluetoothDevice device) {
        this.rssi = rssi;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
