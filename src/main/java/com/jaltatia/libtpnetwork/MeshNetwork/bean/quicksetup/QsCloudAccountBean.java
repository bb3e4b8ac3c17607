package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.io.Serializable;

/**
 * The cloud account a device is bound to during quick setup: either the account's name and
 * password or its session token, each already encoded by the caller. Gson leaves out the fields
 * that are null.
 */
public class QsCloudAccountBean implements Serializable {

    private String username;

    private String password;

    private String token;

    public QsCloudAccountBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public QsCloudAccountBean(String token) {
        this.token = token;
    }
}
