package com.jaltatia.tpble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import java.util.List;

public class BleScanManager {
    private BleScanner scanner;

    public static BleScanManager getInstance() {
        return BleScanManager.InstanceHolder.INSTANCE;
    }

    /**
     * 获取扫描到的蓝牙地址
     */
    public d.b.m<String> scanForAddress(Application application, BleScanConfig config) {
        return scan(application, config)
                .X(scanDevices -> {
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
    public d.b.m<List<ScanDevice>> scan(Application application, BleScanConfig config) {
        stopScan();
        scanner = new BleScanner(application, config);
        return scanner.scan()
                .s(() -> scanner = null);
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
