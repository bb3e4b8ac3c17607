/*
 * Holds the service UUID string that BleScanner uses to filter scanned devices.
 */
package com.jaltatia.tpble;

public class BleScanConfig {
    private String serviceUuid;

    public BleScanConfig(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }
}
