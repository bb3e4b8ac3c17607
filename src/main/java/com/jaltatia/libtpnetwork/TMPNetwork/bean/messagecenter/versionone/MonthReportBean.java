/*
 * Holds one month's summary: year and month as strings, peak speed, device count, blocked attacks,
 * plus lists of top online-time clients and per-person internet history. The JSON constructor
 * fills only the scalar fields. Both lists start empty and are filled later through their getters
 * or setters.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versionone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonthReportBean implements Serializable {
    /**
     * 版本号
     */
    static final long serialVersionUID = 2284808261841127393L;

    private String year;
    private String month;
    private int highest_speed;
    private int connected_devices;
    private int attacks_blocked;
    /**
     * Neither list is null after construction unless a setter is given null.
     */
    private List<ClientSpendOnlineBean> spend_online_top3;
    private List<InternetHistoryBean> internet_history;


    public MonthReportBean() {
        spend_online_top3 = new ArrayList<>();
        internet_history = new ArrayList<>();
    }

    /**
     * A null object is allowed. The strings then stay null and the numbers stay 0, and only the
     * two empty lists are created.
     */
    public MonthReportBean(JSONObject object) {
        if (object != null) {
            year = object.optString("year");
            month = object.optString("month");
            highest_speed = object.optInt("highest_speed");
            // The count comes from the JSON key new_connected_devices, not connected_devices, so a
            // payload that uses the shorter key leaves this field at 0.
            connected_devices = object.optInt("new_connected_devices");
            attacks_blocked = object.optInt("attacks_blocked");
        }
        spend_online_top3 = new ArrayList<>();
        internet_history = new ArrayList<>();

    }

    public int getAttacks_blocked() {
        return attacks_blocked;
    }

    public int getConnected_devices() {
        return connected_devices;
    }

    public int getHighest_speed() {
        return highest_speed;
    }

    public List<InternetHistoryBean> getInternet_history() {
        return internet_history;
    }

    public String getMonth() {
        return month;
    }

    public List<ClientSpendOnlineBean> getSpend_online_top3() {
        return spend_online_top3;
    }

    public String getYear() {
        return year;
    }

    public void setAttacks_blocked(int attacks_blocked) {
        this.attacks_blocked = attacks_blocked;
    }

    public void setConnected_devices(int connected_devices) {
        this.connected_devices = connected_devices;
    }

    public void setHighest_speed(int highest_speed) {
        this.highest_speed = highest_speed;
    }

    public void setInternet_history(List<InternetHistoryBean> internet_history) {
        this.internet_history = internet_history;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSpend_online_top3(List<ClientSpendOnlineBean> spend_online_top3) {
        this.spend_online_top3 = spend_online_top3;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
