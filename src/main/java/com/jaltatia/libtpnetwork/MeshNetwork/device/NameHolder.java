/*
 * Holds a mutable device name and carries the DeviceMarker type.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

public class NameHolder implements DeviceMarker {
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
