package app.core.device.type;

/**
 * Whether the cloud sees a device online.
 */
public enum DeviceStatus {
    STATUS_ONLINE,
    STATUS_OFFLINE
}
