/*
 * Queued dialog that posts its ip string to a String LiveData on show and null on clear.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

public class IndiaIpTask implements DialogTask {
    private String ip;
    private MutableLiveData<String> liveData;

    public IndiaIpTask(String ip, MutableLiveData<String> liveData) {
        this.ip = ip;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(this.ip);
    }

    @Override
    public int priority() {
        // 500 sits between DdnsTask (600) and AutoPairTask (300).
        return 500;
    }

    @Override
    public String key() {
        return "dialog_india_ip";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
