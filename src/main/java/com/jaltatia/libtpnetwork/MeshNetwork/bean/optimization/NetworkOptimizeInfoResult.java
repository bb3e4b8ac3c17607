/*
 * Gson model of network optimization info: whether optimization is needed, the optimize and scan
 * times, a status string, and per-item details for channel and topology. OptimizeItem groups two
 * OptimizeItemInfo entries that repeat the top-level flag and time for each item.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkOptimizeInfoResult {

    /**
     * Source-only holder for the status constants. Nothing enforces it at runtime, so status may
     * hold any string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkScanStatus {
        String IDLE = "idle";

        String SCANNING = "scanning";
    }

    /**
     * The time fields are plain ints taken from the JSON and default to 0 when absent; the flag
     * defaults to false.
     */
    @SerializedName("need_optimize")
    private boolean needOptimize;

    @SerializedName("optimize_time")
    private int optimizeTime;

    @SerializedName("scan_time")
    private int scanTime;

    @SerializedName("optimize_item")
    private OptimizeItem optimizeItem;

    /**
     * Has no SerializedName, so Gson uses the key "status". The expected values are IDLE or
     * SCANNING.
     */
    private String status;

    public OptimizeItem getOptimizeItem() {
        return optimizeItem;
    }

    public int getOptimizeTime() {
        return optimizeTime;
    }

    public int getScanTime() {
        return scanTime;
    }

    public String getStatus() {
        return status;
    }

    public boolean isNeedOptimize() {
        return needOptimize;
    }

    public void setNeedOptimize(boolean needOptimize) {
        this.needOptimize = needOptimize;
    }

    public void setOptimizeItem(OptimizeItem optimizeItem) {
        this.optimizeItem = optimizeItem;
    }

    public void setOptimizeTime(int optimizeTime) {
        this.optimizeTime = optimizeTime;
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The channel and topology fields map to JSON keys of the same names and stay null when
     * absent.
     */
    public static class OptimizeItem {
        private OptimizeItemInfo channel;

        private OptimizeItemInfo topology;

        public OptimizeItemInfo getChannel() {
            return channel;
        }

        public OptimizeItemInfo getTopology() {
            return topology;
        }

        public void setChannel(OptimizeItemInfo channel) {
            this.channel = channel;
        }

        public void setTopology(OptimizeItemInfo topology) {
            this.topology = topology;
        }
    }

    /**
     * Per-item copy of the top-level need_optimize and optimize_time keys, with the same false and
     * 0 defaults.
     */
    public static class OptimizeItemInfo {
        @SerializedName("need_optimize")
        private boolean needOptimize;

        @SerializedName("optimize_time")
        private int optimizeTime;

        public OptimizeItemInfo() {
        }

        public OptimizeItemInfo(boolean needOptimize, int optimizeTime) {
            this.needOptimize = needOptimize;
            this.optimizeTime = optimizeTime;
        }

        public int getOptimizeTime() {
            return optimizeTime;
        }

        public boolean isNeedOptimize() {
            return needOptimize;
        }

        public void setNeedOptimize(boolean needOptimize) {
            this.needOptimize = needOptimize;
        }

        public void setOptimizeTime(int optimizeTime) {
            this.optimizeTime = optimizeTime;
        }
    }
}
