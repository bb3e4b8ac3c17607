/*
 * Base fields shared by readers: input bytes, current read offset and tag/value state.
 */
package app.tlv.reader;

public class TlvBuffer {

    /* 0 - tag, 1 - value */
    protected byte state = 0;

    protected byte[] data;

    /* 用于标记读取的位置 */
    protected int position;

}
