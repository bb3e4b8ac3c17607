package c.d.i.packet;

import c.d.i.types.DataType;
import app.sdk.link.util.ByteUtil;

/**
 * <li>Header20 consist of the following variables:
 * <ol>
 *     <li>group</li>
 *     <li>index</li>
 *     <li>requestType</li>
 *     <li>typeCode</li>
 *     <li>subType</li>
 *     <li>seq</li>
 *     <li>checksum</li>
 *     <li>totalLength</li>
 *     <li>offset</li>
 * </ol>
 */
public class Header20 extends Header {

    private short requestType;

    /**
     * 2 to 5, see {@link #getDataType()}
     */
    private byte typeCode;

    private byte subType;

    /**
     * Request sequence number
     */
    private short seq;

    private int checksum;

    private int totalLength;

    private int offset;

    public Header20(byte group, byte index, short requestType, byte typeCode, byte subType, short seq, int checksum, int totalLength, int offset) {
        super(group, index);
        this.requestType = requestType;
        this.typeCode = typeCode;
        this.subType = subType;
        this.seq = seq;
        this.checksum = checksum;
        this.totalLength = totalLength;
        this.offset = offset;
    }

    /**
     * @param headerVar the bytes following the group and index
     */
    public Header20(Header header, byte[] headerVar) {
        // Offsets sit two below those in toBytes, so headerVar must hold at least 18 bytes:
        // requestType 0, typeCode 2, subType 3, seq 4, checksum 6, totalLength 10, offset 14.
        super(header.getGroup(), header.getIndex());
        this.requestType = ByteUtil.bytesToShort(headerVar, 0);
        this.typeCode = headerVar[2];
        this.subType = headerVar[3];
        this.seq = ByteUtil.bytesToShort(headerVar, 4);
        this.checksum = ByteUtil.bytesToInt(headerVar, 6);
        this.totalLength = ByteUtil.bytesToInt(headerVar, 10);
        this.offset = ByteUtil.bytesToInt(headerVar, 14);
    }

    @Override
    public byte[] toBytes() {
        // Layout: group 0, index 1, requestType 2-3, typeCode 4, subType 5, seq 6-7, checksum 8-11,
        // totalLength 12-15, offset 16-19.
        int headerVarLength = 20;
        byte[] headerVar = new byte[headerVarLength];
        System.arraycopy(super.toBytes(), 0, headerVar, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(requestType), 0, headerVar, 2, 2);
        headerVar[4] = typeCode;
        headerVar[5] = subType;
        System.arraycopy(ByteUtil.shortToBytes(seq), 0, headerVar, 6, 2);
        System.arraycopy(ByteUtil.intToBytes(checksum), 0, headerVar, 8, 4);
        System.arraycopy(ByteUtil.intToBytes(totalLength), 0, headerVar, 12, 4);
        System.arraycopy(ByteUtil.intToBytes(offset), 0, headerVar, 16, 4);
        return headerVar;
    }

    public int getChecksum() {
        return checksum;
    }

    public byte getSubType() {
        return subType;
    }

    public byte getTypeCode() {
        return typeCode;
    }

    /**
     * Codes 0x02 to 0x05 map in order to push, push ack, pull and pull ack. Any other code,
     * including 0, 1 and negative bytes, gives TYPE_UNKNOWN.
     */
    public DataType getDataType() {
        switch (getTypeCode()) {
            case 0x02:
                return DataType.TYPE_DATA_PUSH;
            case 0x03:
                return DataType.TYPE_DATA_PUSH_ACK;
            case 0x04:
                return DataType.TYPE_DATA_PULL;
            case 0x05:
                return DataType.TYPE_DATA_PULL_ACK;
            default:
                return DataType.TYPE_UNKNOWN;
        }
    }

    public int getTotalLength() {
        return totalLength;
    }

    public int getOffset() {
        return offset;
    }
}
