/*
 * Application subclass that sets up RxJava once at class load, then on creation stores itself as a
 * static instance and starts the app's subsystems in a fixed order. It also pins the font scale of
 * its resources at 1.0, offers a route back to the main screen followed by an exit broadcast, and
 * unregisters the activity-stack tracking on termination.
 */
package com.jaltatia.mercusys.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import io.reactivex.plugins.RxJavaPlugins;

import app.log.AppLog;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.setup.RsaCrypto;

import app.core.storage.cache.CacheStorage;
import app.core.analytics.AnalyticsTracker;

import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.nbu.sdk.NbuSdk;
import com.jaltatia.tpble.BleInitializer;

public class AppContext extends MultiDexApplication {
    
    public static AppContext instance;
    
    static {
        configureRxJava();
        
        // Errors RxJava cannot deliver go to the log instead of to RxJava's default handler, which
        // rethrows them.
        RxJavaPlugins.setErrorHandler(throwable ->
                AppLog.logTaggedThrowable("RxJavaPlugins", throwable, ""));
    }
    
    private void initComponents() {
        // The crash handler is installed first so that failures in the later init steps reach it.
        CrashHandler.getInstance().install(this);
        
        AppLog.init(this, "Halo", false, false, true);
        
        RsaCrypto.init(this);

        BleInitializer.init(this);

        TPWifiManager.getInstance().init(this);
        // Set before the analytics step below, which reads preferences.
        AppPreferences.setAppContext(this);
        CacheStorage.init(this);

        AppEnvironment.getInstance().init(this);
        CloudContextManager.init(new AppCloudContextProvider(this));
        NetworkStateReceiver.register(this);
        // Analytics starts enabled only when the user has accepted the agreement and the GA
        // setting is on; both must be true.
        AnalyticsTracker.getInstance().init(this, CloudContextManager.getActiveContext(), AppPreferences.getInstance().isAppAgreementAccepted() && AppPreferences.getInstance().isGaEnabled());

        NbuSdk.init(this);
        LifecycleActivityStack.register(this);
        AppLog.debugDefault("AppContext:PID=" + android.os.Process.myPid());
    }
    
    private static void configureRxJava() {
        // Called from the static block so these values are in place before RxJava reads them; the
        // purge period is 6000 seconds.
        System.setProperty("rx2.purge-enabled", Boolean.toString(true));
        System.setProperty("rx2.purge-period-seconds", "6000");
    }
    
    public void setDebugMode(boolean isDebug) {
        // do nothing
    }

    public void exitToMain() {
        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP finishes the activities above an existing MainActivity, and NEW_TASK is needed
        // because this starts from the application context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        this.startActivity(intent);

        // Broadcast after the main screen is requested, so receivers for this action can close
        // themselves.
        Intent exit = new Intent("action.exit");
        this.sendBroadcast(exit);

    }
    
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // A user font scale of, say, 1.3 is reset to 1.0 in place, so text sizes ignore the
            // system setting; a scale already at 1.0 skips the update.
            if (res.getConfiguration().fontScale != 1.0f) {
                Configuration config = res.getConfiguration();
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        
        return res;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Set before initComponents so that code run during init can reach the instance.
        instance = this;
        
        initComponents();
    }
    
    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this cleanup does not run on
        // real devices.
        LifecycleActivityStack.clear();
        LifecycleActivityStack.unregister(this);

        super.onTerminate();
    }
}
