/*
 * Statistics for one kind of scene: a total count and per-rule entries. Nothing enforces that the
 * entries' counts add up to totalCount, and the list is stored and returned by reference.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;
import java.util.List;

public class SmartBean implements Serializable {

    /**
     * 场景的统计信息
     */
    private List<SmartInfoBean> ruleList;

    /**
     * 场景的总次数
     */
    private int totalCount;

    public List<SmartInfoBean> getRuleList() {
        return ruleList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setRuleList(List<SmartInfoBean> ruleList) {
        this.ruleList = ruleList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
