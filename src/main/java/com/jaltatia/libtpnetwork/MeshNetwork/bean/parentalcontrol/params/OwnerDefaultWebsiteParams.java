/*
 * Describes a paged query for default website data: a start index, one version and a list of
 * versions. Each value can be given through the three-argument constructor or through the setters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OwnerDefaultWebsiteParams {


    @SerializedName("start_index")
    private int startIndex;

    private int version;

    @SerializedName("version_list")
    private List<Integer> versionList;

    /**
     * An instance made here keeps both ints at 0 and versionList null until the setters run.
     */
    public OwnerDefaultWebsiteParams(){}

    /**
     * The arguments come in the order version, startIndex, versionList, which is not the field
     * order. The list is stored as passed, so later changes the caller makes to it show up in the
     * serialized body.
     */
    public OwnerDefaultWebsiteParams(int version, int startIndex, List<Integer> versionList) {
        this.version = version;
        this.startIndex = startIndex;
        this.versionList = versionList;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getVersion() {
        return version;
    }

    public List<Integer> getVersionList() {
        return versionList;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionList(List<Integer> versionList) {
        this.versionList = versionList;
    }

}
