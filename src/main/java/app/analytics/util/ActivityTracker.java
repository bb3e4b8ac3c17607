/*
 * Process-wide singleton that follows the activity lifecycle once register is called with the
 * Application. It keeps live activities on a stack to know the top one and hands each new activity
 * to FragmentTracker. It reports top-activity changes to an ActivityNameListener and
 * foreground/background switches to a ForegroundListener. Both listeners are optional; they are
 * set by setListeners and dropped by clear, and tracking continues without them.
 */
package app.analytics.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

public class ActivityTracker {
    private static ActivityTracker instance;
    private ForegroundListener foregroundListener;
    private ActivityNameListener nameListener;
    /**
     * Holds activities in creation order, so the top is the newest live one; a destroyed activity
     * is removed wherever it sits.
     */
    private Stack<Activity> activityStack = new Stack<>();//activity栈

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public void clear() {
        foregroundListener = null;
        nameListener = null;
    }

    /**
     * 设置界面状态监听（前后台切换、activity变化）
     */
    public void setListeners(ForegroundListener foregroundListener, ActivityNameListener nameListener) {
        this.foregroundListener = foregroundListener;
        this.nameListener = nameListener;
    }

    /**
     * Gives the simple class name of the top activity, or an empty string when the stack is empty.
     */
    public String getCurrentActivityName() {
        if (activityStack.size() != 0) {
            return activityStack.peek().getClass().getSimpleName();
        }
        return "";
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Started minus stopped activities; going from zero to one means the app came to the
        // foreground, and from one to zero that it went to the background.
        private int foregroundCount = 0;

        // Fragment callbacks are registered before the push; the listener then gets the name of
        // the activity now second from the top, or an empty string if this is the only one.
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            FragmentTracker.getInstance().registerFragmentCallbacks(activity);
            activityStack.push(activity);
            String fromActivity = activityStack.size() > 1 ? activityStack.get(activityStack.size() - 2).getClass().getSimpleName() : "";
            if (nameListener != null) {
                nameListener.onActivityChanged(fromActivity);
            }
        }

        // When the destroyed activity is on top, its name is read before removal and passed to the
        // listener, so the listener gets the destroyed activity's own name; lower entries are
        // removed silently.
        @Override
        public void onActivityDestroyed(Activity activity) {
            FragmentTracker.getInstance().unregisterFragmentCallbacks(activity);
            if (activityStack.indexOf(activity) == activityStack.size() - 1) {//检测是否为栈顶activity
                String toActivity = activityStack.peek().getClass().getSimpleName();
                activityStack.remove(activity);
                if (nameListener != null) {
                    nameListener.onActivityChanged(toActivity);
                }
            } else {
                activityStack.remove(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        // Example: A starts (1, onForeground), B starts (2), A stops (1), B stops (0,
        // onBackground); the next activity starts before the previous one stops, so switching
        // between activities stays above zero.
        @Override
        public void onActivityStarted(Activity activity) {
            foregroundCount++;
            if (foregroundCount == 1 && foregroundListener != null) {
                foregroundListener.onForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundCount--;
            if (foregroundCount == 0 && foregroundListener != null) {
                foregroundListener.onBackground();
            }
        }
    };

    public interface ForegroundListener {//前后台切换监听
        void onForeground();

        void onBackground();
    }

    public interface ActivityNameListener {//activity切换监听
        void onActivityChanged(String name);
    }
}
