/*
 * Generic response envelope that Gson fills from a reply's "error_code", "msg" and typed result,
 * while cmd and cmdID are set through setters by the caller. toString renders the object with one
 * Gson instance shared by all TMPResult objects.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean.common;

import app.setup.GsonProvider;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TMPResult<T> {

    private static final Gson gsonTool = GsonProvider.get();

    /**
     * Expose with both flags false keeps cmd and cmdID out of JSON only when the Gson in use
     * honours Expose annotations.
     */
    @Expose(serialize = false, deserialize = false)
    private int    cmd;
    @Expose(serialize = false, deserialize = false)
    private String cmdID;
    @SerializedName("error_code")
    private int    errorCode;
    private String msg;
    private T      result;

    public TMPResult() {
    }

    /**
     * Wraps a result directly, leaving errorCode at 0 and msg null.
     */
    public TMPResult(T result) {
        this.result = result;
    }

    public int getCmd() {
        return cmd;
    }

    public String getCmdID() {
        return cmdID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The result field is serialized by its runtime class, because the type argument is
        // erased.
        return gsonTool.toJson(this);
    }
}
