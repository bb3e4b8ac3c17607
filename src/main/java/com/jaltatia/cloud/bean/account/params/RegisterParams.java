package com.jaltatia.cloud.bean.account.params;

/**
 * Parameters of a new account's registration: its email as cloud user name, nickname, password,
 * the locale of its mails, its region and whether it opts in to news.
 */
public class RegisterParams {
    private String cloudUserName;
    private String nickname;
    private String cloudPassword;
    private String locale;
    private String countryCode;
    private boolean optIn;

    public RegisterParams(String cloudUserName, String nickname, String cloudPassword, String locale,
                          String countryCode, boolean optIn) {
        this.cloudUserName = cloudUserName;
        this.nickname = nickname;
        this.cloudPassword = cloudPassword;
        this.locale = locale;
        this.countryCode = countryCode;
        this.optIn = optIn;
    }
}
