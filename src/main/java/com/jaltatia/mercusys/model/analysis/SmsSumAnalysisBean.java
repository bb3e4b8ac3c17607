/*
 * Reports a count for a given box type. The constructor requires both values, and toString gives
 * the JSON form from the shared Gson provider, keyed by the field names boxType and sum.
 */
package com.jaltatia.mercusys.model.analysis;

import app.setup.GsonProvider;

public class SmsSumAnalysisBean {
    private String boxType;
    private int sum;

    public SmsSumAnalysisBean(String boxType, int sum) {
        this.boxType = boxType;
        this.sum = sum;
    }

    public String getBoxType() {
        return boxType;
    }

    public int getSum() {
        return sum;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
