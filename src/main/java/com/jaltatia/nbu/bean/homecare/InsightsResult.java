/*
 * Usage insight that combines minutes already used against minutes allowed, hourly traffic, and
 * lists of blocked and allowed websites. A caller can derive the remaining time from the two
 * counters: totalTime 120 and elapsedTime 45 leave 75 minutes. Nothing here clamps that result if
 * elapsed goes past the total.
 */
package com.jaltatia.nbu.bean.homecare;

import java.util.List;

public class InsightsResult {

    /**
     * 已经上网的分钟
     */
    private int elapsedTime;

    /**
     * 被过滤的网址的信息
     */
    private List<WebsiteBean> filterWebsiteList;

    /**
     * 可以上网的分钟
     */
    private int totalTime;

    /**
     * 24小时[0,23]的网络流量，单位byte
     */
    private List<Integer> trafficSlot;

    /**
     * 允许上网的网址的信息
     */
    private List<WebsiteBean> visitWebsiteList;

    public int getElapsedTime() {
        return elapsedTime;
    }

    public List<WebsiteBean> getFilterWebsiteList() {
        return filterWebsiteList;
    }

    public int getTotalTime() {
        return totalTime;
    }

    /**
     * Boxed Integer byte counts, so one hour above 2147483647 bytes cannot be held, and the list
     * may contain null entries.
     */
    public List<Integer> getTrafficSlot() {
        return trafficSlot;
    }

    public List<WebsiteBean> getVisitWebsiteList() {
        return visitWebsiteList;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setFilterWebsiteList(List<WebsiteBean> filterWebsiteList) {
        this.filterWebsiteList = filterWebsiteList;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTrafficSlot(List<Integer> trafficSlot) {
        this.trafficSlot = trafficSlot;
    }

    public void setVisitWebsiteList(List<WebsiteBean> visitWebsiteList) {
        this.visitWebsiteList = visitWebsiteList;
    }
}
