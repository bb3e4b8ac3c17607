package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

/**
 * The cloud account's name and password sent with a gateway request.
 */
public class DeviceAccountBean {
    private String username;
    private String password;

    public DeviceAccountBean(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
