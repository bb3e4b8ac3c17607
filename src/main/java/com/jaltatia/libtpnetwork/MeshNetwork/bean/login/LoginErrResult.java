/*
 * Holds three integer login-failure counters (failedAttempts, lockedMinute, remainAttempts), which
 * all stay 0 when built through the empty constructor.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.login;

public class LoginErrResult {
    private int failedAttempts;
    private int lockedMinute;
    private int remainAttempts;

    public LoginErrResult(){

    }

    /**
     * Arguments come in the order lockedMinute, remainAttempts, failedAttempts, which differs from
     * the field order. All three are int, so the compiler cannot catch a swapped position and
     * callers must match them by hand.
     */
    public LoginErrResult(int lockedMinute,int remainAttempts,int failedAttempts){
        this.lockedMinute = lockedMinute;
        this.remainAttempts = remainAttempts;
        this.failedAttempts = failedAttempts;
    }
    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinute() {
        return lockedMinute;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinute(int lockedMinute) {
        this.lockedMinute = lockedMinute;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }
}
