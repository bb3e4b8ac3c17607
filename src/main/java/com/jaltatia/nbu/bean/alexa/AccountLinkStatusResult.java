/*
 * Holds the result of an account-link status check: whether a link exists, an authorization URL,
 * and nested app-to-app linking data. AppToAppLinking wraps an Android holder, which holds the
 * only URL in that branch. getAppToAppLinkingUrl walks that two-level chain so callers need not
 * null-check each level. Every field is a plain mutable property with no validation.
 */
package com.jaltatia.nbu.bean.alexa;

public class AccountLinkStatusResult {

    /**
     * app to app linking info
     */
    private AppToAppLinking appToAppLinking;

    /**
     * the authorization url
     */
    private String authorizationUrl;

    /**
     * the account link with alexa status
     */
    private boolean linkStatus;

    public AppToAppLinking getAppToAppLinking() {
        return appToAppLinking;
    }

    /**
     * Returns null instead of throwing when appToAppLinking or its Android part is missing. An
     * Android part that holds no URL also yields null, so null alone does not tell which level was
     * empty.
     */
    public String getAppToAppLinkingUrl() {
        return (appToAppLinking == null || appToAppLinking.getAndroid() == null) ? null : appToAppLinking.getAndroid().getAppToAppLinkingUrl();
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }

    public boolean isLinkStatus() {
        return linkStatus;
    }

    public void setAppToAppLinking(AppToAppLinking appToAppLinking) {
        this.appToAppLinking = appToAppLinking;
    }

    public void setAuthorizationUrl(String authorizationUrl) {
        this.authorizationUrl = authorizationUrl;
    }

    public void setLinkStatus(boolean linkStatus) {
        this.linkStatus = linkStatus;
    }

    public static class AppToAppLinking {
        private Android android;

        public Android getAndroid() {
            return android;
        }

        public void setAndroid(Android android) {
            this.android = android;
        }
    }

    public static class Android {
        private String appToAppLinkingUrl;

        public String getAppToAppLinkingUrl() {
            return appToAppLinkingUrl;
        }

        public void setAppToAppLinkingUrl(String appToAppLinkingUrl) {
            this.appToAppLinkingUrl = appToAppLinkingUrl;
        }
    }
}
