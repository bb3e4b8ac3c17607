/*
 * Built with setters for each event. An event can carry an encrypted string, a PlaintextEventParam
 * map, or both, since nothing here makes them exclusive.
 */
package com.jaltatia.libtpanalytics.bean;

/**
 * The parameters of one uploaded event.
 */
public class EventParams {
    private String encryptedEventParam;
    /**
     * A HashMap subclass, so it serializes as a JSON object of names to values.
     */
    private PlaintextEventParam plaintextEventParam;
    private int encryptedVersion;
    private String encryptedVersionOptionId;
    /**
     * Typed as a String, unlike the EncryptedSourceParam bean, so the source values arrive here
     * already turned into text.
     */
    private String encryptedSourceParam;

    public void setEncryptedEventParam(String encryptedEventParam) {
        this.encryptedEventParam = encryptedEventParam;
    }

    public void setPlaintextEventParam(PlaintextEventParam plaintextEventParam) {
        this.plaintextEventParam = plaintextEventParam;
    }

    public void setEncryptedVersion(int encryptedVersion) {
        this.encryptedVersion = encryptedVersion;
    }

    public void setEncryptedVersionOptionId(String encryptedVersionOptionId) {
        this.encryptedVersionOptionId = encryptedVersionOptionId;
    }

    public void setEncryptedSourceParam(String encryptedSourceParam) {
        this.encryptedSourceParam = encryptedSourceParam;
    }
}
