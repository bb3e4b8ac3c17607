/*
 * Identifies one device by id, firmware version, hardware id and OEM id. By extending
 * NotificationFeatureListResult it also carries that device's feature list and the inherited
 * all-enabled check. NotificationFeatureBatchParams and NotificationFeatureBatchResult both use it
 * as their list element.
 */
package com.jaltatia.nbu.bean.notification;

import java.util.List;

public class NotificationDeviceBean extends NotificationFeatureListResult {

    private String deviceId;

    private String fwVer;

    private String hwId;

    private String oemId;

    public NotificationDeviceBean() {
        super();
    }

    /**
     * This form leaves the feature list null, so isNotificationFeatureEnable returns false until
     * setFeatureList supplies entries.
     */
    public NotificationDeviceBean(String deviceId, String fwVer, String hwId, String oemId) {
        super();
        this.deviceId = deviceId;
        this.fwVer = fwVer;
        this.hwId = hwId;
        this.oemId = oemId;
    }

    public NotificationDeviceBean(String deviceId, String fwVer, String hwId, String oemId,
                                  List<NotificationFeatureResult> featureList) {
        // The list goes to the parent, which stores the reference as given.
        super(featureList);
        this.deviceId = deviceId;
        this.fwVer = fwVer;
        this.hwId = hwId;
        this.oemId = oemId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getHwId() {
        return hwId;
    }

    public String getOemId() {
        return oemId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

}
