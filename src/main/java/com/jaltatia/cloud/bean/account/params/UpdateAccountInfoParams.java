package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of an update of an account's profile: the region it is in.
 */
public class UpdateAccountInfoParams {
    private String countryCode;

    public UpdateAccountInfoParams(String countryCode) {
        this.countryCode = countryCode;
    }
}
