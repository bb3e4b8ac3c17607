package app.dialog.task;

import androidx.lifecycle.q;

import app.dialog.queue.DialogTask;

/**
 * Highest priority of all tasks (1050), so it is shown ahead of even a forced app update (1000).
 */
public class SubscriptionTask implements DialogTask {

    private q<Boolean> liveData;

    public SubscriptionTask(q<Boolean> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.k(true);
    }

    @Override
    public int priority() {
        return 1050;
    }

    @Override
    public String key() {
        return "dialog_flag_account_subscription";
    }

    @Override
    public void clear() {
        liveData.k(null);
    }
}
