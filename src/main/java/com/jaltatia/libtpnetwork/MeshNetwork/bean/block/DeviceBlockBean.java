/*
 * Describes one client by mac, name and client_type. It is used both in block-list results and as
 * the entries of a remove request. toString emits only the fields that are non-null, so a bean
 * built with only a mac serializes to a single pair.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.block;

import app.setup.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceBlockBean implements Serializable, Cloneable {
    private String mac;
    private String name;
    private String client_type;

    public DeviceBlockBean() {
    }

    public DeviceBlockBean(String mac, String name, String client_type) {
        this.mac = mac;
        this.name = name;
        this.client_type = client_type;
    }

    /**
     * All three fields are Strings, so this field-by-field copy is fully independent of the
     * original. It never returns null, because the class is Cloneable.
     */
    @Override
    public DeviceBlockBean clone() {
        DeviceBlockBean bean = null;
        try {
            bean = (DeviceBlockBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Field order is fixed as mac, name, client_type. For example, a bean with mac set and name
     * null yields only the mac pair.
     */
    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();

        if (mac != null) {
            fields.add("mac");
            values.add(mac);
        }

        if (name != null) {
            fields.add("name");
            values.add(name);
        }

        if (client_type != null) {
            fields.add("client_type");
            values.add(client_type);
        }

        return RequestBuilder.formatPairs(fields, values);
    }
}
