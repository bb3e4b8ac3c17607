package c.d.i.packet;

import app.sdk.link.util.ByteUtil;

/**
 * <li>Header8 consist of the following variables:
 * <ol>
 *     <li>group</li>
 *     <li>index</li>
 *     <li>requestType</li>
 *     <li>typeCode</li>
 *     <li>subType</li>
 *     <li>extra</li>
 * </ol>
 */
public class Header8 extends Header {

    private short requestType;

    private byte typeCode;

    private byte subType;
    /**
     * Extra field value
     */
    private short extra;

    /**
     * Shorthand that sets subType and extra to zero.
     */
    public Header8(byte group, byte index, short requestType, byte typeCode) {
        this(group, index, requestType, typeCode, (byte) 0x00, (short) 0x0000);
    }

    public Header8(byte group, byte index, short requestType, byte typeCode, byte subType, short extra) {
        super(group, index);
        this.requestType = requestType;
        this.typeCode = typeCode;
        this.subType = subType;
        this.extra = extra;
    }

    /**
     * @param headerVar the bytes following the group and index
     */
    public Header8(Header header, byte[] headerVar) {
        // headerVar offsets sit two below those in toBytes: requestType 0-1, typeCode 2, subType 3,
        // extra 4-5. It must hold at least six bytes.
        super(header.getGroup(), header.getIndex());
        this.requestType = ByteUtil.bytesToShort(headerVar, 0);
        this.typeCode = headerVar[2];
        this.subType = headerVar[3];
        this.extra = ByteUtil.bytesToShort(headerVar, 4);
    }

    @Override
    public byte[] toBytes() {
        // Eight bytes: group 0, index 1, requestType 2-3, typeCode 4, subType 5, extra 6-7.
        int headerVarLength = 8;
        byte[] headerVar = new byte[headerVarLength];
        System.arraycopy(super.toBytes(), 0, headerVar, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(requestType), 0, headerVar, 2, 2);
        headerVar[4] = typeCode;
        headerVar[5] = subType;
        System.arraycopy(ByteUtil.shortToBytes(extra), 0, headerVar, 6, 2);
        return headerVar;
    }

    public byte getSubType() {
        return subType;
    }

}
