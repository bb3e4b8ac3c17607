/*
 * A Boolean field, so a value that is never set reads back as null rather than false.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

/**
 * Whether fast roaming is on.
 */
public class FastRoamingBean {
    private Boolean enable;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
