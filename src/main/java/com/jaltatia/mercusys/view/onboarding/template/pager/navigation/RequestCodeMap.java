/*
 * Maps int request codes to int values, keeping them in insertion order.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestCodeMap {
    private final Map<Integer, Integer> entries;

    public RequestCodeMap() {
        this.entries = new LinkedHashMap<>();
    }

    public void clear() {
        this.entries.clear();
    }

    public boolean contains(int key) {
        return this.entries.containsKey(key);
    }

    /** Removes the entry and returns its value, or -1 when there is none. */
    public int remove(int key) {
        // A stored value of -1 comes back the same as a missing key, so use contains to tell the
        // two apart.
        Integer value = this.entries.get(key);
        if (value == null) {
            return -1;
        } else {
            this.entries.remove(key);
            return value;
        }
    }

    /**
     * Replaces any value already stored for the key, and the key keeps its original position in
     * the order.
     */
    public void put(int key, int value) {
        this.entries.put(key, value);
    }
}
