/*
 * Copies the upload and download speeds out of a speed test result so they serialize as up_speed
 * and down_speed. The values keep whatever unit the source bean uses.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;

public class SpeedTestAnalysisBean {

    public SpeedTestAnalysisBean(SpeedTestBean speedTestBean) {
        // A null speed test bean throws a NullPointerException here, and the class has no empty
        // constructor to fall back on.
        this.uploadSpeed = speedTestBean.getUploadSpeed();
        this.downloadSpeed = speedTestBean.getDownloadSpeed();
    }

    @SerializedName("up_speed")
    private long uploadSpeed;
    @SerializedName("down_speed")
    private long downloadSpeed;

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
