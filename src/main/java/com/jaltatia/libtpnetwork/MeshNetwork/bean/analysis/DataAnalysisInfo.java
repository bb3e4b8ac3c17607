/*
 * Adds a mode string and a list of further count pairs from "re_list" to the inherited counts.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataAnalysisInfo extends BaseAnalysisBean {

    private String mode;
    @SerializedName("re_list")
    private List<BaseAnalysisBean> reList;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact DataAnalysisInfo class. Only mode and reList are compared, the list
        // element by element through BaseAnalysisBean.equals, so the inherited all and network
        // counts take no part.
        if (o == null || DataAnalysisInfo.class != o.getClass()) return false;

        DataAnalysisInfo that = (DataAnalysisInfo) o;

        if (mode != null ? !mode.equals(that.mode) : that.mode != null) return false;
        return reList != null ? reList.equals(that.reList) : that.reList == null;
    }

    public String getMode() {
        return mode;
    }

    public List<BaseAnalysisBean> getReList() {
        return reList;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, with null counted as 0, so a bean with null mode
        // and null reList hashes to 0.
        int result = mode != null ? mode.hashCode() : 0;
        result = 31 * result + (reList != null ? reList.hashCode() : 0);
        return result;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setReList(List<BaseAnalysisBean> reList) {
        this.reList = reList;
    }
}
