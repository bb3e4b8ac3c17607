package app.dialog.queue;

public interface DialogTask {
    void show();

    // higher values are shown first
    int priority();

    /**
     * Must be non-empty or enqueue ignores the task. Equal keys replace a queued task.
     */
    String key();

    void clear();
}
