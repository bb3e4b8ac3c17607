/*
 * Result of one SSH step: an int code, which callers treat as success when it is 0, and a message
 * that stays null when only a code is given.
 */
package com.jaltatia.ssh2;

public class SshResult {
    private int code;
    private String message;

    SshResult(int code) {
        this.code = code;
    }

    SshResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 返回错误码
     *
     * @return int 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 返回错误消息
     *
     * @return java.lang.String 错误消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置错误消息
     *
     * @param message 错误消息
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
