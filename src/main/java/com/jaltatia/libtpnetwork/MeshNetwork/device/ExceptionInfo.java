/*
 * Pairs an operation result with the TMP exception that came with it, and tells whether that
 * exception arrived over the SSH2 transport.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import app.core.network.type.OperationResult;
import c.d.i.types.TransportType;

import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPExceptionResult;

public class ExceptionInfo {

    private OperationResult info;
    private TMPExceptionResult exception;

    public ExceptionInfo(OperationResult info, TMPExceptionResult exception) {
        this.info = info;
        this.exception = exception;
    }

    public OperationResult getInfo() {
        return info;
    }

    /**
     * Requires the exception given to the constructor to be non-null.
     */
    public boolean isSsh2Transport() {
        return this.exception.getTransportType() == TransportType.TRANSPORT_TYPE_SSH2;
    }
}
