/*
 * Holds two counts, which Gson maps from the optimize_count and scan_count keys to camelCase
 * fields through @SerializedName.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NetworkOptimizationBean implements Serializable {
    /**
     * Both counts stay 0 when never set.
     */
    @SerializedName("optimize_count")
    private int optimizeCount;
    @SerializedName("scan_count")
    private int scanCount;

    public int getOptimizeCount() {
        return optimizeCount;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setOptimizeCount(int optimizeCount) {
        this.optimizeCount = optimizeCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }
}
