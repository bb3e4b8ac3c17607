/*
 * Two-byte header of group and index. toBytes writes them in that order and the byte-array
 * constructor reads the same two positions, so the two forms round-trip.
 */
package c.d.i.packet;

/**
 * <li>Header consist of the following variables:
 * <ol>
 *     <li>group</li>
 *     <li>index</li>
 * </ol>
 */
public class Header {

    private byte group;
    private byte index;

    public Header(byte group, byte index) {
        this.group = group;
        this.index = index;
    }

    public Header(byte[] header) {
        this.group = header[0];
        this.index = header[1];
    }

    public byte getGroup() {
        return group;
    }

    public byte getIndex() {
        return index;
    }

    public byte[] toBytes() {
        return new byte[]{group, index};
    }
}
