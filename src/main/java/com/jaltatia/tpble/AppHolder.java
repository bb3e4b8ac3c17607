/*
 * Keeps one lazily created shared instance, built through the nested holder class, that stores the
 * Application handed over by BleInitializer.
 */
package com.jaltatia.tpble;

import android.app.Application;

class AppHolder {
    private Application application;

    public static AppHolder getInstance() {
        return AppHolder.InstanceHolder.INSTANCE;
    }

    Application getApplication() {
        return application;
    }

    void setApplication(Application application) {
        this.application = application;
    }

    private static class InstanceHolder {
        private static final AppHolder INSTANCE = new AppHolder();
    }
}
