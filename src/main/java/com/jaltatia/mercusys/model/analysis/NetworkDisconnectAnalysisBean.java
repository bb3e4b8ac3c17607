/*
 * Describes a closed network connection for analytics: the transport type, the close reason and an
 * error bean for each of the two transports, all under snake_case JSON keys. Both error beans are
 * held side by side, and the class does not tie either one to connectionType.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public class NetworkDisconnectAnalysisBean {
    @SerializedName("connect_type")
    private ConnectionType connectionType;
    @SerializedName("close_connection_reason")
    private ConnectionCloseReason closeReason;
    /**
     * These fields carry an m prefix, but their getters and setters drop it, so use getSSH2Err and
     * getPassthroughErr.
     */
    @SerializedName("ssh2_error_code")
    private SSH2ErrAnalysisBean mSSH2Err;
    @SerializedName("passthrough_error_code")
    private PassthroughErrAnalysisBean mPassthroughErr;

    public NetworkDisconnectAnalysisBean() {
    }

    /**
     * All four values are stored as given with no checks, so any of them may be null.
     */
    public NetworkDisconnectAnalysisBean(ConnectionType connectionType, ConnectionCloseReason closeReason, SSH2ErrAnalysisBean SSH2Err, PassthroughErrAnalysisBean passthroughErr) {
        this.connectionType = connectionType;
        this.closeReason = closeReason;
        this.mSSH2Err = SSH2Err;
        this.mPassthroughErr = passthroughErr;
    }

    public ConnectionCloseReason getCloseReason() {
        return closeReason;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public PassthroughErrAnalysisBean getPassthroughErr() {
        return mPassthroughErr;
    }

    public SSH2ErrAnalysisBean getSSH2Err() {
        return mSSH2Err;
    }

    public void setCloseReason(ConnectionCloseReason closeReason) {
        this.closeReason = closeReason;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setPassthroughErr(PassthroughErrAnalysisBean passthroughErr) {
        this.mPassthroughErr = passthroughErr;
    }

    public void setSSH2Err(SSH2ErrAnalysisBean SSH2Err) {
        this.mSSH2Err = SSH2Err;
    }
}
