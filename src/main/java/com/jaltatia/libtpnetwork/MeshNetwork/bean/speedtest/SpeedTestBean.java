/*
 * Holds a speed test result parsed by Gson: status, upload and download speeds, last test time in
 * seconds, mac, and whether a test ever ran. compareTo orders records by last test time, newest
 * first, so sorting a list puts the latest result at the front.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest;

import app.model.SpeedTestStatus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Timestamp;

public class SpeedTestBean implements Serializable, Comparable {
    @SerializedName("ever_tested")
    private boolean isEverTested = true;

    public boolean isEverTested() {
        return isEverTested;
    }

    public void setEverTested(boolean everTested) {
        isEverTested = everTested;
    }

    /**
     * Turns both seconds values into millisecond Timestamps and negates their comparison to give
     * descending order. Example: times 200 and 100 compare as -1, so 200 sorts first. The argument
     * must be a SpeedTestBean, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        Timestamp timestamp = new Timestamp(this.lastSpeedTestTime * 1000);
        Timestamp timestamp1 = new Timestamp(((com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean) another).getLastSpeedTestTime() * 1000);
        return -timestamp.compareTo(timestamp1);
    }

    @SerializedName("status")
    private SpeedTestStatus status;

    @SerializedName("up_speed")
    private long uploadSpeed;

    @SerializedName("down_speed")
    private long downloadSpeed;

    /**
     * Seconds, since compareTo multiplies it by 1000 to build milliseconds.
     */
    @SerializedName("last_speed_test_time")
    private long lastSpeedTestTime;

    private String mac;

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getLastSpeedTestTime() {
        return lastSpeedTestTime;
    }

    public String getMac() {
        return mac;
    }

    public SpeedTestStatus getStatus() {
        return status;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setLastSpeedTestTime(long lastSpeedTestTime) {
        this.lastSpeedTestTime = lastSpeedTestTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStatus(SpeedTestStatus status) {
        this.status = status;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
