/*
 * Result code with an optional message; the constructors are package-private, so only this
 * package, such as BleConnector, creates results.
 */
package com.jaltatia.tpble;

public class BleResult {
    private int code;
    private String message;

    BleResult(int code) {
        this.code = code;
    }

    BleResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
