package app.cache.store;

/**
 * Contract only: each implementation decides what append keeps and what clear resets.
 */
public interface LogStore {

    void append(String message);

    void clear();

}
