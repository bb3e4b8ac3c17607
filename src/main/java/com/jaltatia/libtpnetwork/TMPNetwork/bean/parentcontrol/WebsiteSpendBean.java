/*
 * Pairs a website with the online time spent on it, both kept as strings. The pair is built empty,
 * from two values, or from a JSONObject.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.parentcontrol;

import java.io.Serializable;

import org.json.JSONObject;

public class WebsiteSpendBean implements Serializable {

    private String website;
    private String spend_online;

    public WebsiteSpendBean(){

    }


    public WebsiteSpendBean(String website, String spend_online){
        this.website = website;
        this.spend_online = spend_online;
    }

    /**
     * This constructor has no null guard, so the object passed in must be non-null. Missing keys
     * become "".
     */
    public WebsiteSpendBean(JSONObject jsonObject){
        this.website = jsonObject.optString("website");
        // The time is kept as received, as a string, with no parsing or unit conversion.
        this.spend_online = jsonObject.optString("spend_online");
    }

    public String getSpend_online() {
        return spend_online;
    }

    public String getWebsite() {
        return website;
    }

    public void setSpend_online(String spend_online) {
        this.spend_online = spend_online;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
