/*
 * Built with setters and carried in the list that SourceParams.setEncryptVersionOption takes; it
 * has no getters.
 */
package com.jaltatia.libtpanalytics.bean;

/**
 * One encryption option the server needs to read events encrypted under it.
 */
public class EncryptionVersionOption {
    private String encryptionVersionOptionId;
    private String key;
    /**
     * keySize is an int held apart from key, so nothing here checks that the two agree.
     */
    private int keySize;
    private String transformation;

    public void setEncryptionVersionOptionId(String encryptionVersionOptionId) {
        this.encryptionVersionOptionId = encryptionVersionOptionId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setTransformation(String transformation) {
        this.transformation = transformation;
    }
}
