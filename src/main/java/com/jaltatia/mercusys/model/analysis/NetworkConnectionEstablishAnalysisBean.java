/*
 * Records how a network connection was set up for analytics: the transport under connect_type and
 * the time under establish_time.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public class NetworkConnectionEstablishAnalysisBean {

    @SerializedName("connect_type")
    private ConnectionType connectionType;
    @SerializedName("establish_time")
    private long establishTime;

    /**
     * Leaves connectionType null and establishTime 0 until the setters are called.
     */
    public NetworkConnectionEstablishAnalysisBean() {
    }

    public NetworkConnectionEstablishAnalysisBean(ConnectionType connectionType, long establishTime) {
        this.connectionType = connectionType;
        this.establishTime = establishTime;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public long getEstablishTime() {
        return establishTime;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setEstablishTime(long establishTime) {
        this.establishTime = establishTime;
    }
}
