/*
 * Holds a status string and the IDs of devices reported as failed, both mapped from JSON by field
 * name.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import java.io.Serializable;
import java.util.List;

public class UpdateSyncBean implements Serializable {
    /**
     * Null, not an empty list, when the key is missing.
     */
    private List<String> failed_device_id_list;
    private String status;

    public List<String> getFailed_device_id_list() {
        return failed_device_id_list;
    }

    public String getStatus() {
        return status;
    }

    public void setFailed_device_id_list(List<String> failed_device_id_list) {
        this.failed_device_id_list = failed_device_id_list;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
