package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty;

/**
 * Whether the device makes monthly reports.
 */
public class MonthlyReportMgrBean {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
