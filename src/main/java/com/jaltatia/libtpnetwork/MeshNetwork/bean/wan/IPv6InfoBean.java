/*
 * Pairs the IPv6 LAN and WAN settings with an on/off flag in one Serializable holder.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;

import java.io.Serializable;

public class IPv6InfoBean implements Serializable {

    /**
     * This is a primitive boolean, so it reads false until setEnable is called, while the two
     * parts start as null.
     */
    private boolean enable;
    private IPv6LanBean iPv6LanBean;
    private IPv6WanBean iPv6WanBean;

    public IPv6LanBean getIPv6LanBean() {
        return iPv6LanBean;
    }

    public IPv6WanBean getIPv6WanBean() {
        return iPv6WanBean;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIPv6LanBean(IPv6LanBean iPv6LanBean) {
        this.iPv6LanBean = iPv6LanBean;
    }

    public void setIPv6WanBean(IPv6WanBean iPv6WanBean) {
        this.iPv6WanBean = iPv6WanBean;
    }
}
