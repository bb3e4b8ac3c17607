/*
 * Carries bandwidth settings: an enable flag, upstream and downstream values with their maximums,
 * a BandwidthMode and a has-set flag. toString turns only part of this state into a request
 * parameter string through RequestBuilder.formatPairs. The max fields and has_set_bandwidth are
 * held for reading and are never sent. clone gives a field-by-field copy.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth;

import app.core.data.model.BandwidthMode;
import app.setup.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BandWidthBean implements Serializable, Cloneable {
    private boolean enable;
    private int upstream_bandwidth;
    private int downstream_bandwidth;
    private BandwidthMode bandwidth_mode;
    private int downstream_bandwidth_max;
    private int upstream_bandwidth_max;
    private boolean has_set_bandwidth;

    /**
     * super.clone copies each field, so the clone shares the same bandwidth_mode reference. The
     * catch branch cannot run because the class implements Cloneable, so the result is never null.
     */
    @Override
    public BandWidthBean clone() {
        BandWidthBean bean = null;
        try {
            bean = (BandWidthBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return bean;
    }

    public BandwidthMode getBandwidth_mode() {
        return bandwidth_mode;
    }

    public int getDownstream_bandwidth() {
        return downstream_bandwidth;
    }

    public int getDownstream_bandwidth_max() {
        return downstream_bandwidth_max;
    }

    public int getUpstream_bandwidth() {
        return upstream_bandwidth;
    }

    public int getUpstream_bandwidth_max() {
        return upstream_bandwidth_max;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHas_set_bandwidth() {
        return has_set_bandwidth;
    }

    public void setBandwidth_mode(BandwidthMode bandwidth_mode) {
        this.bandwidth_mode = bandwidth_mode;
    }

    public void setDownstream_bandwidth(int downstream_bandwidth) {
        this.downstream_bandwidth = downstream_bandwidth;
    }

    public void setDownstream_bandwidth_max(int downstream_bandwidth_max) {
        this.downstream_bandwidth_max = downstream_bandwidth_max;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHas_set_bandwidth(boolean has_set_bandwidth) {
        this.has_set_bandwidth = has_set_bandwidth;
    }

    public void setUpstream_bandwidth(int upstream_bandwidth) {
        this.upstream_bandwidth = upstream_bandwidth;
    }

    public void setUpstream_bandwidth_max(int upstream_bandwidth_max) {
        this.upstream_bandwidth_max = upstream_bandwidth_max;
    }

    /**
     * Sends enable, upstream_bandwidth and downstream_bandwidth every time, and in that order. The
     * two max values and has_set_bandwidth are never part of the output.
     */
    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();

        fields.add("enable");
        values.add(enable);

        fields.add("upstream_bandwidth");
        values.add(upstream_bandwidth);

        fields.add("downstream_bandwidth");
        values.add(downstream_bandwidth);

        // The mode is sent through its getValue result, not the enum itself, and the pair is
        // dropped entirely while no mode has been set.
        if (bandwidth_mode != null) {
            fields.add("bandwidth_mode");
            values.add(bandwidth_mode.getValue());
        }

        return RequestBuilder.formatPairs(fields, values);
    }
}
