/*
 * Built with setters once per upload to describe the whole batch, while EventParams carries the
 * values of each event. The setters keep the references they are given, so the option list is the
 * caller's own list.
 */
package com.jaltatia.libtpanalytics.bean;

import java.util.List;

/**
 * What one upload says about its source: encryption options, hashed device description, versions
 * and the commit that started it.
 */
public class SourceParams {
    private String encryptVersionOptionId;
    /**
     * A list, so several encryption options can travel in one upload.
     */
    private List<EncryptionVersionOption> encryptVersionOption;
    private String encryptedContent;
    private int encryptedVersion;
    private int libraryVersion;
    /**
     * Free text; nothing here limits which commit methods are allowed.
     */
    private String commitMethod;

    public void setEncryptVersionOptionId(String encryptVersionOptionId) {
        this.encryptVersionOptionId = encryptVersionOptionId;
    }

    public void setEncryptVersionOption(List<EncryptionVersionOption> encryptVersionOption) {
        this.encryptVersionOption = encryptVersionOption;
    }

    public void setEncryptedContent(String encryptedContent) {
        this.encryptedContent = encryptedContent;
    }

    public void setEncryptedVersion(int encryptedVersion) {
        this.encryptedVersion = encryptedVersion;
    }

    public void setLibraryVersion(int libraryVersion) {
        this.libraryVersion = libraryVersion;
    }

    public void setCommitMethod(String commitMethod) {
        this.commitMethod = commitMethod;
    }
}
