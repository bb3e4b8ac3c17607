package com.jaltatia.cloud.bean.account.result;

/**
 * Result of an account's status, by the number AccountStatus gives each state.
 */
public class AccountStatusResult {
    private int status;

    public int getStatus() {
        return status;
    }
}
