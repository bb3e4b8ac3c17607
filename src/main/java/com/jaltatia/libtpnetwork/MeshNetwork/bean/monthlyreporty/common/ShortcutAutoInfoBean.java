/*
 * Identifies one shortcut or automation rule by rule_id, with a state string and a title; Gson
 * reads and writes the title through Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class ShortcutAutoInfoBean implements Serializable {
    /**
     * These entries fill both the inactive lists and most_popular in AutomationBean and
     * ShortcutBean.
     */
    private String rule_id;
    private String state;
    @JsonAdapter(Base64TypeAdapter.class)
    private String title;

    public String getRule_id() {
        return rule_id;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
