package app.cloud.request;

/**
 * Callbacks that CloudRequestFactory makes about the calls it sends.
 */
public final class CloudListeners {

    private CloudListeners() {
    }

    /**
     * Told when a call cannot go out or fails.
     */
    public interface ConnectionListener {
        /**
         * No server is set, so no call can reach the cloud.
         */
        void markOffline();

        /**
         * A call failed: an IOException when the cloud could not be reached, a CloudException when
         * it answered with an HTTP error.
         */
        void onError(Throwable throwable);
    }
}
