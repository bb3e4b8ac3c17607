/*
 * Holds three integer error values, named ata, cloud and curl, for a passthrough failure report;
 * the empty constructor leaves all three at zero until they are set.
 */
package com.jaltatia.mercusys.model.analysis;

public class PassthroughErrAnalysisBean {
    private int ata;
    private int cloud;
    private int curl;

    public PassthroughErrAnalysisBean() {
    }

    public PassthroughErrAnalysisBean(int ata, int cloud, int curl) {
        this.ata = ata;
        this.cloud = cloud;
        this.curl = curl;
    }

    public int getAta() {
        return ata;
    }

    public int getCloud() {
        return cloud;
    }

    public int getCurl() {
        return curl;
    }

    public void setAta(int ata) {
        this.ata = ata;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }

    public void setCurl(int curl) {
        this.curl = curl;
    }
}
