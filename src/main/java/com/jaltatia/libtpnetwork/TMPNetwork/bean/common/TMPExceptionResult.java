/*
 * Business result for a failed call that also records which transport produced it;
 * isCloudAgentForcedOffline checks the stored code against one fixed value.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.common;

import c.d.i.types.TransportType;
import app.transport.result.BusinessResult;

public class TMPExceptionResult extends BusinessResult {

    private TransportType transportType;

    /**
     * The error code and message go to BusinessResult, and isCloudAgentForcedOffline reads the
     * code back through getErrCode.
     */
    public TMPExceptionResult(TransportType transportType, int errCode, String msg) {
        super(errCode, msg);
        this.transportType = transportType;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    public boolean isCloudAgentForcedOffline() {
        return getErrCode() == -1305;
    }

    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }
}
