/*
 * Stands in for one area of the router's TMP service: a class per area puts the op codes it
 * answers into the table (see OpTable.standard).
 */
package standin.router;

public interface OpHandler {
    void register(OpTable table);
}
