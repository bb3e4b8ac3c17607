/*
 * Gson target for a single owner's full parental control settings: identity, internet block,
 * filter level and its detail, time limits, bed time, workday and weekend values, and blocked
 * websites. toOwnerBean copies every field into an OwnerBean, so a single-owner reply can be
 * handled in the same OwnerBean form that OwnerListObtainResult uses for its list. A field added
 * here must also be added to toOwnerBean, or it is lost in that conversion.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result;

import app.common.model.enums.FilterLevel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.FilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerObtainResult {
    @SerializedName("owner_id")
    private String ownerId;
    /**
     * The name is not taken as a plain JSON string but is read and written through
     * Base64TypeAdapter, so getName returns what that adapter produces.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;
    /**
     * Primitive, so a reply without internet_blocked reads as not blocked.
     */
    @SerializedName("internet_blocked")
    private boolean isInternetBlock;
    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. In that mode this field is read but never written, and
     * the unannotated fields here are skipped entirely.
     */
    @Expose(serialize = false)
    @SerializedName("insights")
    private int insightTimes;

    @SerializedName("filter_level")
    private FilterLevel filterLevel;
    @SerializedName("filter_level_detail")
    private FilterLevelDetailBean filterLevelDetailBean;

    @SerializedName("time_limits")
    private TimeLimitBean timeLimitBean;

    @SerializedName("bed_time")
    private BedTimeBean bedTimeBean;

    /**
     * No SerializedName, so the JSON keys are workday and weekend; both are boxed and stay null
     * when absent.
     */
    private Integer workday;
    private Integer weekend;

    /**
     * Defaults to an empty list when blocked_website_list is absent.
     */
    @SerializedName("blocked_website_list")
    private List<String> blockedWebsiteList = new ArrayList<>();

    public BedTimeBean getBedTimeBean() {
        return bedTimeBean;
    }

    public List<String> getBlockedWebsiteList() {
        return blockedWebsiteList;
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

    public Integer getWorkday() {
        return workday;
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

    /**
     * Builds a new OwnerBean on each call and passes every field as it stands, nulls included,
     * with no defaults filled in; for example, workday and weekend stay null if the reply lacked
     * them.
     */
    public OwnerBean toOwnerBean() {
        OwnerBean ownerBean = new OwnerBean();
        ownerBean.setOwnerId(ownerId);
        ownerBean.setName(name);
        ownerBean.setInternetBlock(isInternetBlock);
        ownerBean.setInsightTimes(insightTimes);
        ownerBean.setFilterLevel(filterLevel);
        ownerBean.setFilterLevelDetailBean(filterLevelDetailBean);
        ownerBean.setTimeLimitBean(timeLimitBean);
        ownerBean.setBedTimeBean(bedTimeBean);
        ownerBean.setWorkday(workday);
        ownerBean.setWeekend(weekend);
        ownerBean.setBlockedWebsiteList(blockedWebsiteList);
        return ownerBean;
    }
}
