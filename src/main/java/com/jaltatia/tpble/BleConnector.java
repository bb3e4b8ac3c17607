/*
 * Gives callers an Rx front end to a BleConnection. connect builds a fresh connection with this
 * object as its callback, and the callback methods relay state and data to the caller's
 * BleCallback while it is set. send and disconnect act only once connect has created a connection,
 * and release drops all references so later callbacks go nowhere.
 */
package com.jaltatia.tpble;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BleConnector implements BleCallback{
    private BleLinkTransport transport;
    private BleCallback callback;
    private BleConnection connection;

    public BleConnector(BleLinkTransport transport, BleCallback callback) {
        this.transport = transport;
        this.callback = callback;
    }

    /**
     * 初始化连接操作
     */
    public Observable<BleResult> connect() {
        // Each connect call replaces the stored connection before subscribing, so disconnect, send
        // and release target the newest one; results are delivered on the io scheduler.
        return Observable.just(connection = new BleConnection(transport, this))
                .flatMap(BleConnection::connect)
                .observeOn(Schedulers.io());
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
    public Observable<BleResult> send(byte[] data) {
        BleResult result;
        if (connection != null) {
            connection.send(data);
            result = new BleResult(0);
        } else {
            result = new BleResult(14);
        }
        return Observable.just(result);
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
