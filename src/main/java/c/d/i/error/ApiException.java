/*
 * Business API failure that carries an integer error code and a message. The message is either
 * passed in or looked up by code in ErrorMessages.messages, and toString renders both as a JSON
 * object with keys errCode and errMsg.
 */
package c.d.i.error;

import app.transport.api.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务接口异常
 */
public class ApiException extends Exception {

    public ApiException(int errCode) {
        this.errCode = errCode;
        this.errMsg = ErrorMessages.messages.get(errCode);
    }

    public ApiException(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }


    /**
     * True only when e is an ApiException whose code is exactly -1010; any other Throwable,
     * including null, gives false.
     */
    public static boolean isError1010(Throwable e) {
        return e instanceof ApiException && -1010 == ((ApiException) e).getErrCode();
    }

    public static boolean isError1008(Throwable e) {
        return e instanceof ApiException && -1008 == ((ApiException) e).getErrCode();
    }

    private int errCode;

    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", errCode);
            jsonObject.put("errMsg", errMsg);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the JSON built so far is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
