/*
 * Per-profile family-care statistics: the profile's id and name, lists of blocked and allowed
 * websites with their counts, and an hourly usage breakdown. SpentTimeSlotBean splits that
 * breakdown into a weekday list and a weekend list. FamilyCareAnalysisBean collects these in a
 * list, and the ranking entries in FamilyCareRankingBean carry profileId and profileName fields of
 * their own.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;
import java.util.List;

public class FamilyCareProfileBean implements Serializable {

    /**
     * 家庭成员者的被拦截的网址及被拦截的次数的信息
     */
    private List<WebsiteBean> filterWebsiteList;

    /**
     * 档案Id
     */
    private String profileId;

    /**
     * 档案名称
     */
    private String profileName;

    /**
     * 家庭成员上网的时间段
     */
    private SpentTimeSlotBean spendTimeSlot;

    /**
     * 家庭成员者的被允许访问的网址及访问次数的信息
     */
    private List<WebsiteBean> visitWebsiteList;

    /**
     * Getters return the stored list references, not copies, so a caller that changes a returned
     * list also changes this bean.
     */
    public List<WebsiteBean> getFilterWebsiteList() {
        return filterWebsiteList;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public SpentTimeSlotBean getSpendTimeSlot() {
        return spendTimeSlot;
    }

    public List<WebsiteBean> getVisitWebsiteList() {
        return visitWebsiteList;
    }

    public void setFilterWebsiteList(List<WebsiteBean> filterWebsiteList) {
        this.filterWebsiteList = filterWebsiteList;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setSpendTimeSlot(SpentTimeSlotBean spendTimeSlot) {
        this.spendTimeSlot = spendTimeSlot;
    }

    public void setVisitWebsiteList(List<WebsiteBean> visitWebsiteList) {
        this.visitWebsiteList = visitWebsiteList;
    }

    /**
     * 家庭成员上网的时间段
     */
    public static class SpentTimeSlotBean implements Serializable {
        /**
         * 工作日的上网统计：24小时的时间段
         */
        private List<Integer> weekdayList;
        /**
         * 周末的上网统计：24小时的时间段
         */
        private List<Integer> weekendList;

        /**
         * Element i stands for hour i of the day, so index 0 covers midnight to 1 a.m. and index
         * 23 the last hour. Nothing here checks that the list really has 24 entries, so callers
         * must guard their indexes.
         */
        public List<Integer> getWeekdayList() {
            return weekdayList;
        }

        public List<Integer> getWeekendList() {
            return weekendList;
        }

        public void setWeekdayList(List<Integer> weekdayList) {
            this.weekdayList = weekdayList;
        }

        public void setWeekendList(List<Integer> weekendList) {
            this.weekendList = weekendList;
        }
    }
}
