package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;
import java.util.List;

/**
 * Defense counts for the antivirus report: one entry per day plus two totals.
 */
public class AntivirusDefenseBean implements Serializable {

    /**
     * List of daily defense counts for this AntivirusDefenseBean.
     */
    private List<Integer> dailyCountList;

    /**
     * The last total count of this AntivirusDefenseBean.
     */
    private int lastTotalCount;

    /**
     * The total count of this AntivirusDefenseBean.
     */
    private int totalCount;

    public List<Integer> getDailyCountList() {
        return dailyCountList;
    }

    /**
     * Both totals are primitive ints, so an absent value reads as 0 and cannot be told from a real
     * zero.
     */
    public int getLastTotalCount() {
        return lastTotalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDailyCountList(List<Integer> dailyCountList) {
        this.dailyCountList = dailyCountList;
    }

    public void setLastTotalCount(int lastTotalCount) {
        this.lastTotalCount = lastTotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
