package app.core.transport.api;

/**
 * The answer to one request over the transport: an error code (0 for success), its message, and
 * the body bytes of the answer, which are null when the request failed.
 */
public class ResponseResult {
    private final int errCode;
    private final String errMsg;
    private final byte[] bytes;

    public ResponseResult(int errCode) {
        this(errCode, null);
    }

    public ResponseResult(int errCode, String errMsg) {
        this(errCode, errMsg, null);
    }

    public ResponseResult(int errCode, String errMsg, byte[] bytes) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.bytes = bytes;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
