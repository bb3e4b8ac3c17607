package app.transport.api;

/**
 * One request for the business layer: its TMP opcode, which goes into the type field of the
 * message header, and the payload bytes.
 */
public class RequestParam {

    private short type;

    private byte[] data;

    public RequestParam(short type) {
        this.type = type;
    }

    public short getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
