/*
 * Gson-mapped device record that adds a name, firmware and hardware versions, and two nested JSON
 * objects to the identity fields inherited from TDPJsonDevice. Each field is filled from the key
 * in its SerializedName annotation, and the nested classes, which declare no accessors, are filled
 * by Gson from their own keys.
 */
package com.jaltatia.libtpnetwork.TDPNetwork.bean;

import com.google.gson.annotations.SerializedName;

public class TDPEncryptDevice extends TDPJsonDevice {

    @SerializedName("device_name")
    private String                      deviceName;
    @SerializedName("mgt_encrypt_schm")
    private EncryptScheme               encryptScheme;
    @SerializedName("encrypted_info")
    private EncryptedInfo               encryptedInfo;
    /**
     * On read either "firmware_ver" or "firmware_version" fills this field, and if both are
     * present the value Gson processes last wins; on write the primary name "firmware_ver" is
     * used.
     */
    @SerializedName(value = "firmware_ver", alternate = {"firmware_version"})
    private String                      firmwareVer;
    @SerializedName("hardware_version")
    private String                      hardwareVer;

    public String getDeviceName() {
        return deviceName;
    }

    public EncryptScheme getEncryptScheme() {
        return encryptScheme;
    }

    public EncryptedInfo getEncryptedInfo() {
        return encryptedInfo;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEncryptScheme(EncryptScheme encryptScheme) {
        this.encryptScheme = encryptScheme;
    }

    public void setEncryptedInfo(EncryptedInfo encryptedInfo) {
        this.encryptedInfo = encryptedInfo;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    /**
     * Holds the "is_support_https" flag of "mgt_encrypt_schm"; a missing key leaves it false.
     */
    public static class EncryptScheme {
        @SerializedName("is_support_https")
        private boolean supportsHttps;
    }

    /**
     * Mirrors "encrypted_info" as three strings stored as received, with no decoding applied here.
     */
    public static class EncryptedInfo {
        @SerializedName("sym_schm")
        private String symmetricScheme;
        @SerializedName("key")
        private String key;
        @SerializedName("data")
        private String data;
    }
}
