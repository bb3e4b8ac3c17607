/*
 * Extends the firmware description with device model, hardware id, OEM id and an explicit
 * force-upgrade flag, and orders instances by device model. The string constructor lets the parent
 * parse the shared keys, then parses the same JSON again for the added ones.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.firmware;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestFirmV3Bean extends LatestFirmBean implements Comparable {

    private String device_model;
    private String hw_id;
    private String oem_id;
    /**
     * Read from "need_force_upgrade" and kept apart from the type-based isForceUpgradeNeeded
     * inherited from LatestFirmBean.
     */
    private boolean need_force_upgrade;
    /**
     * 构造方法
     *
     * @param json 固件信息的JSON字符串
     */
    public LatestFirmV3Bean(String json) {
        super(json);
        if (null != json) {
            try {
                JSONObject obj = new JSONObject(json);

                // optString without a fallback gives "" for a missing key, so these three fields
                // are empty rather than null after a successful parse; they stay null only when
                // json is null or malformed.
                this.setDevice_model(obj.optString("device_model"));
                this.setHw_id(obj.optString("hw_id"));
                this.setOem_id(obj.optString("oem_id"));
                this.setNeed_force_upgrade(obj.optBoolean("need_force_upgrade", false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public LatestFirmV3Bean() {
    }

    /**
     * Any argument that is not a LatestFirmV3Bean fails the cast. An empty or null model on this
     * side returns -1 before the other is checked, an empty model on the other side returns 1, and
     * otherwise the models compare as strings: "A" against "B" is negative.
     */
    @Override
    public int compareTo(Object o) {

        LatestFirmV3Bean other = (LatestFirmV3Bean)o;
        if (TextUtils.isEmpty(this.device_model)) {
            return -1;
        }
        if (TextUtils.isEmpty(other.getDevice_model())) {
            return 1;
        }

        return this.device_model.compareTo(other.getDevice_model());
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getHw_id() {
        return hw_id;
    }

    public String getOem_id() {
        return oem_id;
    }

    public boolean isNeed_force_upgrade() {
        return need_force_upgrade;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setHw_id(String hw_id) {
        this.hw_id = hw_id;
    }

    public void setNeed_force_upgrade(boolean need_force_upgrade) {
        this.need_force_upgrade = need_force_upgrade;
    }

    public void setOem_id(String oem_id) {
        this.oem_id = oem_id;
    }
}
