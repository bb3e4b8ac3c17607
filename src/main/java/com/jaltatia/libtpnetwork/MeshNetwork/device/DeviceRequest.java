/*
 * Immutable pair of an integer request type and a network state, where type 0 marks a primary
 * request and -1 is the default.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import app.device.features.NetworkStateBase;

public class DeviceRequest {

    private int type = -1;
    private NetworkStateBase account;

    public DeviceRequest() {

    }

    public DeviceRequest(int type, NetworkStateBase account) {
        this.type = type;
        this.account = account;
    }

    public DeviceRequest(boolean isPrimary, NetworkStateBase account) {
        // true maps to 0 and false to -1. isPrimary holds only for 0, so any other int passed to
        // the first constructor counts as not primary.
        this.type = isPrimary ? 0 : -1;
        this.account = account;
    }

    public NetworkStateBase getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }

    public boolean isPrimary() {
        return type == 0;
    }
}
