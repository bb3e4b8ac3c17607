/*
 * Gson model of a network scan result, holding the optimize flag, the optimize and scan times, and
 * an optimize_item block.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization;

import com.google.gson.annotations.SerializedName;

public class NetworkScanResult {

    @SerializedName("need_optimize")
    private boolean needOptimize;

    @SerializedName("optimize_time")
    private int optimizeTime;

    @SerializedName("scan_time")
    private int scanTime;

    /**
     * Uses the same keys as NetworkOptimizeInfoResult, but optimize_item here holds only a channel
     * boolean and there is no status. It is null when the key is absent.
     */
    @SerializedName("optimize_item")
    private NetworkOptimizeItemResult optimizeItem;

    public NetworkOptimizeItemResult getOptimizeItem() {
        return optimizeItem;
    }

    public int getOptimizeTime() {
        return optimizeTime;
    }

    public int getScanTime() {
        return scanTime;
    }

    public boolean isNeedOptimize() {
        return needOptimize;
    }

    public void setNeedOptimize(boolean needOptimize) {
        this.needOptimize = needOptimize;
    }

    public void setOptimizeItem(NetworkOptimizeItemResult optimizeItem) {
        this.optimizeItem = optimizeItem;
    }

    public void setOptimizeTime(int optimizeTime) {
        this.optimizeTime = optimizeTime;
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }
}
