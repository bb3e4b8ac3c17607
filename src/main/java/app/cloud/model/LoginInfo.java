/*
 * Holds login request parameters set one by one and serialises them in toString into snake_case
 * key/value pairs via RequestBuilder.formatPairs. All eight keys are always emitted in a fixed
 * order. Empty or null text becomes an empty value, except method, which defaults to "active".
 */
package app.cloud.model;

import android.text.TextUtils;

import app.setup.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoginInfo {

    private String method;
    private String appType;
    private String token;
    private String appVer;
    private String os;
    private String locale;
    /**
     * Primitive, so it is 0 when never set; toString collapses it to a 0/1 flag.
     */
    private int firstLogin;
    private String webVer;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWebVer(String webVer) {
        this.webVer = webVer;
    }

    @Override
    public String toString() {
        List<String> keyTempList = new ArrayList();
        List<Object> valueTempList = new ArrayList();
        boolean temp = TextUtils.isEmpty(this.method);
        keyTempList.add("method");
        // An unset or empty method is sent as "active" rather than as an empty value.
        valueTempList.add(temp ? "active" : this.method);
        temp = TextUtils.isEmpty(this.appType);
        keyTempList.add("app_type");
        if (!temp) {
            valueTempList.add(this.appType);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.token);
        keyTempList.add("token");
        if (!temp) {
            valueTempList.add(this.token);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.appVer);
        keyTempList.add("app_ver");
        if (!temp) {
            valueTempList.add(this.appVer);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.os);
        keyTempList.add("os");
        if (!temp) {
            valueTempList.add(this.os);
        } else {
            valueTempList.add("");
        }


        temp = TextUtils.isEmpty(this.locale);
        keyTempList.add("locale");
        if (!temp) {
            valueTempList.add(this.locale);
        } else {
            valueTempList.add("");
        }

        keyTempList.add("first_login");
        // Any positive value becomes 1 and zero or negative becomes 0, so 3 is sent as 1 and -2 as
        // 0. The value is autoboxed as an Integer into the Object list.
        valueTempList.add(this.firstLogin <= 0 ? 0 : 1);

        temp = TextUtils.isEmpty(this.webVer);
        keyTempList.add("web_ver");
        if (!temp) {
            valueTempList.add(this.webVer);
        } else {
            valueTempList.add("");
        }

        return RequestBuilder.formatPairs(keyTempList, valueTempList);
    }

}
