package com.jaltatia.cloud.bean.account.result;

/**
 * Result of a login: the account's user info and the token that names the session in later calls.
 */
public class LoginV1Result extends CloudUserResult {
    private String token;

    public String getToken() {
        return token;
    }
}
