/*
 * Reads a flat TLV stream laid out as a 2-byte tag, a 2-byte big-endian length, the value, then
 * padding. The state field records whether a tag has been read without its value: readTag sets it
 * to 1 and readBytes resets it to 0, so typed reads and hasNext first finish any half-read item.
 * Truncated input does not throw here; missing bytes decode as zero, false or an empty string.
 */
package app.tlv.reader;

import app.tlv.ByteUtils;

import java.io.UnsupportedEncodingException;

public class TlvReader extends TlvBuffer {

    private short lastTag;

    private int limit = -1;

    public TlvReader (byte[] data) {
        this.data = data;

        // hasNext tests position < length - 1, so it is true while at least two bytes remain for a
        // tag.
        limit = data.length - 1;
    }

    /**
     * Advances two bytes even when fewer remain; a missing length reads as 0.
     */
    private short readLength () {
        byte[] lenBytes = copyBytes(2);

        position += 2;

        return toShort(lenBytes);
    }

    /**
     * Clamps to the bytes left after position, so a length past the end or a negative one gives a
     * shorter or empty array; position is not moved here.
     */
    private byte[] copyBytes (int length) {
        int count = Math.max(0, Math.min(length, data.length - position));

        byte[] ret = new byte[count];

        if (count > 0) {
            System.arraycopy(data, position, ret, 0, count);
        }

        return ret;
    }

    private boolean toBoolean (byte[] bytes) {
        return toByte(bytes) == (byte) 0x01;
    }

    private byte toByte (byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return (byte) 0;
        }

        return bytes[0];
    }

    private char toChar (byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return (char) 0;
        }

        return ByteUtils.readChar(bytes);
    }

    private double toDouble (byte[] bytes) {
        if (bytes == null || bytes.length < 8) {
            return 0.0;
        }

        return ByteUtils.readDouble(bytes);
    }

    private float toFloat (byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0.0f;
        }

        return ByteUtils.readFloat(bytes);
    }

    private int toInt (byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }

        return ByteUtils.readInt(bytes);
    }

    private long toLong (byte[] bytes) {
        if (bytes == null || bytes.length < 8) {
            return 0L;
        }

        return ByteUtils.readLong(bytes);
    }

    private short toShort (byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return 0;
        }

        return ByteUtils.readShort(bytes);
    }

    private String toStr (byte[] bytes) {
        String string = "";

        if (bytes == null) {
            return string;
        }

        try {
            string = new String(bytes, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return string;
    }

    /* 长度是四字节对齐，保持偏移 */
    private void skipPadding(short length) {
        // For length 5, diff is 3, so after the 2-byte tag, 2-byte length and 5-byte value the
        // next item starts 12 bytes on.
        int diff = 4 - (length & 3);

        position += diff;
    }

    /**
     * peek tag
     * tag is 2 byte
     * 0~1 tag
     *
     * @return 2 bytes tag
     */
    public short peekShort () {
        byte[] tag = copyBytes(2);

        return toShort(tag);
    }

    /**
     * A tag already read has its value consumed first, so calling hasNext after readTag skips an
     * unwanted item.
     */
    public boolean hasNext () {
        if (state == 1) {
            readBytes();
        }

        return position < limit;
    }

    public short getLastTag() {
        return lastTag;
    }

    public Boolean readBoolean() {
        return toBoolean(readBytes());
    }

    public Byte readByte() {
        return toByte(readBytes());
    }

    public Character readChar() {
        return toChar(readBytes());
    }

    public Double readDouble() {
        return toDouble(readBytes());
    }

    public Float readFloat() {
        return toFloat(readBytes());
    }

    public Integer readInt() {
        return toInt(readBytes());
    }

    public Long readLong() {
        return toLong(readBytes());
    }

    public Short readShort() {
        return toShort(readBytes());
    }

    public String readString() {
        return toStr(readBytes());
    }

    /**
     * read 2 bytes
     * 0~1 tag
     *
     * @return 2 bytes tag
     */
    public short readTag() {
        // Calling readTag twice in a row consumes the first tag's value rather than reading it as
        // a tag.
        if (state == 1) {
            readBytes();
        }

        byte[] tagBytes = copyBytes(2);

        position += 2;

        state = 1;

        lastTag = toShort(tagBytes);

        return lastTag;
    }

    /**
     * Works after readTag or on its own, in which case it reads the tag itself; lastTag is updated
     * either way.
     */
    public byte[] readBytes() {
        // state 0: read the tag before length and value
        if (state == 0) {
            readTag();
        }

        short length = readLength();

        byte[] ret = copyBytes(length);

        if (ret.length != 0) {
            position += ret.length;
        }

        skipPadding(length);

        state = 0;

        return ret;
    }
}
