/*
 * Carries an operation's value, its error, or both; a constructor that omits either leaves it
 * null, and no flag says which case applies.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

public class Result<T> {
    private T value;
    private Throwable error;

    public Result() {
    }

    public Result(T value) {
        this.value = value;
    }

    public Result(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public Result(Throwable error) {
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
