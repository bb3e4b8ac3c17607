/*
 * Root of the monthly report. It joins the antivirus analysis, the family-care analysis and the
 * smart-scene statistics, each a Serializable bean with nested lists, so the report serializes as
 * one object graph. Any section may be null when unset, so check it before a chain such as
 * getSmart().getAutomation().
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;

public class MonthlyReportResult implements Serializable {

    /**
     * 防病毒(杀毒)分析结果.
     */
    private AntivirusAnalysisBean antivirusAnalysis;

    /**
     * 家庭成员档案统计+家庭成员的网络流量和使用时长的排名信息.
     */
    private FamilyCareAnalysisBean familyCareAnalysis;

    /**
     * smart模块统计信息
     */
    private SmartAnalysisBean smart;

    public AntivirusAnalysisBean getAntivirusAnalysis() {
        return antivirusAnalysis;
    }

    public FamilyCareAnalysisBean getFamilyCareAnalysis() {
        return familyCareAnalysis;
    }

    public SmartAnalysisBean getSmart() {
        return smart;
    }

    public void setAntivirusAnalysis(AntivirusAnalysisBean antivirusAnalysis) {
        this.antivirusAnalysis = antivirusAnalysis;
    }

    public void setFamilyCareAnalysis(FamilyCareAnalysisBean familyCareAnalysis) {
        this.familyCareAnalysis = familyCareAnalysis;
    }

    public void setSmart(SmartAnalysisBean smart) {
        this.smart = smart;
    }
}
