/*
 * A serializable pair of int counters, scan count and optimization count, used in the antivirus
 * analysis. Both default to 0 when never set and are stored without bounds checks.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;

public class AntivirusScanBean implements Serializable {

    /**
     * The optimization count of this AntivirusScanBean.
     */
    private int optimizationCount;

    /**
     * The scan count of this AntivirusScanBean.
     */
    private int scanCount;

    public int getOptimizationCount() {
        return optimizationCount;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setOptimizationCount(int optimizationCount) {
        this.optimizationCount = optimizationCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }
}
