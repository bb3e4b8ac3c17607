/*
 * Builds one row of a device list from a Device and orders such rows for display. The Device
 * constructor copies values once, so later changes to the Device are not seen here, and only the
 * selection flag can change afterwards. compareTo puts an online entry ahead of the other, then
 * entries with a null name, then the remaining names in reverse case-insensitive order.
 */
package app.devicelist.model;

import com.jaltatia.mercusys.core.ConnectionState;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;

public class ClientInfo implements Comparable<ClientInfo> {
    private String alias;
    private boolean blocked;
    private boolean connected;
    private String ip;
    private String mac;
    private String name;
    private boolean online;
    private boolean selected;
    private boolean trusted;
    private boolean wired;

    public ClientInfo() {
    }

    /**
     * Each flag comes from a Device accessor: online from isRouter, blocked from isInetAvailable,
     * trusted from hasWarningMsg and alias from getDeviceId. connected is true only when the state
     * equals CONNECTED, and getTmpDevice() is dereferenced, so it must return non-null.
     */
    public ClientInfo(Device device) {
        this.alias = device.getDeviceId();
        this.ip = device.getIp();
        this.mac = device.getMacAddress();
        this.name = device.getDeviceName();
        this.online = device.isRouter();
        this.wired = device.getTmpDevice().isWired();
        this.blocked = device.isInetAvailable();
        this.connected = device.getConnectionState() == ConnectionState.CONNECTED;
        this.trusted = device.hasWarningMsg();
    }

    /**
     * Suppose neither entry is online and the names are "alpha" and "Beta".
     * "Beta".compareToIgnoreCase("alpha") is positive, so "alpha" sorts after "Beta".
     */
    public int compareTo(ClientInfo clientInfo) {
        if (this.online) {
            return -1;
        }
        if (clientInfo.isOnline()) {
            return 1;
        }
        if (clientInfo.getName() == null) {
            return getName() == null ? 0 : 1;
        }
        if (getName() == null) {
            return -1;
        }
        return clientInfo.getName().compareToIgnoreCase(getName());
    }

    public String getAlias() {
        return this.alias;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMac() {
        return this.mac;
    }

    public String getName() {
        return this.name;
    }

    public boolean isOnline() {
        return this.online;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isTrusted() {
        return this.trusted;
    }

    public boolean isWired() {
        return this.wired;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
