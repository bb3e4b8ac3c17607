/*
 * Holds a device's name, IP address and AppSettings profile, plus three flags (connected, synced
 * and blocked) that all start false.
 */
package app.model.config;

import app.base.core.types.AppSettings;

import java.io.Serializable;

public class DeviceStatus implements Serializable {
    private String deviceName;
    private String ipAddress;
    private AppSettings profile;
    private boolean connected = false;
    private boolean synced = false;
    private boolean blocked = false;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public AppSettings getProfile() {
        return profile;
    }

    /**
     * Sets connected and synced to the same value, so hasMismatch() is false right after this
     * call.
     */
    public void setState(boolean state) {
        this.connected = state;
        this.synced = state;
    }

    // 状态异常
    public boolean hasMismatch() {
        // True when exactly one of connected and synced is set. setConnected alone can cause this,
        // because synced changes only through setState.
        return connected != synced;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setProfile(AppSettings profile) {
        this.profile = profile;
    }
}
