package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;

import java.io.Serializable;

/**
 * Applies the internet settings on their own: a WAN with its VLAN and MAC clone, or a DSL WAN.
 * Fields left null are not sent.
 */
public class QsWanParams implements Serializable {

    private QsWanBean wan;

    @SerializedName("dsl_wan")
    private QsDslWanBean dslWan;

    private QsVlanBean vlan;

    @SerializedName("mac_clone")
    private QsMacCloneBean macClone;

    public QsWanParams(QsDslWanBean dslWan) {
        this.dslWan = dslWan;
    }

    public QsWanParams(QsWanBean wan, QsVlanBean vlan, QsMacCloneBean macClone) {
        this.wan = wan;
        this.vlan = vlan;
        this.macClone = macClone;
    }
}
