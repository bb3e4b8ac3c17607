/*
 * Keeps a true/false flag per device id in one process-wide map. Companion.getInstance() and the
 * static getInstance() both return the same store, the one built inside Holder.
 */
package com.jaltatia.mercusys.view.onboarding.router;

import java.util.HashMap;

public final class RouterFlagStore {

    public static final Companion Companion = new Companion();
    /**
     * Set once, when the class is initialised, from Holder's store, so every getInstance path
     * hands out this same object.
     */
    private static final RouterFlagStore INSTANCE = Holder.INSTANCE.getStore();
    private final HashMap<String, Boolean> flags;

    public RouterFlagStore() {
        flags = new HashMap<>();
    }

    /**
     * The one store, for Kotlin callers, which cannot reach the Companion field.
     */
    public static RouterFlagStore getInstance() {
        return INSTANCE;
    }

    public final boolean isFlagged(String deviceId) {
        // An id that was never set yields false rather than null, so callers cannot tell a stored
        // false from a missing entry.
        Boolean flagged = flags.get(deviceId);
        if (flagged != null) {
            return flagged.booleanValue();
        }
        return false;
    }

    public final void setFlagged(String deviceId, boolean flagged) {
        // Overwrites any earlier value for the same id; HashMap also accepts a null id as a key.
        flags.put(deviceId, flagged);
    }

    public static final class Companion {
        private Companion() {
        }

        public final RouterFlagStore getInstance() {
            return RouterFlagStore.INSTANCE;
        }
    }

    /**
     * Holder's static fields are built before getStore() can run, so INSTANCE above is never null.
     */
    private static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private static final RouterFlagStore store = new RouterFlagStore();

        public final RouterFlagStore getStore() {
            return store;
        }
    }
}
