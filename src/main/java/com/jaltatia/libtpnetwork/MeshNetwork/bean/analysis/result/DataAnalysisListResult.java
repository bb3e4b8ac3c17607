/*
 * Wraps the list of analysis entries in a response, with each entry pairing a name and a
 * DataAnalysisInfo payload.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataAnalysisListResult {

    /**
     * Gson maps the JSON key "ga_info_list" here, and the empty default means a missing key still
     * leaves a non-null list.
     */
    @SerializedName("ga_info_list")
    private List<DataAnalysisResult> mAnalysisList = new ArrayList<>();


    public List<DataAnalysisResult> getAnalysisList() {
        return mAnalysisList;
    }

    public void setAnalysisList(List<DataAnalysisResult> analysisList) {
        mAnalysisList = analysisList;
    }
}
