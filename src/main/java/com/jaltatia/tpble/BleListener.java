/*
 * Callback with no arguments that reports only success or failure.
 */
package com.jaltatia.tpble;

public interface BleListener {
    void onSuccess();

    void onFailure();
}
