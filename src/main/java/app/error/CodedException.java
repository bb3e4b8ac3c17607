/*
 * Checked exception carrying an integer code, optional error text and an arbitrary extra payload,
 * all fixed at construction and read back through getters.
 */
package app.error;

public class CodedException extends Exception {

    private int code;

    private String errorText;

    private Object extra;

    /**
     * No constructor passes text to Exception, so getMessage stays null and callers read
     * getErrorText; code stays 0 when omitted.
     */
    public CodedException() {
        super();
    }

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(int code, Object extra) {
        this.code = code;
        this.extra = extra;
    }


    public CodedException(int code, String errorText) {
        this.code = code;
        this.errorText = errorText;
    }

    public CodedException(int code, String errorText, Object extra) {
        this.code = code;
        this.errorText = errorText;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getErrorText() {
        return errorText;
    }

    public Object getExtra() {
        return extra;
    }
}
