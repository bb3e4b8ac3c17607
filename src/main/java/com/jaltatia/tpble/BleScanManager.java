/*
 * Runs at most one BleScanner at a time through a shared instance. Each scan stops any scanner
 * still running before it creates a new one, and the field is cleared when the stream ends.
 * scanForAddress reduces each emitted device list to one address.
 */
package com.jaltatia.tpble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import io.reactivex.Observable;

import java.util.List;

public class BleScanManager {
    private BleScanner scanner;

    public static BleScanManager getInstance() {
        return BleScanManager.InstanceHolder.INSTANCE;
    }

    /**
     * 获取扫描到的蓝牙地址
     */
    public Observable<String> scanForAddress(Application application, BleScanConfig config) {
        return scan(application, config)
                .map(scanDevices -> {
                    // Lists arrive sorted by signal strength, strongest first, so index 0 is the
                    // strongest device; an empty list, or a device without an address, yields an
                    // empty string.
                    if (!scanDevices.isEmpty()) {
                        BluetoothDevice device = scanDevices.get(0).getDevice();
                        if (device != null && device.getAddress() != null) {
                            return device.getAddress();
                        }
                    }
                    return "";
                });
    }

    /**
     * 开始扫描
     */
    public Observable<List<ScanDevice>> scan(Application application, BleScanConfig config) {
        stopScan();
        scanner = new BleScanner(application, config);
        return scanner.scan()
                .doFinally(() -> scanner = null);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        if (scanner != null) {
            scanner.stopScanning();
            scanner = null;
        }
    }

    private static class InstanceHolder {
        private static final BleScanManager INSTANCE = new BleScanManager();
    }
}
