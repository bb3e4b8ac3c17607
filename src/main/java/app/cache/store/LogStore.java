package app.cache.store;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each implementation decides what append keeps and what clear resets; getInstance is the app-wide one.
 */
public interface LogStore {

    /**
     * The app-wide store, kept in memory.
     */
    static LogStore getInstance() {
        return Shared.INSTANCE;
    }

    final class Shared {
        static final LogStore INSTANCE = new ListLog(Collections.synchronizedList(new ArrayList<String>()));
    }

    void append(String message);

    void clear();

}
