package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import java.io.Serializable;

/**
 * Content of a data usage alert message: the percentage of the allowance that was reached.
 */
public class UsageAlertContent implements Serializable {
    private int threshold;

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
