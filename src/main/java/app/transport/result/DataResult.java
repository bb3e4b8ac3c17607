package app.transport.result;

/**
 * A BusinessResult that carries the data of a successful step; the data stays null on failure.
 */
public class DataResult<T> extends BusinessResult {

    private T data;

    public DataResult(T data) {
        super();
        this.data = data;
    }

    public DataResult(int errCode) {
        super(errCode);
    }

    public DataResult(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
