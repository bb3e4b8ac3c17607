/*
 * Four-byte packet header: toBytes writes channel, flags, code and reserved in that order, and
 * Header16 copies these as its first four bytes.
 */
package c.d.i.packet;

/**
 * Four byte header: channel, flags, code and reserved
 */
public class Header4 {

    private byte channel;

    private byte flags;

    private byte code;

    private byte reserved;

    public Header4(byte channel, byte flags, byte code, byte reserved) {
        this.channel = channel;
        this.flags = flags;
        this.code = code;
        this.reserved = reserved;
    }

    public byte getCode() {
        return code;
    }

    public byte[] toBytes() {
        return new byte[]{channel, flags, code, reserved};
    }
}
