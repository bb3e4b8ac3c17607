/*
 * Records one reconnect attempt for analytics: the kind of reconnect, the transport used, the
 * connect time and the result. All four are written under snake_case JSON keys.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public class NetworkReconnectAnalysisBean {

    @SerializedName("connect_type")
    private ConnectionType connectionType;
    @SerializedName("reconnect_type")
    private ReconnectType reconnectType;
    @SerializedName("connect_time")
    private long connectTime;
    /**
     * Uses ConnectResultType, so the JSON value is success, fail or local_fail.
     */
    @SerializedName("connect_result")
    private ConnectResultType connectResult;

    public NetworkReconnectAnalysisBean() {
    }

    /**
     * Parameter order differs from field order: reconnectType comes first, then connectionType,
     * then connectTime and connectResult.
     */
    public NetworkReconnectAnalysisBean(ReconnectType reconnectType, ConnectionType connectionType, long connectTime, ConnectResultType connectResult) {
        this.reconnectType = reconnectType;
        this.connectionType = connectionType;
        this.connectTime = connectTime;
        this.connectResult = connectResult;
    }

    public ConnectResultType getConnectResult() {
        return connectResult;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public ReconnectType getReconnectType() {
        return reconnectType;
    }

    public void setConnectResult(ConnectResultType connectResult) {
        this.connectResult = connectResult;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setReconnectType(ReconnectType reconnectType) {
        this.reconnectType = reconnectType;
    }
}
