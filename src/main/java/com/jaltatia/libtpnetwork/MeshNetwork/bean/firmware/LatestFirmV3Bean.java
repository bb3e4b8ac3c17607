/*
 * Extends the firmware release description with the devices it targets: a list of device IDs, a
 * model, hw_id, oem_id and a force flag supplied in the JSON.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import java.util.List;

public class LatestFirmV3Bean extends LatestFirmBean{
    /**
     * Null, not empty, when the JSON omits device_id_list.
     */
    private List<String> device_id_list;
    private String device_model;
    private String hw_id;
    private String oem_id;
    /**
     * Independent of the inherited isForceUpgradeNeeded, which derives from the update type. The
     * two are not combined, so callers decide which one to check.
     */
    private boolean need_force_upgrade;

    public List<String> getDevice_id_list() {
        return device_id_list;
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

    public void setDevice_id_list(List<String> device_id_list) {
        this.device_id_list = device_id_list;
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
