/*
 * Holds a person's id and name plus a list of most-visited apps or websites for a monthly report.
 * Both constructors start the list empty.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone;

import com.jaltatia.libtpnetwork.TMPNetwork.bean.parentcontrol.WebsiteSpendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InternetHistoryBean implements Serializable {
    private String owner_id;
    private String owner_name;
    private List<WebsiteSpendBean> most_visited_app_or_website;


    public InternetHistoryBean(){
        most_visited_app_or_website = new ArrayList<>();
    }


    /**
     * Reads only owner_id and owner_name, each "" when absent. Any site list inside obj is not
     * read, so the list is filled only through the setter or by adding to the returned list.
     */
    public  InternetHistoryBean(JSONObject obj){
        owner_id = obj.optString("owner_id");
        owner_name = obj.optString("owner_name");

        most_visited_app_or_website = new ArrayList<>();
    }

    /**
     * Returns the field itself, so adding to the returned list changes this bean.
     */
    public List<WebsiteSpendBean> getMost_visited_app_or_website() {
        return most_visited_app_or_website;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setMost_visited_app_or_website(List<WebsiteSpendBean> most_visited_app_or_website) {
        this.most_visited_app_or_website = most_visited_app_or_website;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }
}
