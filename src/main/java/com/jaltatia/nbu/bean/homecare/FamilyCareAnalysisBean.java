/*
 * Family-care section of the report: per-profile statistics in profileList plus a ranking across
 * profiles, each left null until set. The element beans it holds also implement Serializable, so
 * the section serializes as one graph.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;
import java.util.List;

public class FamilyCareAnalysisBean implements Serializable {

    /**
     * 家庭成员档案的统计信息
     */
    private List<FamilyCareProfileBean> profileList;

    /**
     * 家庭成员的网络流量和使用时长的排名信息
     */
    private FamilyCareRankingBean ranking;

    public List<FamilyCareProfileBean> getProfileList() {
        return profileList;
    }

    public FamilyCareRankingBean getRanking() {
        return ranking;
    }

    public void setProfileList(List<FamilyCareProfileBean> profileList) {
        this.profileList = profileList;
    }

    public void setRanking(FamilyCareRankingBean ranking) {
        this.ranking = ranking;
    }
}
