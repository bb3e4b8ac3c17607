package com.jaltatia.tpble;

/**
 * Where a BLE link goes: the device address, the GATT service, the characteristic that notifies
 * received bytes, the one written to, and the connect timeout in ms (not positive: none).
 */
public class BleLinkTransport {
    private final String address;
    private final String serviceUuid;
    private final String notifyUuid;
    private final String writeUuid;
    private final int timeout;

    public BleLinkTransport(String address, String serviceUuid, String notifyUuid, String writeUuid, int timeout) {
        this.address = address;
        this.serviceUuid = serviceUuid;
        this.notifyUuid = notifyUuid;
        this.writeUuid = writeUuid;
        this.timeout = timeout;
    }

    String getAddress() {
        return address;
    }

    String getServiceUuid() {
        return serviceUuid;
    }

    String getNotifyUuid() {
        return notifyUuid;
    }

    String getWriteUuid() {
        return writeUuid;
    }

    int getTimeout() {
        return timeout;
    }
}
