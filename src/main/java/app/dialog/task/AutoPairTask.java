/*
 * Queued dialog that posts its flag to a Boolean LiveData on show and null on clear.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

public class AutoPairTask implements DialogTask {
    private Boolean flag;
    private MutableLiveData<Boolean> liveData;

    public AutoPairTask(Boolean flag, MutableLiveData<Boolean> liveData) {
        this.flag = flag;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        // postValue delivers on the main thread later, and when several posts land before that,
        // only the latest value reaches observers.
        liveData.postValue(flag);
    }

    @Override
    public int priority() {
        return 300;
    }

    @Override
    public String key() {
        return "dialog_flag_auto_pair";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
