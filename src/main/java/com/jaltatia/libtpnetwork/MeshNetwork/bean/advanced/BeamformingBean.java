/*
 * Serializable beamforming toggle, keyed enable in JSON, with a transient timestamp taken at
 * construction.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import java.io.Serializable;

public class BeamformingBean implements Serializable {

    /**
     * Defaults to true, so a JSON body without enable leaves it on, since Gson builds the object
     * through the no-arg constructor.
     */
    private boolean enable = true;

    private transient long timestamp = System.currentTimeMillis();


    public BeamformingBean() {
    }

    public BeamformingBean(boolean enable) {
        this.enable = enable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
