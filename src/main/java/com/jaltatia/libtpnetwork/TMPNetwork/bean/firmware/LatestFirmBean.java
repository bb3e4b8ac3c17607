/*
 * Firmware update description parsed by hand from a JSON string with org.json rather than through
 * Gson. The string constructor copies each known key into its field, and isForceUpgradeNeeded
 * turns the numeric update type into a yes/no answer using the UPDATE_TYPE constants. The
 * no-argument constructor leaves every field at its Java default for the setters to fill.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.firmware;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestFirmBean implements Serializable {

    public static final int UPDATE_TYPE_EXTREMELY_IMPORTANT = 3;
    public static final int UPDATE_TYPE_IMPORTANT = 2;

    // the greater value the type is, the more importantly the update is required.
    // we call it a 'force upgrade' if the value of the type is greater than 2.
    public static final int UPDATE_TYPE_NORMAL = 1;
    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the fields
     * remain compatible.
     */
    static final long serialVersionUID = -2485131804310042811L;
    private String name;
    /**
     * 真实的固件版本
     */
    private String version;
    /**
     * 是否需要升级
     */
    private boolean need_to_upgrade;
    /**
     * 版本释义
     */
    private String release_note;
    /**
     * 文件大小
     */
    private String file_size;
    /**
     * 是否需要下载
     */
    private boolean need_to_download;

    /**
     * Filled from the JSON key "type" and compared against the UPDATE_TYPE constants.
     */
    private int updateType;

    private String releaseDate;

    public LatestFirmBean() {
    }

    /**
     * 构造方法
     *
     * @param json 固件信息的JSON字符串
     */
    public LatestFirmBean(String json) {
        // A null string skips parsing, and malformed JSON makes the JSONObject constructor throw
        // before any setter runs, so in both cases every field keeps its default: null strings,
        // false flags and type 0.
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                // The four string fields are set only when their key exists and otherwise stay
                // null, whereas releaseDate below falls back to an empty string.
                if (obj.has("name")) {
                    this.setName(obj.optString("name"));
                }
                if (obj.has("version")) {
                    this.setVersion(obj.optString("version"));
                }
                if (obj.has("release_note")) {
                    this.setRelease_note(obj.optString("release_note"));
                }
                if (obj.has("file_size")) {
                    this.setFile_size(obj.optString("file_size"));
                }
                this.setNeed_to_upgrade(obj.optBoolean("need_to_upgrade"));
                this.setNeed_to_download(obj.optBoolean("need_to_download"));
                // A missing "type" gives 0, below UPDATE_TYPE_NORMAL, which isForceUpgradeNeeded
                // treats as not forced.
                this.setUpdateType(obj.optInt("type", 0));
                this.setReleaseDate(obj.optString("release_date", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public String getFile_size() {
        return file_size;
    }

    public String getName() {
        return name;
    }

    public boolean getNeed_to_upgrade() {
        return need_to_upgrade;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRelease_note() {
        return release_note;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Type 3 or higher counts as forced: type 3 returns true and type 2 returns false.
     */
    public boolean isForceUpgradeNeeded() {
        return updateType >= UPDATE_TYPE_EXTREMELY_IMPORTANT;
    }

    public boolean isNeed_to_download() {
        return need_to_download;
    }

    public boolean isNeed_to_upgrade() {
        return need_to_upgrade;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_to_download(boolean need_to_download) {
        this.need_to_download = need_to_download;
    }

    public void setNeed_to_upgrade(boolean need_to_upgrade) {
        this.need_to_upgrade = need_to_upgrade;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRelease_note(String release_note) {
        this.release_note = release_note;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
