/*
 * Gathers, for one owner id and name, the apps or websites used with their durations and the
 * blocked ones with their counts. Gson reads and writes the name through Base64TypeAdapter, and
 * both lists start empty.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OwnerInfoBean implements Serializable {
    /**
     * Elements are AppWebsiteBean, which sorts by descending online duration.
     */
    private List<AppWebsiteBean> app_web_list = new ArrayList<>();
    private List<ForbiddenAppWebsiteBean> forbidden_app_web_list = new ArrayList<>();
    /**
     * The accessors are named getName and setName, although the field is owner_name.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String owner_name;
    private String owner_id;

    public List<AppWebsiteBean> getApp_web_list() {
        return app_web_list;
    }

    public List<ForbiddenAppWebsiteBean> getForbidden_app_web_list() {
        return forbidden_app_web_list;
    }

    public String getName() {
        return owner_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setApp_web_list(List<AppWebsiteBean> app_web_list) {
        this.app_web_list = app_web_list;
    }

    public void setForbidden_app_web_list(List<ForbiddenAppWebsiteBean> forbidden_app_web_list) {
        this.forbidden_app_web_list = forbidden_app_web_list;
    }

    public void setName(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }
}
