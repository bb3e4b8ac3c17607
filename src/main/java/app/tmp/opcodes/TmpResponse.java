/*
 * Records the outcome of one TMP request for logging: the opcode, command id, response time and
 * either a TMPResult or an error code and message. logRequest fills it and writes its JSON form.
 */
package app.tmp.opcodes;

import app.setup.GsonProvider;
import app.time.DateUtil;
import app.transport.api.ErrorMessages;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TMP 响应记录。
 *
 * <p>包含错误码、错误信息和原始 {@link TMPResult}，用于请求日志。</p>
 *
 * @param <T> 具体响应类型
 */
public class TmpResponse<T> {
    private static final Gson gson = GsonProvider.get();
    private short opCode;
    private long commandId;
    private int errCode = 0;
    private String errMsg;
    @SerializedName("cmd response time")
    private long responseTime;
    private TMPResult<T> result;

    {
        // The initializer runs before the constructor and any setter, giving code 0 its default
        // message from ErrorMessages; setErrMsg replaces it.
        errMsg = ErrorMessages.messages.get(errCode);
    }

    public TmpResponse() {
    }

    public long getResponseTime() {
        return this.responseTime;
    }

    public void setCommandId(long commandId) {
        this.commandId = commandId;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setOpCode(short opCode) {
        this.opCode = opCode;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setResult(TMPResult<T> result) {
        this.result = result;
    }

    public String toString() {
        JSONObject jsonObject = new JSONObject();

        try {
            // Same opcode format as TmpRequest, so request and response lines can be matched by
            // opcode and cmdID.
            jsonObject.put("opCode", Integer.toHexString(this.opCode) + "(" + OpCodeTable.opNames.get(Short.valueOf(this.opCode)) + ")");
            jsonObject.put("errCode", this.errCode);
            jsonObject.put("errMsg", this.errMsg);
            if (this.result != null) {
                // The result's toString must be JSON object text; otherwise the exception skips
                // cmdID and the response time.
                jsonObject.put("TMPResult", new JSONObject(this.result.toString()));
            }

            jsonObject.put("cmdID", this.commandId);
            jsonObject.put("cmd response time", DateUtil.formatMillis(this.responseTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
