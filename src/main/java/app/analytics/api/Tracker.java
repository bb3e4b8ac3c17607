/*
 * Tracking entry point contract: init with application, cloud context and debug flag, then session
 * start/stop, user id, parameterised events and screen names.
 */
package app.analytics.api;

import android.app.Application;
import android.os.Bundle;

import com.jaltatia.cloud.context.CloudContext;

public interface Tracker {

    void startSession();

    void stop();

    void setUserId(String username);

    /**
     * 上报带参数的事件
     */
    void trackEvent(String eventName, Bundle params);

    /**
     * 手动传入页面名称上报页面事件
     */
    void trackScreen(String screenName);

    void init(Application application, CloudContext cloudContext, boolean debug);
}
