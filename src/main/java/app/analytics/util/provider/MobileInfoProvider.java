/*
 * Builds a new MobileInfo on each call from the brand and model strings of the Android Build
 * class.
 */
package app.analytics.util.provider;

import android.os.Build;

import app.analytics.core.MobileInfo;

/**
 * Describes this phone for the analytics SDK.
 */
public class MobileInfoProvider {

    public MobileInfo getMobileInfo() {
        MobileInfo info = new MobileInfo();
        info.setMobileBrandName(Build.BRAND);
        info.setMobileModelName(Build.MODEL);
        return info;
    }
}
