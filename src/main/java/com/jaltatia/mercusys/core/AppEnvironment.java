package com.jaltatia.mercusys.core;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cloud.auth.CloudCredentials;
import app.setup.AppPreferences;

import com.jaltatia.cloud.context.TCAccountBean;

/**
 * What the app tells the cloud about itself: package, version code and app type, the phone's own
 * MAC and the credentials of the last signed-in account.
 */
public class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private static final String APP_TYPE = "RouterManager";

    private static String phoneMac;
    private Context context;

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the phone's Wi-Fi MAC address, which marks this phone in the client lists.
     */
    public void setPhoneMac(String macAddress) {
        phoneMac = macAddress;
    }

    /**
     * True when the client MAC is this phone's.
     */
    public static boolean isPhoneMac(String mac) {
        return mac != null && mac.equalsIgnoreCase(phoneMac);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * The version code of the installed package, 0 when the package manager does not know it.
     */
    public int getAppVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getAppType() {
        return APP_TYPE;
    }

    /**
     * The cloud credentials of the last signed-in account, in the user's region; all null when no
     * account has signed in.
     */
    public static CloudCredentials buildSdkConfig() {
        TCAccountBean account = AppPreferences.getInstance().getLastLoginAccount();
        String region = AppPreferences.getInstance().getUserRegion();
        if (account == null) {
            return new CloudCredentials(null, null, region, null, null, 0, null);
        }
        return new CloudCredentials(account.getAccountId(), account.getPassword(), region, account.getToken(), null, 0, null);
    }
}
