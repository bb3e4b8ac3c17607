package com.jaltatia.tpble;

import d.b.g0.a_2;

/**
 * Acts as the BleConnection's callback, so connection events pass through here and stop reaching
 * the caller after release().
 */
public class BleConnector implements BleCallback{
    private BleTransport transport;
    private BleCallback callback;
    private BleConnection connection;

    public BleConnector(BleTransport transport, BleCallback callback) {
        this.transport = transport;
        this.callback = callback;
    }

    /**
     * 初始化连接操作
     */
    public d.b.m<BleResult> connect() {
        return d.b.m.W(connection = new BleConnection(transport, this))
                .F(BleConnection::connect)
                .c0(a_2.c());
    }

    /**
     * 断开蓝牙设备操作
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * 发送数据操作
     */
    public d.b.m<BleResult> send(byte[] data) {
        BleResult result;
        if (connection != null) {
            connection.send(data);
            result = new BleResult(0);
        } else {
            result = new BleResult(14);
        }
        return d.b.m.W(result);
    }

    /**
     * 蓝牙状态改变回调
     */
    @Override
    public void onStateChanged(BleResult result, BleStatus state) {
        if (callback != null) {
            callback.onStateChanged(result, state);
        }
    }

    /**
     * 蓝牙数据返回回调
     */
    @Override
    public void onDataReceived(byte[] data) {
        if (callback != null) {
            callback.onDataReceived(data);
        }
    }

    /**
     * 释放连接资源
     */
    public void release() {
        transport = null;
        callback = null;

        if (connection != null) {
            connection.release();
            connection = null;
        }
    }
}
