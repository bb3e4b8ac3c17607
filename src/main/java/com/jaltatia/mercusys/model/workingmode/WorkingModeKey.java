package com.jaltatia.mercusys.model.workingmode;

/**
 * A feature row of the backup settings list, in a category; rows sort by category so that each
 * category's rows stand together.
 */
public class WorkingModeKey implements Comparable<WorkingModeKey> {

    public enum Feature {
        INTERNET, SMS, PIN_MANAGEMENT, DATA_SETTING, OFFLINE_DETECTION
    }

    private final int category;
    private final Feature feature;

    public WorkingModeKey(int category, Feature feature) {
        this.category = category;
        this.feature = feature;
    }

    public int getCategory() {
        return category;
    }

    public Feature getFeature() {
        return feature;
    }

    @Override
    public int compareTo(WorkingModeKey other) {
        return Integer.compare(category, other.category);
    }
}
