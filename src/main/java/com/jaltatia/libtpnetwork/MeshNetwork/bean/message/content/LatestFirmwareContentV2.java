/*
 * Describes the latest firmware for a device as parsed by Gson: model, hardware and OEM ids, name,
 * version, file size and release note. Three flags say whether the firmware needs downloading,
 * upgrading or a forced upgrade. It is not among the content types that BaseMessageBean dispatches
 * on.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LatestFirmwareContentV2 implements Serializable {

    @SerializedName("device_model")
    private String deviceModel;

    /**
     * The file size stays a string exactly as sent, so callers must parse it before doing any
     * arithmetic.
     */
    @SerializedName("file_size")
    private String fileSize;

    /**
     * Exposed as hardwareId in Java but read from the key hw_id.
     */
    @SerializedName("hw_id")
    private String hardwareId;

    @SerializedName("name")
    private String name;

    /**
     * Each of the three flags is false when its key is missing, so absent data reads as no
     * download, upgrade or forced upgrade needed.
     */
    @SerializedName("need_force_upgrade")
    private boolean needForceUpgrade;

    @SerializedName("need_to_download")
    private boolean needToDownload;

    @SerializedName("need_to_upgrade")
    private boolean needToUpgrade;

    @SerializedName("oem_id")
    private String oemId;

    /**
     * Unlike the release note in AutoUpdateContent, this one has no Base64TypeAdapter and is taken
     * as a plain string.
     */
    @SerializedName("release_note")
    private String releaseNote;

    @SerializedName("version")
    private String version;

    /**
     * Sets only the release note. Gson does not call this constructor, so a parsed object gets its
     * note from the JSON alone.
     */
    public LatestFirmwareContentV2(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getName() {
        return name;
    }

    public String getOemId() {
        return oemId;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedForceUpgrade() {
        return needForceUpgrade;
    }

    public boolean isNeedToDownload() {
        return needToDownload;
    }

    public boolean isNeedToUpgrade() {
        return needToUpgrade;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedForceUpgrade(boolean needForceUpgrade) {
        this.needForceUpgrade = needForceUpgrade;
    }

    public void setNeedToDownload(boolean needToDownload) {
        this.needToDownload = needToDownload;
    }

    public void setNeedToUpgrade(boolean needToUpgrade) {
        this.needToUpgrade = needToUpgrade;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
