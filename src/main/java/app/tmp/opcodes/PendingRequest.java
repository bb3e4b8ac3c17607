/*
 * Holds one in-flight request's opcode, device id, request id and the emitter that
 * TmpConnectionManager completes when the request finishes, or fails when it is displaced.
 */
package app.tmp.opcodes;

import io.reactivex.ObservableEmitter;

public class PendingRequest {
    private int opCode;
    private String deviceId;
    private ObservableEmitter<Boolean> callback;
    private String requestId;

    public PendingRequest(int opCode, String deviceId, ObservableEmitter<Boolean> callback, String requestId) {
        this.opCode = opCode;
        this.deviceId = deviceId;
        this.callback = callback;
        this.requestId = requestId;
    }

    public int getOpCode() {
        return this.opCode;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public ObservableEmitter<Boolean> getCallback() {
        return this.callback;
    }

    public String getDeviceId() {
        return this.deviceId;
    }
}
