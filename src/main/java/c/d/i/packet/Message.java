/*
 * Pairs a Header with a body. The byte-array constructor splits raw data at offset 2, and toBytes
 * joins the header's bytes with the body.
 */
package c.d.i.packet;

public class Message {

    /**
     * 消息头
     */
    private Header header;

    /**
     * 有效载荷
     */
    private byte[] body;

    public Message(Header header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    /**
     * data must hold at least two bytes, and exactly two gives an empty body; for example, five
     * bytes give group data[0], index data[1] and a three-byte body.
     */
    public Message(byte[] data) {
        this.header = new Header(data[0], data[1]);
        this.body = new byte[data.length - 2];
        System.arraycopy(data, 2, this.body, 0, (data.length - 2));
    }

    public Header getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] toBytes() {
        // Dispatches to the header's own class, so a Header8 or Header20 contributes 8 or 20 bytes
        // rather than 2.
        byte[] headerBytes = this.header.toBytes();
        byte[] packetBytes;
        // A null or empty body yields just the header bytes.
        if (body == null || body.length <= 0) {
            packetBytes = headerBytes;
        } else {
            packetBytes = new byte[headerBytes.length + body.length];
            System.arraycopy(headerBytes, 0, packetBytes, 0, headerBytes.length);
            System.arraycopy(body, 0, packetBytes, headerBytes.length, body.length);
        }
        return packetBytes;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
