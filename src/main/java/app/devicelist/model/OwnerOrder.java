/*
 * Wraps an OwnerBean with a selection flag so that owners can be sorted by name. compareTo puts
 * entries without an owner first, then owners with a null name. It then decodes both Base64 names
 * through DataCodec and compares them A to Z, ignoring case.
 */
package app.devicelist.model;

import app.util.DataCodec;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;

public class OwnerOrder implements Comparable<OwnerOrder> {
    private OwnerBean owner;
    private boolean selected = false;

    public OwnerOrder(OwnerBean ownerBean, boolean selected) {
        this.selected = selected;
        this.owner = ownerBean;
    }

    /**
     * Suppose the names decode to "bob" and "Alice". "bob".compareToIgnoreCase("Alice") is
     * positive, so Alice sorts first.
     */
    public int compareTo(OwnerOrder ownerOrder) {
        if (ownerOrder.getOwner() == null) {
            return 1;
        }
        if (this.getOwner() == null) {
            return -1;
        }
        if (ownerOrder.getOwner().getName() == null) {
            return 1;
        }
        if (this.getOwner().getName() == null) {
            return -1;
        }
        return DataCodec.base64Decode(this.getOwner().getName()).compareToIgnoreCase(DataCodec.base64Decode(ownerOrder.getOwner().getName()));
    }

    public OwnerBean getOwner() {
        return this.owner;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
