/*
 * One detected malicious access: when it happened, the destination URL and its category, and which
 * source device (by MAC and name) made it. destUrlType is a plain String that nothing here checks
 * against the MaliciousType constants. MaliciousContentListResult wraps a list of these.
 */
package com.jaltatia.nbu.bean.homecare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaliciousContent {

    /**
     * The create date.
     */
    private long createDate;

    /**
     * The dest url.
     */
    private String destUrl;

    /**
     * The dest url type. MALWARE/PHISHING.
     */
    private String destUrlType;

    /**
     * The source mac.
     */
    private String sourceMac;

    /**
     * The source name.
     */
    private String sourceName;

    /**
     * A long with no unit fixed here; 0 means the value was never set.
     */
    public long getCreateDate() {
        return createDate;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public String getDestUrlType() {
        return destUrlType;
    }

    public String getSourceMac() {
        return sourceMac;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public void setDestUrlType(String destUrlType) {
        this.destUrlType = destUrlType;
    }

    public void setSourceMac(String sourceMac) {
        this.sourceMac = sourceMac;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * SOURCE retention keeps the annotation out of class files, but the two strings stay usable. A
     * match against them with equals is case-sensitive, so "Malware" and "MALWARE" compare as
     * different.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MaliciousType {

        String MALWARE = "Malware";
        String PHISHING = "Phishing";
    }
}
