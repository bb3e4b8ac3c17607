/*
 * Describes a client's link priority: a target device id, a list of LinkType bands and two auto
 * flags. Gson maps the camelCase fields to snake_case keys. toString converts the bands into their
 * connection-type strings for the request. clone copies the band list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.core.network.model.LinkType;
import app.setup.RequestBuilder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkPriorityBean implements Serializable, Cloneable {
    /**
     * The device_id, band_auto and device_auto keys are mapped to camelCase fields through
     * SerializedName, while band keeps its own name.
     */
    @SerializedName(value = "device_auto")
    private boolean deviceAuto;
    private List<LinkType> band;
    @SerializedName(value = "device_id")
    private String deviceId;
    @SerializedName(value = "band_auto")
    private boolean bandAuto;

    /**
     * The band list is copied, so adding or removing bands on the clone leaves the original list
     * unchanged. The LinkType elements themselves are still shared.
     */
    @Override
    public LinkPriorityBean clone() {
        LinkPriorityBean link = null;
        try {
            link = (LinkPriorityBean) super.clone();
            // A null band list stays null on the clone, since there is nothing to copy.
            if (band != null) {
                List<LinkType> cloneBand = new ArrayList<>(band);
                link.setBand(cloneBand);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return link;
    }

    public List<LinkType> getBand() {
        return band;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isBandAuto() {
        return bandAuto;
    }

    public boolean isDeviceAuto() {
        return deviceAuto;
    }

    public void setBand(List<LinkType> band) {
        this.band = band;
    }

    public void setBandAuto(boolean bandAuto) {
        this.bandAuto = bandAuto;
    }

    public void setDeviceAuto(boolean deviceAuto) {
        this.deviceAuto = deviceAuto;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * device_id is sent only when set, and band only when the list is non-null. Each band is sent
     * as its getConnectionType string, with null entries dropped. The two auto flags are always
     * sent. For example, band [A, null] with both flags false yields device_id (if set), a
     * one-element band list, band_auto=false and device_auto=false.
     */
    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        if (deviceId != null) {
            fields.add("device_id");
            values.add(deviceId);
        }

        if (band != null) {
            fields.add("band");
            List<String> connectionTypes = new ArrayList<>();
            for (LinkType type : band) {
                if (type == null) {
                    continue;
                }
                connectionTypes.add(type.getConnectionType());
            }
            values.add(connectionTypes);
        }

        fields.add("band_auto");
        values.add(bandAuto);

        fields.add("device_auto");
        values.add(deviceAuto);

        return RequestBuilder.formatPairs(fields, values);
    }
}
