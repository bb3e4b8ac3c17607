/*
 * Queued dialog posting a Boolean flag on show and null on clear.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

public class SetGatewayTask implements DialogTask {

    private Boolean flag;
    private MutableLiveData<Boolean> liveData;

    public SetGatewayTask(Boolean flag, MutableLiveData<Boolean> liveData) {
        this.flag = flag;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        // flag may be null, in which case show posts the same value as clear.
        liveData.postValue(flag);
    }

    @Override
    public int priority() {
        return 900;
    }

    @Override
    public String key() {
        return "dialog_set_gateway";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
