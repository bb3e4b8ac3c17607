package app.cache.store;

import java.util.List;

/**
 * A log kept in the list it is given: append adds a line, clear empties the list.
 */
public class ListLog implements LogBuffer, LogStore {
    private final List<String> lines;

    public ListLog(List<String> lines) {
        this.lines = lines;
    }

    @Override
    public void append(String message) {
        lines.add(message);
    }

    @Override
    public void clear() {
        lines.clear();
    }
}
