/*
 * Carries one outgoing request's id, opcode, parameters and start time. sendRequest fills it,
 * buildMessage serializes the params, and toString renders a JSON summary for the request log.
 */
package app.tmp.opcodes;

import app.setup.GsonProvider;
import app.time.DateUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class TmpRequest<T> {
    private static final Gson gson = GsonProvider.get();
    /**
     * The annotation affects only Gson; toString writes its own keys and a formatted time.
     */
    @SerializedName("cmd start time")
    private long startTime;
    private long commandId;
    private short opCode;
    private T params;

    public TmpRequest() {
    }

    public long getCommandId() {
        return this.commandId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public short getOpCode() {
        return this.opCode;
    }

    public T getParams() {
        return this.params;
    }

    public void setCommandId(long commandId) {
        this.commandId = commandId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOpCode(short opCode) {
        this.opCode = opCode;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public String toString() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The opcode is shown in hex with its name from OpCodeTable.opNames, e.g. 26 gives
            // "1a(…)". A negative short is sign-extended, so (short)0x8001 prints "ffff8001".
            jsonObject.put("opCode", Integer.toHexString(this.opCode) + "(" + OpCodeTable.opNames.get(Short.valueOf(this.opCode)) + ")");
            // The params must serialize to a JSON object; otherwise the JSONException is caught,
            // and cmdID and the start time are left out.
            jsonObject.put("params", this.params != null ? new JSONObject(gson.toJson(this.params)) : "null");
            jsonObject.put("cmdID", this.commandId);
            jsonObject.put("cmd start time", DateUtil.formatMillis(this.startTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
