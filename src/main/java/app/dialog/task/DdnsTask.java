package app.dialog.task;

import androidx.lifecycle.q;

import app.dialog.queue.DialogTask;

/**
 * Priority 600 sits between firmware auto update (650) and the India IP dialog (500).
 */
public class DdnsTask implements DialogTask {
    private boolean flag;
    private q<Boolean> liveData;

    public DdnsTask(boolean flag, q<Boolean> liveData) {
        this.flag = flag;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.k(flag);
    }

    @Override
    public int priority() {
        return 600;
    }

    @Override
    public String key() {
        return "dialog_ddns";
    }

    @Override
    public void clear() {
        liveData.k(null);
    }
}
