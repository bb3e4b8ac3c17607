/*
 * Describes one firmware release as Gson reads it: file size, name, version, release date and
 * notes, download and upgrade flags, and an update type. Snake_case fields match JSON keys by
 * name, and the others map through @SerializedName. Only isForceUpgradeNeeded derives a value, by
 * comparing the update type against the UPDATE_TYPE constants. Every other member stores or
 * returns a field.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LatestFirmBean implements Serializable {
    /**
     * Kept as the string received; it is not parsed into a number.
     */
    private String file_size;
    private String name;
    private boolean need_to_download;
    private boolean need_to_upgrade;
    @SerializedName("release_date")
    private String releaseDate;
    private String release_note;
    private String version;

    /**
     * The three update levels rise in severity from 1 to 3, and isForceUpgradeNeeded depends on
     * this numeric order.
     */
    public static final int UPDATE_TYPE_NORMAL = 0x01;

    public static final int UPDATE_TYPE_IMPORTANT = 0x02;

    public static final int UPDATE_TYPE_EXTREMELY_IMPORTANT = 0x03;


    /**
     * Read from the JSON key "type". It stays 0 when absent, which is below every UPDATE_TYPE
     * constant.
     */
    @SerializedName("type")
    private int updateType;

    public String getFile_size() {
        return file_size;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as isNeed_to_upgrade.
     */
    public boolean getNeed_to_upgrade() {
        return need_to_upgrade;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRelease_note() {
        return release_note;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Uses >=, so any type above 3 also forces the upgrade. For example, 3 or 4 gives true, while
     * 2 or a missing type (0) gives false.
     */
    public boolean isForceUpgradeNeeded() {
        return updateType >= UPDATE_TYPE_EXTREMELY_IMPORTANT;
    }

    public boolean isNeed_to_download() {
        return need_to_download;
    }

    public boolean isNeed_to_upgrade() {
        return need_to_upgrade;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_to_download(boolean need_to_download) {
        this.need_to_download = need_to_download;
    }

    public void setNeed_to_upgrade(boolean need_to_upgrade) {
        this.need_to_upgrade = need_to_upgrade;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRelease_note(String release_note) {
        this.release_note = release_note;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
