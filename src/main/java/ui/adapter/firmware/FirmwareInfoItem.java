package ui.adapter.firmware;

/**
 * One display row per firmware. deviceNames holds comma-joined device names. version and
 * releaseNote stay base64-encoded until shown. primary marks a hardware match with the master
 * device.
 */
public class FirmwareInfoItem {
    private String model;
    private String deviceNames;
    private boolean primary;
    private boolean needToUpgrade;
    private String releaseNote;
    private String version;

    public String getModel() {
        return model;
    }

    public String getDeviceNames() {
        return deviceNames;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getVersion() {
        return version;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isNeedToUpgrade() {
        return needToUpgrade;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceNames(String deviceNames) {
        this.deviceNames = deviceNames;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setNeedToUpgrade(boolean needToUpgrade) {
        this.needToUpgrade = needToUpgrade;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
