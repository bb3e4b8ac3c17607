package c.d.i.packet;

import app.sdk.link.util.ByteUtil;

/**
 * <li>Header extended from {@link Header4}
 * <li>Header16 consist of the following variables:
 * <ol>
 *     <li>channel</li>
 *     <li>flags</li>
 *     <li>code</li>
 *     <li>reserved</li>
 *     <li>payloadLength</li>
 *     <li>kind</li>
 *     <li>subKind</li>
 *     <li>seq</li>
 *     <li>crc</li>
 * </ol>
 */
public class Header16 extends Header4 {

    private short payloadLength;

    private byte kind;

    private byte subKind;

    private int seq;

    private int crc;

    public Header16(byte channel, byte flags, byte code, byte reserved, short payloadLength, byte kind, byte subKind, int seq, int crc) {
        super(channel, flags, code, reserved);
        this.payloadLength = payloadLength;
        this.kind = kind;
        this.subKind = subKind;
        this.seq = seq;
        this.crc = crc;
    }

    /**
     * @param message the bytes following the four header bytes
     */
    public Header16(byte channel, byte flags, byte code, byte reserved, byte[] message) {
        // message offsets sit four below those in toBytes: payloadLength 0-1, kind 2, subKind 3,
        // seq 4-7, crc 8-11. It must hold at least 12 bytes.
        super(channel, flags, code, reserved);
        this.payloadLength = ByteUtil.bytesToShort(message, 0);
        this.kind = message[2];
        this.subKind = message[3];
        this.seq = ByteUtil.bytesToInt(message, 4);
        this.crc = ByteUtil.bytesToInt(message, 8);
    }

    @Override
    public byte[] toBytes() {
        // Layout: the four Header4 bytes, then payloadLength 4-5, kind 6, subKind 7, seq 8-11,
        // crc 12-15.
        int headerLength = 16;
        byte[] headerVar = new byte[headerLength];
        System.arraycopy(super.toBytes(), 0, headerVar, 0, 4);
        System.arraycopy(ByteUtil.shortToBytes(payloadLength), 0, headerVar, 4, 2);
        headerVar[6] = kind;
        headerVar[7] = subKind;
        System.arraycopy(ByteUtil.intToBytes(seq), 0, headerVar, 8, 4);
        System.arraycopy(ByteUtil.intToBytes(crc), 0, headerVar, 12, 4);
        return headerVar;
    }

    public int getCrc() {
        return crc;
    }

    public byte getSubKind() {
        return subKind;
    }

    public short getPayloadLength() {
        return payloadLength;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * The only field with a setter. toBytes reflects the latest value.
     */
    public void setCrc(int crc) {
        this.crc = crc;
    }
}
