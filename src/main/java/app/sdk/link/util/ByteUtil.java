/*
 * Reads and writes shorts and ints as big-endian bytes; the readers start at offset and need 2 or
 * 4 bytes there.
 */
package app.sdk.link.util;

/**
 * Big-endian (network order) conversions for the link's packet headers.
 */
public class ByteUtil {

    public static short bytesToShort(byte[] bytes, int offset) {
        // Masking with 0xFF stops sign extension: bytes 0x12, 0xFF give 0x12FF.
        return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
