/*
 * Records the Application and opens the preference store; PrefsStore calls fail until this has
 * run.
 */
package com.jaltatia.tpble;

import android.app.Application;

public class BleInitializer {
    /**
     * 蓝牙功能初始化
     */
    public static void init(Application application) {
        PrefsStore.getInstance().init(application);
        AppHolder.getInstance().setApplication(application);
    }
}
