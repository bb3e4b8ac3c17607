/*
 * Shows one dialog task at a time, choosing the highest priority() among tasks stored by key().
 * enqueue stores or replaces a task and calls showNext only when nothing is active. The shown task
 * stays stored until dismissCurrent removes and clears it, then schedules the next pick one second
 * later on the main thread.
 */
package app.dialog.queue;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class DialogQueue {

    /**
     * Set by showNext and reset by dismissCurrent and clearAll; while true, enqueue only stores
     * new tasks.
     */
    private boolean active;

    // current displaying dialog task
    private String currentKey;
    private DialogTask currentTask;

    // tasks need to be show, it will auto clean after using
    private final ConcurrentHashMap<String, DialogTask> tasks = new ConcurrentHashMap<>();

    /**
     * Shows the top task without removing it from the map, e.g. with priorities 1000 and 800
     * stored, the 1000 task; an empty map changes nothing.
     */
    private void showNext() {
        synchronized (this.tasks) {
            if (this.tasks.size() > 0) {
                String key = PriorityPicker.pickHighestPriorityKey(this.tasks);
                if (key != null) {
                    DialogTask task = this.tasks.get(key);
                    if (task != null) {
                        this.currentKey = key;
                        this.currentTask = task;
                        this.active = true;
                        this.currentTask.show();
                    }
                }
            }
        }
    }

    protected void removeTask(DialogTask task) {
        if (task == null || TextUtils.isEmpty(task.key())) {
            return;
        }
        synchronized (this.tasks) {
            this.tasks.remove(task.key());
        }
        if (StringUtils.equalsContent(this.currentKey, task.key())) {
            task.clear();
        }
    }

    public void clearAll() {
        this.active = false;
        this.currentTask = null;
        synchronized (this.tasks) {
            for (DialogTask task : this.tasks.values()) {
                task.clear();
            }
            this.tasks.clear();
        }
    }

    public void dismissCurrent() {
        this.active = false;
        String key = this.currentKey;
        if (key != null) {
            this.tasks.remove(key);
        }
        if (this.currentTask != null) {
            this.currentTask.clear();
            this.currentTask = null;
        }
        // show the next queued dialog after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // active is already false here, so a task enqueued during the 1000 ms gap is shown
                // immediately.
                showNext();
            }
        }, 1000);
    }

    protected void enqueue(DialogTask task) {
        if (task == null || TextUtils.isEmpty(task.key())) {
            return;
        }

        synchronized (this.tasks) {
            this.tasks.put(task.key(), task);
        }

        if (!this.active) {    // if nothing is displayed, triggers show manually
            showNext();
        }
        else {
            // if the same as the currently displayed dialog, reset
            if (task.key().equals(this.currentKey)) {
                // Same key as the displayed dialog: the newer task replaces the old one and is
                // shown again with its own data.
                this.currentTask = task;
                this.currentTask.show();
            }
        }
    }
}
