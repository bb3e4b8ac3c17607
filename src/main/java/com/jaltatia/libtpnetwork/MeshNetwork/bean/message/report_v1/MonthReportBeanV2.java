/*
 * Top-level monthly report mapped from JSON by Gson: scalar counters, the top spend-online clients
 * and per-owner internet history, with each list holding the V2 beans of this package.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.report_v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MonthReportBeanV2 implements Serializable {

    @SerializedName("attacks_blocked")
    private int attacksBlockedCount;

    @SerializedName("highest_speed")
    private int highestSpeed;
    /**
     * Without SerializedName, Gson uses the field name itself, internet_history, as the JSON key,
     * as it does for month and year; renaming any of these fields changes the key.
     */
    private List<InternetHistoryBeanV2> internet_history = new ArrayList();

    @SerializedName("new_connected_devices")
    private int newConnectedDevicesCount;

    /**
     * Both lists start empty, so a report missing these keys gives callers an empty list; the
     * setters accept any list, including null.
     */
    @SerializedName("spend_online_top3")
    private List<ClientSpendOnlineBeanV2> spendOnlineTopList = new ArrayList();
    /**
     * month and year are kept as the strings received, with no parsing or range check.
     */
    private String month;
    private String year;

    /**
     * The int counters stay 0 when their keys are absent from the JSON.
     */
    public int getAttacksBlockedCount() {
        return this.attacksBlockedCount;
    }

    public int getHighestSpeed() {
        return this.highestSpeed;
    }

    public List<InternetHistoryBeanV2> getInternet_history() {
        return this.internet_history;
    }

    public String getMonth() {
        return this.month;
    }

    public int getNewConnectedDevicesCount() {
        return this.newConnectedDevicesCount;
    }

    public List<ClientSpendOnlineBeanV2> getSpendOnlineTopList() {
        return this.spendOnlineTopList;
    }

    public String getYear() {
        return this.year;
    }

    public void setAttacksBlockedCount(int attacksBlockedCount) {
        this.attacksBlockedCount = attacksBlockedCount;
    }

    public void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public void setInternet_history(List<InternetHistoryBeanV2> internet_history) {
        this.internet_history = internet_history;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNewConnectedDevicesCount(int newConnectedDevicesCount) {
        this.newConnectedDevicesCount = newConnectedDevicesCount;
    }

    public void setSpendOnlineTopList(List<ClientSpendOnlineBeanV2> spendOnlineTopList) {
        this.spendOnlineTopList = spendOnlineTopList;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
