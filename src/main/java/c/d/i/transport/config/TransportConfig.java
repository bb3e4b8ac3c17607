/*
 * Base for transport settings, holding the transport type, timeout, group id, device type and
 * device id. The SSH2, BLE and ATA subclasses set the type and timeout in their constructors and
 * supply validate.
 */
package c.d.i.transport.config;

import app.transport.result.BusinessResult;
import c.d.i.types.TransportType;

/**
 * 所有传输层设置抽象类
 * Transport Layer 配置类
 * 在这里区分不同的传输方式{@link TransportType}
 * <li>SSH2
 * <li>BLE
 * <li>ATA
 */
abstract public class TransportConfig {

    /**
     * 传输类型
     */
    private TransportType transportType;

    /**
     * 连接超时时间 ms
     */
    private int timeoutMs = -1;

    /**
     * 组
     */
    private byte groupId;

    /**
     * 设备类型
     */
    private byte deviceType;

    /**
     * 设备Id
     */
    private byte deviceId;

    /**
     * Returns a BusinessResult built with no argument on success, or with a negative error code on
     * failure.
     */
    abstract public BusinessResult validate();

    public byte getDeviceId() {
        return deviceId;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public byte getGroupId() {
        return groupId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    /**
     * Group id, device type and device id are set only through these setters; no constructor shown
     * fills them, so each stays 0 until set.
     */
    public void setDeviceId(byte deviceId) {
        this.deviceId = deviceId;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setGroupId(byte groupId) {
        this.groupId = groupId;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }
}
