/*
 * Finds the key of the highest-priority task in the queue's map, skipping null keys or values, and
 * returns null when none remain.
 */
package app.dialog.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PriorityPicker {

    static String pickHighestPriorityKey(ConcurrentHashMap<String, DialogTask> taskMap) {
        String key = null;
        DialogTask task = null;
        for (Map.Entry<String, DialogTask> entry : taskMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                if (task == null) { // init
                    key = entry.getKey();
                    task = entry.getValue();
                }
                else {
                    DialogTask item = entry.getValue();
                    // Strict < keeps the first-seen task among equal priorities; priorities 300,
                    // 900, 600 yield the 900 task.
                    if (task.priority() < item.priority()) {    // if is smaller, replace
                        key = entry.getKey();
                        task = item;
                    }
                }
            }
        }
        return key;
    }
}
