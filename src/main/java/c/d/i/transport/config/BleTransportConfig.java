package c.d.i.transport.config;

import app.transport.result.BusinessResult;
import c.d.i.types.TransportType;

/**
 * Settings for a BLE transport: device address, service and characteristic UUIDs, a key and an
 * MTU. Both constructors tag the config as TRANSPORT_TYPE_BLE and set the timeout, and validate
 * rejects missing values.
 */
public class BleTransportConfig extends TransportConfig {

    /**
     * device address
     */
    private String deviceAddress;

    private String serviceUuid;
    private String characteristicUuid;
    private String key;
    private int mtu;

    /**
     * Uses a timeout of -1
     *
     * @param deviceAddress       device address
     * @param serviceUuid         serviceUuid
     * @param characteristicUuid  characteristicUuid
     */
    public BleTransportConfig(String deviceAddress, String serviceUuid, String characteristicUuid, String key, int mtu) {
        // Delegates with timeout -1, the same value TransportConfig starts with.
        this(deviceAddress, serviceUuid, characteristicUuid, key, mtu, -1);
    }

    /**
     * @param deviceAddress       device address
     * @param serviceUuid         serviceUuid
     * @param characteristicUuid  characteristicUuid
     */
    public BleTransportConfig(String deviceAddress, String serviceUuid, String characteristicUuid, String key, int mtu, int timeoutMs) {
        this.deviceAddress = deviceAddress;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.key = key;
        this.mtu = mtu;
        this.setTransportType(TransportType.TRANSPORT_TYPE_BLE);
        this.setTimeoutMs(timeoutMs);
    }

    @Override
    public BusinessResult validate() {
        // Any null string or an mtu below 20 gives the single code -1012, so the result does not
        // say which value failed. Only null is tested, so empty strings pass; for example, mtu 19
        // fails and 20 passes.
        if (this.deviceAddress == null
                || this.serviceUuid == null
                || this.characteristicUuid == null
                || this.key == null
                || mtu < 20) {
            return new BusinessResult(-1012);
        }
        return new BusinessResult();
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public int getMtu() {
        return mtu;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getKey() {
        return key;
    }
}
