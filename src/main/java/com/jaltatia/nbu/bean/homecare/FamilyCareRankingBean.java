/*
 * Ranks family members on two measures, network flow and time spent online, each kept as its own
 * list of entries. FlowBean and SpentTimeBean both name a member by profileId plus profileName and
 * add one int measure. The lists keep the order the producer supplied, since nothing here sorts
 * them.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;
import java.util.List;

public class FamilyCareRankingBean implements Serializable {

    /**
     * 所有家庭成员的网络流量排名信息
     */
    private List<FlowBean> flowList;

    /**
     * 所有家庭成员上网花费的时间排名信息
     */
    private List<SpentTimeBean> spendTimeList;

    public List<FlowBean> getFlowList() {
        return flowList;
    }

    public List<SpentTimeBean> getSpendTimeList() {
        return spendTimeList;
    }

    public void setFlowList(List<FlowBean> flowList) {
        this.flowList = flowList;
    }

    public void setSpentTimeList(List<SpentTimeBean> spendTimeList) {
        this.spendTimeList = spendTimeList;
    }

    /**
     * 所有家庭成员的网络流量排名信息
     */
    public static class FlowBean implements Serializable {
        /**
         * 一个家庭成员的网络流量
         */
        private int flow;

        /**
         * Carries the same field name as FamilyCareProfileBean.profileId, so an entry and a
         * profile can be matched by comparing the two.
         */
        private String profileId;

        /**
         * 一个家庭成员的名称
         */
        private String profileName;

        /**
         * An int, so a flow above 2147483647 cannot be held. Its unit is not stated in this class,
         * and it stays 0 when unset.
         */
        public int getFlow() {
            return flow;
        }

        public String getProfileId() {
            return profileId;
        }

        public String getProfileName() {
            return profileName;
        }

        public void setFlow(int flow) {
            this.flow = flow;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public void setProfileName(String profileName) {
            this.profileName = profileName;
        }
    }

    /**
     * 所有家庭成员上网花费的时间排名信息
     */
    public static class SpentTimeBean implements Serializable {
        /**
         * Plays the same matching role as FlowBean.profileId, for entries in the spent-time list.
         */
        private String profileId;

        /**
         * 一个家庭成员的名称
         */
        private String profileName;

        /**
         * 一个家庭成员上网花费的时间
         */
        private int spendTime;

        public String getProfileId() {
            return profileId;
        }

        public String getProfileName() {
            return profileName;
        }

        /**
         * An int with no unit fixed here; it stays 0 when unset and so cannot be told apart from a
         * member with no time online.
         */
        public int getSpendTime() {
            return spendTime;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public void setProfileName(String profileName) {
            this.profileName = profileName;
        }

        public void setSpendTime(int spendTime) {
            this.spendTime = spendTime;
        }
    }
}
