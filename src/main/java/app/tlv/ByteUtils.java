/*
 * Static helpers that turn leading big-endian bytes into Java primitives, and a packed int into
 * dotted IPv4 text.
 */
package app.tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtils {

    public static String ipToString(int ipAddress) {
        int a = (ipAddress >> 24) & 0xff;
        int b = (ipAddress >> 16) & 0xff;
        int c = (ipAddress >> 8) & 0xff;
        int d = ipAddress & 0xff;

        return a + "." + b + "." + c + "." + d;
    }

    /**
     * These readers use only the first 2, 4 or 8 bytes, and a shorter array makes ByteBuffer.wrap
     * throw, so TlvReader checks lengths before calling them.
     */
    public static char readChar(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 2).order(ByteOrder.BIG_ENDIAN).getChar();
    }

    public static double readDouble(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 8).order(ByteOrder.BIG_ENDIAN).getDouble();
    }

    public static float readFloat(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.BIG_ENDIAN).getFloat();
    }

    public static int readInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    public static long readLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 8).order(ByteOrder.BIG_ENDIAN).getLong();
    }

    public static short readShort(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 2).order(ByteOrder.BIG_ENDIAN).getShort();
    }
}
