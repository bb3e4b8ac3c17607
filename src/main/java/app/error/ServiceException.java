/*
 * Checked exception holding an error code, a sub code and a detail string, set by the four- or
 * five-argument constructors and read back through getters.
 */
package app.error;

public class ServiceException extends Exception {
    private int errorCode;
    private int subCode;
    private String detail;

    /**
     * With this constructor alone both codes stay 0 and detail stays null.
     */
    public ServiceException() {
        super();
    }

    public ServiceException(String message, int errorCode, int subCode, String detail) {
        this();
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.detail = detail;
    }

    /**
     * Sets the same three fields as the four-argument constructor.
     */
    public ServiceException(String message, int errorCode, int subCode, String detail, String localMsg) {
        this();
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.detail = detail;
    }

    /**
     * 获取错误码
     *
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取子错误码
     *
     * @return sub code
     */
    public int getSubCode() {
        return subCode;
    }

    /**
     * 获取错误详情
     *
     * @return 错误详情
     */
    public String getDetail() {
        return detail;
    }

}
