/*
 * Holds a daylight-saving setting for Gson: an on/off flag under "enable" plus DstTimeBean start
 * and end points under "start_time" and "end_time". clone copies both time points, so the copy can
 * be edited without changing this one.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

import com.google.gson.annotations.SerializedName;

public class DstBean implements Cloneable{

    @SerializedName("enable")
    private boolean dstEnable;
    
    @SerializedName("start_time")
    private DstTimeBean dstStartTime;
    
    @SerializedName("end_time")
    private DstTimeBean dstEndTime;

    /**
     * Builds a fresh bean and copies each time point through the DstTimeBean copy constructor.
     * That constructor reads the fields of its argument, so both times must be set before cloning.
     */
    @Override
    public DstBean clone() {
        DstBean dstBean = new DstBean();
        dstBean.setDstEnable(this.isDstEnable());
        dstBean.setDstStartTime(new DstTimeBean(this.getDstStartTime()));
        dstBean.setDstEndTime(new DstTimeBean(this.getDstEndTime()));
        return dstBean;
    }

    public DstTimeBean getDstEndTime() {
        return this.dstEndTime;
    }

    public DstTimeBean getDstStartTime() {
        return this.dstStartTime;
    }

    public boolean isDstEnable() {
        return this.dstEnable;
    }

    public void setDstEnable(boolean dstEnable) {
        this.dstEnable = dstEnable;
    }

    public void setDstEndTime(DstTimeBean dstEndTime) {
        this.dstEndTime = dstEndTime;
    }

    public void setDstStartTime(DstTimeBean dstStartTime) {
        this.dstStartTime = dstStartTime;
    }
}
