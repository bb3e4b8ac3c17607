package com.jaltatia.nbu.sdk;

import android.app.Application;

/**
 * Entry of the NBU cloud part (home care, notifications, marketing and in-app messages, whose beans
 * are in com.jaltatia.nbu). It only keeps the application that its requests run in.
 */
public class NbuSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
