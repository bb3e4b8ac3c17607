/*
 * Stands in for a router's refusal of a TMP request: the error code the router answers instead of
 * a result (see OpTable).
 */
package standin.router;

public final class OpError extends Exception {
    public final int errorCode;

    public OpError(int errorCode) {
        super("error " + errorCode);
        this.errorCode = errorCode;
    }
}
