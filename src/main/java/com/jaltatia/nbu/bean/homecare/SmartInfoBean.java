/*
 * One rule's usage count together with its id and name, with Gson annotations naming its JSON
 * keys.
 */
package com.jaltatia.nbu.bean.homecare;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmartInfoBean implements Serializable {

    private int count;

    /**
     * Gson writes this field as "sceneId" but also accepts "taskId" when reading, so both scene
     * and task payloads fill smartId.
     */
    @SerializedName(value = "sceneId",alternate = "taskId")
    private String smartId;

    /**
     * Works the same way for the name: "sceneName" on output, with "taskName" also accepted on
     * input.
     */
    @SerializedName(value = "sceneName",alternate = "taskName")
    private String smartName;

    public int getCount() {
        return count;
    }

    public String getSmartId() {
        return smartId;
    }

    public String getSmartName() {
        return smartName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSmartId(String smartId) {
        this.smartId = smartId;
    }

    public void setSmartName(String smartName) {
        this.smartName = smartName;
    }
}
