/*
 * Holds one int version; the only constructor requires it, so no instance exists without an
 * explicit version.
 */
package com.jaltatia.libtpnetwork.MerNetwork.bean.parentalcontrol.params;

public final class MerOwnerDefaultWebsiteParams {
    private int version;

    public MerOwnerDefaultWebsiteParams(int version) {
        this.version = version;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
