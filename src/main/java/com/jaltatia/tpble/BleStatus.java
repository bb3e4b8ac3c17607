package com.jaltatia.tpble;

/**
 * States are reported through BleCallback.onStateChanged together with a BleResult.
 */
public enum BleStatus {
    BLE_STATUS_IDLE,        // 初始态
    BLE_STATUS_CONNECTING,  // 连接中
    BLE_STATUS_CONNECTED,   // 已连接
    BLE_STATUS_DISCONNECTED // 已断连
}
