package com.jaltatia.mercusys.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaltatia.cloud.context.CloudContext;

import app.device.features.NetworkStateBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's activities in the order they were created, kept by the activity lifecycle callbacks
 * that AppContext registers. It also tracks whether the app is in the foreground, and holds the
 * ForcedOfflineHandler of the network the app has entered.
 */
public class LifecycleActivityStack implements Application.ActivityLifecycleCallbacks {

    public interface ActivityListener {
        void onBackground();

        void onForeground(Activity activity);
    }

    private static final LifecycleActivityStack INSTANCE = new LifecycleActivityStack();

    private final LinkedList<Activity> activities = new LinkedList<>();
    private final List<ActivityListener> listeners = new ArrayList<>();
    private int startedCount;
    private ForcedOfflineHandler offlineHandler;
    private CloudContext cloudContext;
    private NetworkStateBase network;
    private MeshReconnectController reconnectController;

    private LifecycleActivityStack() {
    }

    public static LifecycleActivityStack getInstance() {
        return INSTANCE;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(INSTANCE);
    }

    /**
     * Forgets the activities without finishing them, and stops watching the entered network.
     */
    public static void clear() {
        INSTANCE.activities.clear();
        INSTANCE.startedCount = 0;
        leaveNetwork();
    }

    public static Activity getCurrentActivity() {
        return INSTANCE.activities.peekLast();
    }

    public static boolean hasActivities() {
        return !INSTANCE.activities.isEmpty();
    }

    public static boolean isForeground() {
        return INSTANCE.startedCount > 0;
    }

    /**
     * Finishes every activity, the current one included.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(INSTANCE.activities)) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity below the current one, so back leaves the app from it.
     */
    public static void clearStack() {
        List<Activity> below = new ArrayList<>(INSTANCE.activities);
        if (!below.isEmpty()) {
            below.remove(below.size() - 1);
        }
        for (Activity activity : below) {
            activity.finish();
        }
    }

    /**
     * Watches the given network of the cloud context for forced-offline events, in place of the
     * network entered before.
     */
    public static void enterNetwork(CloudContext cloudContext, NetworkStateBase network) {
        leaveNetwork();
        INSTANCE.cloudContext = cloudContext;
        INSTANCE.network = network;
        INSTANCE.offlineHandler = new ForcedOfflineHandler(cloudContext, network);
        INSTANCE.listeners.add(INSTANCE.offlineHandler);
    }

    /**
     * Enters the last entered network again, with a new watch on it.
     */
    public static void refresh() {
        if (INSTANCE.network != null) {
            enterNetwork(INSTANCE.cloudContext, INSTANCE.network);
        }
    }

    /**
     * The network went offline: no more events are watched until a network is entered again, but
     * the handler stays a listener so it can finish its navigation on the next foreground.
     */
    public static void onForcedOffline() {
        if (INSTANCE.offlineHandler != null) {
            INSTANCE.offlineHandler.dispose();
        }
    }

    /**
     * The network is about to drop its connection on purpose: its controller logs in to it again
     * (getReconnectController).
     */
    public static void setMeshReconnect(CloudContext cloudContext, NetworkStateBase network) {
        INSTANCE.reconnectController = new MeshReconnectController(cloudContext, network);
    }

    public static MeshReconnectController getReconnectController() {
        return INSTANCE.reconnectController;
    }

    /**
     * Onboarding drops the connection to the network on purpose, so it is no longer watched.
     */
    public static void onOnboardingStarted() {
        leaveNetwork();
    }

    private static void leaveNetwork() {
        if (INSTANCE.offlineHandler != null) {
            INSTANCE.offlineHandler.dispose();
            INSTANCE.listeners.remove(INSTANCE.offlineHandler);
            INSTANCE.offlineHandler = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (ActivityListener listener : new ArrayList<>(listeners)) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (ActivityListener listener : new ArrayList<>(listeners)) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
