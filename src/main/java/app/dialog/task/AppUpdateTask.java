/*
 * Non-forced counterpart of the force-update task with the same LiveData contract, posting the
 * result on show and null on clear, but under its own key.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

import com.jaltatia.cloud.bean.update.result.AppVersionResult;

public class AppUpdateTask implements DialogTask {

    private AppVersionResult result;
    private MutableLiveData<AppVersionResult> liveData;

    public AppUpdateTask(AppVersionResult update, MutableLiveData<AppVersionResult> liveData) {
        this.result = update;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(result);
    }

    @Override
    public int priority() {
        // 800 puts it after the forced update (1000) and the gateway task (900).
        return 800;
    }

    @Override
    public String key() {
        return "dialog_app_update";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
