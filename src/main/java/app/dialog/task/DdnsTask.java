/*
 * Queued dialog posting its primitive flag, boxed, to a Boolean LiveData on show and null on
 * clear, so show never posts null.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

public class DdnsTask implements DialogTask {
    private boolean flag;
    private MutableLiveData<Boolean> liveData;

    public DdnsTask(boolean flag, MutableLiveData<Boolean> liveData) {
        this.flag = flag;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(flag);
    }

    @Override
    public int priority() {
        // Priority 600 comes after both firmware tasks (700, 650).
        return 600;
    }

    @Override
    public String key() {
        return "dialog_ddns";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
