/*
 * Queued dialog with no payload: show posts true to its LiveData and clear posts null.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

public class SubscriptionTask implements DialogTask {

    private MutableLiveData<Boolean> liveData;

    public SubscriptionTask(MutableLiveData<Boolean> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(true);
    }

    @Override
    public int priority() {
        // 1050 is the highest priority among the tasks here, so it shows first.
        return 1050;
    }

    @Override
    public String key() {
        return "dialog_flag_account_subscription";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
