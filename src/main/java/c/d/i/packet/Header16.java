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
 *     <li>sequence</li>
 *     <li>kind</li>
 *     <li>subKind</li>
 *     <li>offsetA</li>
 *     <li>offsetB</li>
 * </ol>
 */
public class Header16 extends Header4 {

    private short sequence;

    private byte kind;

    private byte subKind;

    private int offsetA;

    private int offsetB;

    public Header16(byte channel, byte flags, byte code, byte reserved, short sequence, byte kind, byte subKind, int offsetA, int offsetB) {
        super(channel, flags, code, reserved);
        this.sequence = sequence;
        this.kind = kind;
        this.subKind = subKind;
        this.offsetA = offsetA;
        this.offsetB = offsetB;
    }

    /**
     * @param message the bytes following the four header bytes
     */
    public Header16(byte channel, byte flags, byte code, byte reserved, byte[] message) {
        // message offsets sit four below those in toBytes: sequence 0-1, kind 2, subKind 3,
        // offsetA 4-7, offsetB 8-11. It must hold at least 12 bytes.
        super(channel, flags, code, reserved);
        this.sequence = ByteUtil.bytesToShort(message, 0);
        this.kind = message[2];
        this.subKind = message[3];
        this.offsetA = ByteUtil.bytesToInt(message, 4);
        this.offsetB = ByteUtil.bytesToInt(message, 8);
    }

    @Override
    public byte[] toBytes() {
        // Layout: the four Header4 bytes, then sequence 4-5, kind 6, subKind 7, offsetA 8-11,
        // offsetB 12-15.
        int headerLength = 16;
        byte[] headerVar = new byte[headerLength];
        System.arraycopy(super.toBytes(), 0, headerVar, 0, 4);
        System.arraycopy(ByteUtil.shortToBytes(sequence), 0, headerVar, 4, 2);
        headerVar[6] = kind;
        headerVar[7] = subKind;
        System.arraycopy(ByteUtil.intToBytes(offsetA), 0, headerVar, 8, 4);
        System.arraycopy(ByteUtil.intToBytes(offsetB), 0, headerVar, 12, 4);
        return headerVar;
    }

    public int getOffsetB() {
        return offsetB;
    }

    public byte getSubKind() {
        return subKind;
    }

    public short getSequence() {
        return sequence;
    }

    public int getOffsetA() {
        return offsetA;
    }

    /**
     * The only field with a setter. toBytes reflects the latest value.
     */
    public void setOffsetB(int offsetB) {
        this.offsetB = offsetB;
    }
}
