package c.d.i.packet;

/**
 * <li>packet consists of packet header and payload
 * <ol>
 *  <li>header is a {@link Header4}; four zero bytes are written when it is absent</li>
 *  <li>payload is the payload of the packet</li>
 * </ol>
 */
public class Packet {

    private Header4 header;

    private byte[] payload;

    public Packet() {

    }

    public Packet(Header4 header) {
        this.header = header;
    }

    public Packet(Header4 header, byte[] payload) {
        this.header = header;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Header4 getHeader() {
        return header;
    }

    /**
     * Narrowed to short, so payloads over 32767 bytes wrap negative. For example, 40000 bytes
     * gives -25536.
     */
    public short getPayloadLength() {
        return (short) (payload == null ? 0 : payload.length);
    }

    public byte[] toBytes() {
        // Keeps the output starting with four header bytes even when no header is set.
        byte[] headerBytes = header == null ? new byte[4] : this.header.toBytes();
        byte[] packetBytes;
        // Null and empty payloads both produce just the header bytes.
        if (payload == null || payload.length <= 0) {
            packetBytes = headerBytes;
        } else {
            packetBytes = new byte[headerBytes.length + payload.length];
            System.arraycopy(headerBytes, 0, packetBytes, 0, headerBytes.length);
            System.arraycopy(payload, 0, packetBytes, headerBytes.length, payload.length);
        }
        return packetBytes;
    }

    public void setHeader(Header4 header) {
        this.header = header;
    }
}
