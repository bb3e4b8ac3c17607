/*
 * Bundles a login outcome: a success flag, an integer error code, and an optional LoginErrResult
 * with the failure counters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.login;

public class LoginTMPResult {
    private boolean success;
    /**
     * Stays 0 with the empty and two-argument constructors; only the three-argument constructor or
     * setErrorCode changes it.
     */
    private int errorCode = 0;
    /**
     * Null unless passed to a constructor or setter, so check it before reading the counters.
     */
    private LoginErrResult loginErrResult;

    public LoginTMPResult(){

    }

    public LoginTMPResult(boolean success,LoginErrResult loginErrResult){
        this.success = success;
        this.loginErrResult = loginErrResult;
    }

    public LoginTMPResult(boolean success,LoginErrResult loginErrResult,int errorCode){
        this.success = success;
        this.loginErrResult = loginErrResult;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public LoginErrResult getLoginErrResult() {
        return loginErrResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLoginErrResult(LoginErrResult loginErrResult) {
        this.loginErrResult = loginErrResult;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
