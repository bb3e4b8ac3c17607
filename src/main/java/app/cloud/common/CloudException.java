package app.cloud.common;

import app.error.CodedException;

import java.io.IOException;

/**
 * An error the cloud answered with: its error code and text.
 */
public class CloudException extends CodedException {

    public CloudException(int errorCode, String errorText) {
        super(errorCode, errorText);
    }

    public int getErrorCode() {
        return getCode();
    }

    /**
     * True when the cloud could not be reached at all (an I/O failure, such as no route, a refused
     * connection or a timeout), as opposed to an answer that reports an error.
     */
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof IOException;
    }
}
