/*
 * Describes the device a client is linked to: a device id, the LinkType connection list and a
 * ClientSignalLevelBean. toString converts the connections into connection-type strings and adds
 * the remaining fields when present. clone copies the connection list but not the signal object.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.core.network.model.LinkType;
import app.setup.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkedDeviceBean implements Serializable, Cloneable {
    private String device_id;
    private List<LinkType> connection_type;
    private ClientSignalLevelBean signal_level;

    /**
     * connection_type gets a new list holding the same LinkType elements, but signal_level stays
     * shared with the original because its clone is not called. A null list remains null on the
     * copy.
     */
    @Override
    public LinkedDeviceBean clone() {
        LinkedDeviceBean bean = null;
        try {
            bean = (LinkedDeviceBean) super.clone();

            if (connection_type != null) {
                List<LinkType> cloneConnectionType = new ArrayList<>(connection_type);
                bean.setConnection_type(cloneConnectionType);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public List<LinkType> getConnection_type() {
        return connection_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public ClientSignalLevelBean getSignal_level() {
        return signal_level;
    }

    public void setConnection_type(List<LinkType> connection_type) {
        this.connection_type = connection_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setSignal_level(ClientSignalLevelBean signal_level) {
        this.signal_level = signal_level;
    }

    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        if (device_id != null) {
            fields.add("device_id");
            values.add(device_id);
        }

        // Each LinkType is sent as its getConnectionType string, and null entries are
        // skipped. For example, [X, null] yields a one-element list.
        if (connection_type != null) {
            fields.add("connection_type");
            List<String> connectionTypes = new ArrayList<>();
            for (LinkType type : connection_type) {
                if (type == null) {
                    continue;
                }
                connectionTypes.add(type.getConnectionType());
            }
            values.add(connectionTypes);
        }

        // The signal bean is passed as an object, so its own toString supplies all four band
        // values.
        if (signal_level != null) {
            fields.add("signal_level");
            values.add(signal_level);
        }

        return RequestBuilder.formatPairs(fields, values);
    }
}
