package app.common.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a default filter level blocks or allows a content category, as written in the values
 * of "categories_list".
 */
public enum FilterCategoryStatus {
    BLOCKED("blocked"),
    ALLOWED("allowed");

    private static final Map<String, FilterCategoryStatus> BY_NAME = new HashMap<>();

    static {
        for (FilterCategoryStatus status : values()) {
            BY_NAME.put(status.name, status);
        }
    }

    private final String name;

    FilterCategoryStatus(String name) {
        this.name = name;
    }

    /**
     * Null for a null or unknown name.
     */
    public static FilterCategoryStatus fromString(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }
}
