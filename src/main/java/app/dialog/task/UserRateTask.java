/*
 * Payload-free dialog that posts true on show and null on clear.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

public class UserRateTask implements DialogTask {

    private MutableLiveData<Boolean> liveData;

    public UserRateTask(MutableLiveData<Boolean> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(true);
    }

    @Override
    public int priority() {
        // Priority 0 is the lowest here, so it shows only after every other stored task is
        // dismissed.
        return 0;
    }

    @Override
    public String key() {
        return "dialog_flag_user_rate";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
