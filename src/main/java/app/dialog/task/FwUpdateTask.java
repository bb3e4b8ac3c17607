/*
 * Queued dialog posting its String-to-Long map reference to a LiveData on show and null on clear.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

import java.util.Map;

public class FwUpdateTask implements DialogTask {
    private Map<String, Long> map;
    private MutableLiveData<Map<String, Long>> liveData;

    public FwUpdateTask(Map<String, Long> map, MutableLiveData<Map<String, Long>> liveData) {
        this.map = map;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(map);
    }

    @Override
    public int priority() {
        return 700;
    }

    @Override
    public String key() {
        // Fixed key, so any two instances, whatever LiveData they target, replace each other in
        // the queue.
        return "dialog_fw_update";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
