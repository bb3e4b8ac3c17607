/*
 * Wraps an app version result as a queued dialog: show posts it to the given LiveData and clear
 * posts null, so observers see the result only while it is displayed.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

import com.jaltatia.cloud.bean.update.result.AppVersionResult;

public class AppForceUpdateTask implements DialogTask {

    private AppVersionResult result;
    private MutableLiveData<AppVersionResult> liveData;

    public AppForceUpdateTask(AppVersionResult forceUpdate, MutableLiveData<AppVersionResult> liveData) {
        this.result = forceUpdate;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(result);
    }

    @Override
    public int priority() {
        // 1000 ranks below only SubscriptionTask's 1050.
        return 1000;
    }

    @Override
    public String key() {
        return "dialog_app_force_update";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
