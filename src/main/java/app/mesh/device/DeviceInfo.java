/*
 * Mutable description of a device: its address, name, vendor, model, location, note, online flag
 * and a parent of type MeshMessageType. Each value is set through its own setter after
 * construction.
 */
package app.mesh.device;

import app.core.network.model.MeshMessageType;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

public class DeviceInfo {
    private String ip;
    private String location;
    private String model;
    private String name;
    private String note;
    private boolean online;
    private MeshMessageType parent;
    private String vendor;

    /**
     * Note and location start as empty strings, so they can be read without null checks. Online
     * starts false and parent null, while ip, name, vendor and model stay null until they are set.
     */
    public DeviceInfo() {
        online = false;
        note = "";
        location = "";
        parent = null;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public MeshMessageType getParent() {
        return parent;
    }

    public String getLocation() {
        return location;
    }

    public String getVendor() {
        return vendor;
    }

    public String getNote() {
        return note;
    }

    public String getModel() {
        return model;
    }

    public boolean isOnline() {
        return online;
    }

    public void setIp( String ip ) {
        this.ip = ip;
    }

    public void setTag( String tag ) {
    }

    public void setClient( ClientBean clientBean ) {
    }

    public void setOnline( boolean online ) {
        this.online = online;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setParent( MeshMessageType messageType ) {
        this.parent = messageType;
    }

    public void setLocation( String location ) {
        this.location = location;
    }

    public void setVendor( String vendor ) {
        this.vendor = vendor;
    }

    public void setRemark( String remark ) {
    }

    public void setNote( String note ) {
        this.note = note;
    }

    public void setModel( String model ) {
        this.model = model;
    }
}
