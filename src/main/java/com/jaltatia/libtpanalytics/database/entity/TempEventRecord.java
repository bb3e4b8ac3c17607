package com.jaltatia.libtpanalytics.database.entity;

/**
 * A stored analytics event: the same fields as TempEvent, kept once the event is recorded.
 */
public class TempEventRecord {
    private String eventId;
    private String eventName;
    private String userId;
    private long time;
    private String encryptedParam;
    private String plaintextParam;
    private int len;
    private int encryptVer;
    private String appVer;
    private String region;
    private String osVer;
    private String language;
    private String encryptVersionId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getEncryptedParam() {
        return encryptedParam;
    }

    public void setEncryptedParam(String encryptedParam) {
        this.encryptedParam = encryptedParam;
    }

    public String getPlaintextParam() {
        return plaintextParam;
    }

    public void setPlaintextParam(String plaintextParam) {
        this.plaintextParam = plaintextParam;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getEncryptVer() {
        return encryptVer;
    }

    public void setEncryptVer(int encryptVer) {
        this.encryptVer = encryptVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEncryptVersionId() {
        return encryptVersionId;
    }

    public void setEncryptVersionId(String encryptVersionId) {
        this.encryptVersionId = encryptVersionId;
    }
}
