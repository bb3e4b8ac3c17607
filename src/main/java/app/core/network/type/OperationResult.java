package app.core.network.type;

/**
 * Outcome of connecting to a network, as the network repository posts it. The *_FAST results come
 * from the quick check that runs before a full connection attempt.
 */
public enum OperationResult {
    RESET(false),
    CONNECTED(false),
    UNREACHABLE(false),
    UNREACHABLE_FAST(true),
    INTERNET_UNAVAILABLE(false),
    INTERNET_UNAVAILABLE_FAST(true),
    UNABLE_LOGIN(false),
    FORCED_OFFLINE(false),
    FORCED_OFFLINE_FAST(true);

    private final boolean fast;

    OperationResult(boolean fast) {
        this.fast = fast;
    }

    public boolean isFastConnectionResult() {
        return fast;
    }
}
