/*
 * Records the result of a subscription connection attempt with its elapsed time and an optional
 * text reason. The two-argument constructor leaves reason null, and the empty one leaves every
 * field at its default.
 */
package com.jaltatia.mercusys.model.analysis;

public class SubscriptionAnalysisBean {
    private ConnectResultType result;
    /**
     * 耗时
     */
    private long time;
    /**
     * 描述连接失败的原因
     */
    private String reason;

    public SubscriptionAnalysisBean() {
    }

    public SubscriptionAnalysisBean(ConnectResultType result, long time) {
        this.result = result;
        this.time = time;
    }

    public SubscriptionAnalysisBean(ConnectResultType result, long time, String reason) {
        this.result = result;
        this.time = time;
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public ConnectResultType getResult() {
        return result;
    }

    public long getTime() {
        return time;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(ConnectResultType result) {
        this.result = result;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
