/*
 * Callback contract for connection state changes and incoming data bytes.
 */
package com.jaltatia.tpble;

public interface BleCallback {
    void onStateChanged(BleResult result, BleStatus state);

    void onDataReceived(byte[] data);
}
