/*
 * Sort key pairing a numeric id string with its DeviceInfo and a selection flag. All three fields
 * are public and mutable.
 */
package app.mesh.device;

public class DeviceKey implements Comparable<DeviceKey> {
    public String id;
    public DeviceInfo info;
    public boolean selected;

    public DeviceKey() {
        this.info = null;
        this.id = null;
        this.selected = false;
    }

    public DeviceKey( String id, DeviceInfo info ) {
        this.info = null;
        this.id = null;
        this.selected = false;
        this.id = id;
        this.info = info;
    }

    // Orders by numeric id, largest first
    public int compareTo( DeviceKey deviceKey ) {
        // Long.valueOf throws NumberFormatException if either id is null or is not a whole decimal
        // number. For ids "7" and "12", the comparison 7 vs 12 gives -1, negated to 1, so "12"
        // comes first.
        return -Long.valueOf(this.id).compareTo(Long.valueOf(deviceKey.id));
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }
}
