/*
 * Serializable holder for a single on/off flag, which stays false until setEnable changes it.
 */
package com.jaltatia.libtpnetwork.MerNetwork.bean.bandwidth;

import java.io.Serializable;

public final class EnableBandwidthBean implements Serializable {
    private boolean enable;

    public final boolean getEnable() {
        return this.enable;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }
}
