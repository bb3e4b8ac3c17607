/*
 * Transport kinds set by the TransportConfig subclasses: SSH2, BLE and ATA, plus UNKNOWN.
 */
package c.d.i.types;

public enum TransportType {
    TRANSPORT_TYPE_UNKNOWN(0, "UNKNOWN"),
    /**
     * SSH2
     */
    TRANSPORT_TYPE_SSH2(1, "SSH2"),
    TRANSPORT_TYPE_BLE(2, "BLE"),
    TRANSPORT_TYPE_ATA(3, "ATA"),
    ;

    TransportType(int code, String label) {
    }
}
