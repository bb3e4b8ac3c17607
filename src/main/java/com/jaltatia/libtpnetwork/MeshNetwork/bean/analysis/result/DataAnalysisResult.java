/*
 * Holds one named analysis entry: a name string and its DataAnalysisInfo data, read and written
 * through plain getters and setters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.result;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.DataAnalysisInfo;

public class DataAnalysisResult {

    private DataAnalysisInfo data;
    private String name;

    public DataAnalysisInfo getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setData(DataAnalysisInfo data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
