/*
 * Holds one snapshot of a firmware update: a status string, the download progress, and upgrade and
 * reboot times. Gson fills it by field name. The download progress is read through
 * DownloadProgressAdapter, so a missing or non-numeric value becomes 0 instead of failing the
 * parse.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public class UpdateProgressBean implements Serializable {
    private String status;
    @JsonAdapter(DownloadProgressAdapter.class)
    private int download_progress;

    /**
     * Gson calls this when reading, so absent keys leave status null and the ints at 0.
     */
    public UpdateProgressBean() {
    }

    /**
     * Arguments map one-to-one onto fields. upgrade_time comes before reboot_time, and both are
     * int, so swapping them still compiles.
     */
    public UpdateProgressBean(String status, int download_progress, int upgrade_time, int reboot_time) {
        this.status = status;
        this.download_progress = download_progress;
        this.upgrade_time = upgrade_time;
        this.reboot_time = reboot_time;
    }


    /**
     * Declared after the constructors, but still mapped by name. Each stays 0 when the key is
     * absent.
     */
    private int upgrade_time;
    private int reboot_time;

    public int getDownload_progress() {
        return download_progress;
    }

    public int getReboot_time() {
        return reboot_time;
    }

    public String getStatus() {
        return status;
    }

    public int getUpgrade_time() {
        return upgrade_time;
    }

    public void setDownload_progress(int download_progress) {
        this.download_progress = download_progress;
    }

    public void setReboot_time(int reboot_time) {
        this.reboot_time = reboot_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpgrade_time(int upgrade_time) {
        this.upgrade_time = upgrade_time;
    }
}
