package app.transport.result;

import app.transport.api.ErrorMessages;

/**
 * Outcome of one step on the device link: an error code, 0 for success, and its message. A code
 * given without a message takes its text from ErrorMessages.
 */
public class BusinessResult {

    private int errCode;

    private String errMsg;

    public BusinessResult() {
        this(0);
    }

    public BusinessResult(int errCode) {
        this(errCode, ErrorMessages.messages.get(errCode));
    }

    public BusinessResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "BusinessResult{errCode=" + errCode + ", errMsg='" + errMsg + "'}";
    }
}
