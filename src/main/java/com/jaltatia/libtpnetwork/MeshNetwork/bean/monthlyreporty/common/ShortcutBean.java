/*
 * Has the same shape as AutomationBean: an execute count, inactive ShortcutAutoInfoBean entries
 * and one most_popular entry; ShortcutAutomationBean holds one of each.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortcutBean implements Serializable {
    private int execute_count;
    /**
     * Empty by default, so callers can iterate before any set; setInactive_list may replace it
     * with null.
     */
    private List<ShortcutAutoInfoBean> inactive_list = new ArrayList<>();
    /**
     * Stays null until set.
     */
    private ShortcutAutoInfoBean most_popular;

    public int getExecute_count() {
        return execute_count;
    }

    public List<ShortcutAutoInfoBean> getInactive_list() {
        return inactive_list;
    }

    public ShortcutAutoInfoBean getMost_popular() {
        return most_popular;
    }

    public void setExecute_count(int execute_count) {
        this.execute_count = execute_count;
    }

    public void setInactive_list(List<ShortcutAutoInfoBean> inactive_list) {
        this.inactive_list = inactive_list;
    }

    public void setMost_popular(ShortcutAutoInfoBean most_popular) {
        this.most_popular = most_popular;
    }
}
