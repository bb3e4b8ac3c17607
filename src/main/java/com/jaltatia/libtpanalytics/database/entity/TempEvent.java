/*
 * Holds one event as thirteen plain fields that match the TEMP_EVENT columns one to one, including
 * separate encrypted and plaintext parameter strings. TempEventDaoImpl reads them through the
 * getters when binding inserts and fills them through the setters when reading rows, and toRecord
 * carries the same values over to a TempEventRecord. No field is validated: strings may be null
 * and the numeric fields default to 0.
 */
package com.jaltatia.libtpanalytics.database.entity;

public class TempEvent {
    private String eventId;

    private String eventName;

    private String userId;

    /**
     * Stored in the TIME column as a 64-bit integer; this class fixes no unit for it.
     */
    private long time;

    private String encryptedParam;

    private String plaintextParam;

    /**
     * Copied unchanged to and from LEN; nothing here derives it or checks it against either
     * parameter string.
     */
    private int len;

    private int encryptVer;

    private String appVer;

    private String region;

    private String osVer;

    private String language;

    /**
     * A String, unlike the int encryptVer; the two sit in separate columns and both are copied by
     * toRecord.
     */
    private String encryptVersionId;

    // Copies every field into a new TempEventRecord.
    public TempEventRecord toRecord() {
        // Strings are shared by reference and primitives copied by value, so later setter calls on
        // either object leave the other unchanged.
        TempEventRecord result = new TempEventRecord();
        result.setAppVer(appVer);
        result.setEncryptedParam(encryptedParam);
        result.setEncryptVer(encryptVer);
        result.setEventId(eventId);
        result.setEventName(eventName);
        result.setLanguage(language);
        result.setLen(len);
        result.setOsVer(osVer);
        result.setPlaintextParam(plaintextParam);
        result.setTime(time);
        result.setRegion(region);
        result.setUserId(userId);
        result.setEncryptVersionId(encryptVersionId);
        return result;
    }

    public String getAppVer() {
        return appVer;
    }

    public int getEncryptVer() {
        return encryptVer;
    }

    public String getEncryptVersionId() {
        return encryptVersionId;
    }

    public String getEncryptedParam() {
        return encryptedParam;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLanguage() {
        return language;
    }

    public int getLen() {
        return len;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getPlaintextParam() {
        return plaintextParam;
    }

    public String getRegion() {
        return region;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setEncryptVer(int encryptVer) {
        this.encryptVer = encryptVer;
    }

    public void setEncryptVersionId(String encryptVersionId) {
        this.encryptVersionId = encryptVersionId;
    }

    public void setEncryptedParam(String encryptedParam) {
        this.encryptedParam = encryptedParam;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPlaintextParam(String plaintextParam) {
        this.plaintextParam = plaintextParam;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Every field, userId and plaintextParam included, is printed verbatim; a null string
        // shows as eventId='null', which looks the same as the literal text null.
        return "TempEvent{" +
                "eventId='" + eventId + '\'' +
                ", eventName='" + eventName + '\'' +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                ", encryptedParam='" + encryptedParam + '\'' +
                ", plaintextParam='" + plaintextParam + '\'' +
                ", len=" + len +
                ", encryptVer=" + encryptVer +
                ", appVer='" + appVer + '\'' +
                ", region='" + region + '\'' +
                ", osVer='" + osVer + '\'' +
                ", language='" + language + '\'' +
                ", encryptVersionId='" + encryptVersionId + '\'' +
                '}';
    }
}
