/*
 * Builds a Gson-serializable label describing a speed test: the device identity passed to the base
 * label, the measured upload and download speeds, the last test time, and the host and location
 * names of a manually chosen server when one can be found. All values are captured in the
 * constructor, and the getters and setters only expose the fields. Gson writes each field under
 * the snake_case key given in its annotation.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerResult;

import java.util.List;

public class SpeedTestUsageLabel extends BaseUsageLabel {
    /**
     * Gson writes each field under its annotated key, so renaming a Java field keeps the output
     * the same, but changing an annotation changes the key.
     */
    @SerializedName("down_speed")
    private long downloadSpeed;

    @SerializedName("up_speed")
    private long uploadSpeed;

    /**
     * Boxed so that it stays null when no server result is supplied or the result carries no
     * auto-select value.
     */
    @SerializedName("is_auto")
    private Boolean isAuto;

    /**
     * Stays null, like hostName, unless the constructor finds the manually selected server in the
     * server list.
     */
    @SerializedName("name")
    private String locationName;

    @SerializedName("host_name")
    private String hostName;

    @SerializedName("last_speed_test_time")
    private long lastSpeedTestTime;
    @SerializedName("device_model")
    private String deviceModel;

    /**
     * The bean is read without a null check, so callers must pass one; the server result may be
     * null, which leaves isAuto, hostName and locationName null.
     */
    public SpeedTestUsageLabel(String mac, String nickName, UserRole userRole, String deviceModel, SpeedTestBean bean, SpeedTestServerResult speedTestServerResult) {
        super(mac, nickName, userRole);
        this.deviceModel = deviceModel;
        this.uploadSpeed = bean.getUploadSpeed();
        this.downloadSpeed = bean.getDownloadSpeed();
        this.lastSpeedTestTime = bean.getLastSpeedTestTime();
        if(speedTestServerResult!=null) {
            this.isAuto = speedTestServerResult.getAutoSelect();
            String serverId = speedTestServerResult.getServerId();
            // Server details are looked up only when auto-select is explicitly false and a server
            // id is present; if isAuto is null or true, the names stay null.
            if (isAuto != null && !isAuto && serverId != null) {
                List<SpeedTestServerBean> serverList = speedTestServerResult.getServerList();
                for (SpeedTestServerBean speedTestServerBean : serverList) {
                    // The first entry whose id equals serverId wins; if no entry matches, both
                    // names stay null.
                    if (serverId.equals(speedTestServerBean.getServerId())) {
                        hostName = speedTestServerBean.getHostName();
                        locationName = speedTestServerBean.getLocationName();
                        break;
                    }
                }
            }
        }
    }

    public Boolean getAuto() {
        return isAuto;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getHostName() {
        return hostName;
    }

    public long getLastSpeedTestTime() {
        return lastSpeedTestTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public void setAuto(Boolean auto) {
        isAuto = auto;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setLastSpeedTestTime(long lastSpeedTestTime) {
        this.lastSpeedTestTime = lastSpeedTestTime;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
