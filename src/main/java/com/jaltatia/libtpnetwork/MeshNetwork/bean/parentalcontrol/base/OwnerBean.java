/*
 * Describes one owner profile: its id, name, assigned clients, time limits, bed time, filter level
 * with detail, blocked websites, an insights value, and workday and weekend day masks. Gson maps
 * it through SerializedName keys, with a JsonAdapter on the name and Expose rules that mark fields
 * as write-only, read-only or excluded. compareTo orders owners by name, ignoring case. clone
 * gives a shallow copy that shares its lists and nested beans with the original.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

import app.common.model.enums.FilterLevel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OwnerBean implements Comparable<OwnerBean>, Serializable, Cloneable {
    @SerializedName("owner_id")
    private String ownerId;
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;
    /**
     * Day bitmasks built from WeekSymbolConstant. Null means unset: the getValue methods then
     * return the normal masks, and the isEnable methods report false.
     */
    private Integer weekend;
    private Integer workday;
    @SerializedName("internet_blocked")
    private boolean isInternetBlock;
    /**
     * Excluded in both directions, so these flags never reach the JSON when Gson honours Expose;
     * their values come from the setters or from the isEnable methods, which overwrite them.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean enableWorkday;
    @Expose(deserialize = false, serialize = false)
    private boolean enableWeekend;
    /**
     * Under Expose filtering this list is written to JSON but never read from it, so a parsed
     * owner keeps the empty list until setClientBean is called.
     */
    @Expose(deserialize = false)
    @SerializedName("client_list")
    private List<OwnerClientBean> clientBean = new ArrayList<>();
    @SerializedName("time_limits")
    private TimeLimitBean timeLimitBean;
    @SerializedName("bed_time")
    private BedTimeBean bedTimeBean;
    @SerializedName("filter_level")
    private FilterLevel filterLevel;
    @SerializedName("filter_level_detail")
    private FilterLevelDetailBean filterLevelDetailBean;
    @SerializedName("blocked_website_list")
    private List<String> blockedWebsiteList = new ArrayList<>();
    /**
     * Under Expose filtering this value is read from JSON but not written back.
     */
    @Expose(serialize = false)
    @SerializedName("insights")
    private int insightTimes;

    public OwnerBean() {
    }

    @Override
    public OwnerBean clone() {
        OwnerBean ownerBean = null;
        try {
            // Object.clone copies field by field, so the original and the copy share the same
            // lists and nested beans, and a change to clientBean through one shows in the other.
            // If cloning throws, the stack trace is printed and null is returned.
            ownerBean = (OwnerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ownerBean;
    }

    @Override
    public int compareTo(OwnerBean bean) {
        // Unnamed owners sort first: a null name on the other owner returns 1, and a null name on
        // this owner alone returns -1. Two null names also give 1, not 0, and a null argument
        // throws NullPointerException.
        if (bean.getName() == null) {
            return 1;
        }
        if (null == name) {
            return -1;
        }
        // The comparison ignores case, so "alice" sorts before "Bob".
        return name.compareToIgnoreCase(bean.getName());
    }

    public BedTimeBean getBedTimeBean() {
        return bedTimeBean;
    }

    public List<String> getBlockedWebsiteList() {
        return blockedWebsiteList;
    }

    public List<OwnerClientBean> getClientBean() {
        return clientBean;
    }

    public FilterLevel getFilterLevel() {
        return filterLevel;
    }

    public FilterLevelDetailBean getFilterLevelDetailBean() {
        return filterLevelDetailBean;
    }

    public int getInsightTimes() {
        return insightTimes;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public TimeLimitBean getTimeLimitBean() {
        return timeLimitBean;
    }

    public Integer getWeekend() {
        return weekend;
    }

    public int getWeekendValue() {
        // An unset weekend falls back to Saturday and Sunday, 0x20 | 0x40 = 0x60.
        if (weekend == null)
            return WeekSymbolConstant.NORMAL_WEEKEND_SYMBOL;
        return weekend;
    }

    public int getWorkDayValue() {
        // An unset workday falls back to Monday through Friday, 0x1F.
        if (workday == null)
            return WeekSymbolConstant.NORMAL_WORKDAY_SYMBOL;
        return workday;
    }

    public Integer getWorkday() {
        return workday;
    }

    public boolean isEnableWeekend() {
        // Recomputes the flag from weekend on every call, overwriting any value passed to
        // setEnableWeekend; workday follows the same rule below.
        enableWeekend = (weekend != null);
        return enableWeekend;
    }

    public boolean isEnableWorkday() {
        enableWorkday = (workday != null);
        return enableWorkday;
    }

    public boolean isInternetBlock() {
        return isInternetBlock;
    }

    public void setBedTimeBean(BedTimeBean bedTimeBean) {
        this.bedTimeBean = bedTimeBean;
    }

    public void setBlockedWebsiteList(List<String> blockedWebsiteList) {
        this.blockedWebsiteList = blockedWebsiteList;
    }

    public void setClientBean(List<OwnerClientBean> clientBean) {
        this.clientBean = clientBean;
    }

    public void setEnableWeekend(boolean enableWeekend) {
        this.enableWeekend = enableWeekend;
    }

    public void setEnableWorkday(boolean enableWorkday) {
        this.enableWorkday = enableWorkday;
    }

    public void setFilterLevel(FilterLevel filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setFilterLevelDetailBean(FilterLevelDetailBean filterLevelDetailBean) {
        this.filterLevelDetailBean = filterLevelDetailBean;
    }

    public void setInsightTimes(int insightTimes) {
        this.insightTimes = insightTimes;
    }

    public void setInternetBlock(boolean internetBlock) {
        isInternetBlock = internetBlock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTimeLimitBean(TimeLimitBean timeLimitBean) {
        this.timeLimitBean = timeLimitBean;
    }

    public void setWeekend(Integer weekend) {
        this.weekend = weekend;
    }

    public void setWorkday(Integer workday) {
        this.workday = workday;
    }

}
