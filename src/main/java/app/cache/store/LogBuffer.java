/*
 * Contract for appending message strings and clearing everything held so far.
 */
package app.cache.store;

public interface LogBuffer {

    void append(String message);

    void clear();

}
