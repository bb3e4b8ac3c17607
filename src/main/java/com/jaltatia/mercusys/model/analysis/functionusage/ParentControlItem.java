/*
 * Condenses one parental-control owner profile into a compact record with short JSON keys. The
 * constructor reads the owner bean once. It maps the blocked flag to 1 or 0, turns the filter
 * level into the local enum, and keeps only the category names that fromString recognizes. It
 * copies daily time limits and bedtime windows only for day types where they are switched on, and
 * stores the device count when one is given. Fields left unset stay null, or zero for the int
 * fields.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean;

import java.util.ArrayList;
import java.util.List;

public class ParentControlItem {
    @SerializedName("OI")
    private String ownerId;
    @SerializedName("IB")
    private int internetBlock;
    @SerializedName("FL")
    private ParentControlFilterLevel filterLevel;
    @SerializedName("CL")
    private List<ParentControlFilterCategory> categoriesList;
    @SerializedName("WDT")
    private Integer workdayDailyTime;
    @SerializedName("WKDT")
    private Integer weekendDailyTime;
    @SerializedName("WBTB")
    private Integer workdaBedTimeBegin;
    @SerializedName("WBTE")
    private Integer workdayBedTimeEnd;
    @SerializedName("WKBTB")
    private Integer weekendBedTimeBegin;
    @SerializedName("WKBTE")
    private Integer weekendBedTimeEnd;
    @SerializedName("DC")
    private int clientCount;

    /**
     * ownerBean must not be null; deviceCount may be null.
     */
    public ParentControlItem(OwnerBean ownerBean, Integer deviceCount) {
        this.ownerId = ownerBean.getOwnerId();
        // Blocked becomes 1 and unblocked 0, so the JSON carries a number instead of true or
        // false.
        this.internetBlock = ownerBean.isInternetBlock() ? 1 : 0;
        if (ownerBean.getFilterLevel() != null) {
            // Levels are matched by constant name. A null level, or any level other than these
            // four, leaves filterLevel null.
            switch (ownerBean.getFilterLevel()) {
                case ADULT:
                    filterLevel = ParentControlFilterLevel.ADULT;
                    break;
                case PRE_TEEN:
                    filterLevel = ParentControlFilterLevel.PRE_TEEN;
                    break;
                case TEEN:
                    filterLevel = ParentControlFilterLevel.TEEN;
                    break;
                case TYKE:
                    filterLevel = ParentControlFilterLevel.TYKE;
                    break;
            }
        }
        if (ownerBean.getFilterLevelDetailBean() != null) {
            // Only names that fromString knows are kept, in source order, with repeats kept. For
            // example, ["games", "unknown", "media"] gives [GAMES, MEDIA].
            for (String s : ownerBean.getFilterLevelDetailBean().getCategoryList()) {
                ParentControlFilterCategory category = ParentControlFilterCategory.fromString(s);
                if (category != null) {
                    // Created on the first match, so a profile with no recognized category leaves
                    // the list null instead of empty.
                    if (categoriesList == null) {
                        categoriesList = new ArrayList<>();
                    }
                    categoriesList.add(category);
                }
            }
        }
        TimeLimitBean timeLimitBean = ownerBean.getTimeLimitBean();
        if (timeLimitBean != null) {
            // A daily time is copied only when that day type's limit is switched on; otherwise the
            // field stays null even if the source holds a value.
            if (timeLimitBean.isWorkdayLimitTime()) {
                this.workdayDailyTime = timeLimitBean.getWorkdayDailyTime();
            }
            if (timeLimitBean.isWeekendLimitTime()) {
                this.weekendDailyTime = timeLimitBean.getWeekendDailyTime();
            }
        }
        BedTimeBean bedTimeBean = ownerBean.getBedTimeBean();
        if (bedTimeBean != null) {
            // Begin and end are taken as a pair from the sleep and wake-up times, and only when
            // that night's bedtime is set up; otherwise both stay null.
            if (bedTimeBean.isSetupSchoolNightBedTime()) {
                this.workdaBedTimeBegin = bedTimeBean.getSchoolNightTimeToSleep();
                this.workdayBedTimeEnd = bedTimeBean.getSchoolNightTimeToWeekUp();
            }
            if (bedTimeBean.isSetupWeekendNightBedTime()) {
                this.weekendBedTimeBegin = bedTimeBean.getWeekendNightTimeToSleep();
                this.weekendBedTimeEnd = bedTimeBean.getWeekendNightTimeToWeekUp();
            }
        }
        // Without a count, clientCount stays 0, the same value an owner with no devices gets.
        if (deviceCount != null) {
            this.clientCount = deviceCount;
        }
    }

    public List<ParentControlFilterCategory> getCategoriesList() {
        return categoriesList;
    }

    public int getClientCount() {
        return clientCount;
    }

    public ParentControlFilterLevel getFilterLevel() {
        return filterLevel;
    }

    public int getInternetBlock() {
        return internetBlock;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Integer getWeekendBedTimeBegin() {
        return weekendBedTimeBegin;
    }

    public Integer getWeekendBedTimeEnd() {
        return weekendBedTimeEnd;
    }

    public Integer getWeekendDailyTime() {
        return weekendDailyTime;
    }

    public Integer getWorkdaBedTimeBegin() {
        return workdaBedTimeBegin;
    }

    public Integer getWorkdayBedTimeEnd() {
        return workdayBedTimeEnd;
    }

    public Integer getWorkdayDailyTime() {
        return workdayDailyTime;
    }

    public void setCategoriesList(List<ParentControlFilterCategory> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setFilterLevel(ParentControlFilterLevel filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setInternetBlock(int internetBlock) {
        this.internetBlock = internetBlock;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setWeekendBedTimeBegin(Integer weekendBedTimeBegin) {
        this.weekendBedTimeBegin = weekendBedTimeBegin;
    }

    public void setWeekendBedTimeEnd(Integer weekendBedTimeEnd) {
        this.weekendBedTimeEnd = weekendBedTimeEnd;
    }

    public void setWeekendDailyTime(Integer weekendDailyTime) {
        this.weekendDailyTime = weekendDailyTime;
    }

    public void setWorkdaBedTimeBegin(Integer workdaBedTimeBegin) {
        this.workdaBedTimeBegin = workdaBedTimeBegin;
    }

    public void setWorkdayBedTimeEnd(Integer workdayBedTimeEnd) {
        this.workdayBedTimeEnd = workdayBedTimeEnd;
    }

    public void setWorkdayDailyTime(Integer workdayDailyTime) {
        this.workdayDailyTime = workdayDailyTime;
    }
}
