/*
 * Holds one summary entry as a key, group, label and integer count with plain getters and setters
 * and no validation; until set, count is 0 and the strings are null.
 */
package com.jaltatia.libtpanalytics.database.entity;

public class EventSummary {
    private String key;

    private String group;

    private int count;

    private String label;

    public String getKey() {
        return key;
    }

    public String getGroup() {
        return group;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
