/*
 * Records one login attempt for analytics: whether the cloud was reachable, the login time and the
 * final LoginResultType. Each field is written under its snake_case JSON key.
 */
package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

public class LoginAnalysisBean {
    @SerializedName("cloud_reachable")
    private boolean cloudReachable;
    @SerializedName("login_time")
    private long loginTime;
    @SerializedName("login_result")
    private LoginResultType loginResult;

    /**
     * Leaves cloudReachable false, loginTime 0 and loginResult null until the setters are called.
     */
    public LoginAnalysisBean() {
    }

    /**
     * Stores the three values as given, with no checks; loginResult may be null.
     */
    public LoginAnalysisBean(boolean cloudReachable, long loginTime, LoginResultType loginResult) {
        this.cloudReachable = cloudReachable;
        this.loginTime = loginTime;
        this.loginResult = loginResult;
    }

    public LoginResultType getLoginResult() {
        return loginResult;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public boolean isCloudReachable() {
        return cloudReachable;
    }

    public void setCloudReachable(boolean cloudReachable) {
        this.cloudReachable = cloudReachable;
    }

    public void setLoginResult(LoginResultType loginResult) {
        this.loginResult = loginResult;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
