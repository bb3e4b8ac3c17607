/*
 * Pairs the IPv4 LAN and WAN settings in a single holder that can be passed around as one
 * Serializable object.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;

import java.io.Serializable;

public class IPv4InfoBean implements Serializable, Cloneable {
    /**
     * Either part may be null until its setter is called, because nothing here fills them.
     */
    private IPv4LanBean iPv4LanBean;
    private IPv4WanBean iPv4WanBean;

    public IPv4LanBean getIPv4LanBean() {
        return iPv4LanBean;
    }

    public IPv4WanBean getIPv4WanBean() {
        return iPv4WanBean;
    }

    public void setIPv4LanBean(IPv4LanBean iPv4LanBean) {
        this.iPv4LanBean = iPv4LanBean;
    }

    public void setIPv4WanBean(IPv4WanBean iPv4WanBean) {
        this.iPv4WanBean = iPv4WanBean;
    }
}
