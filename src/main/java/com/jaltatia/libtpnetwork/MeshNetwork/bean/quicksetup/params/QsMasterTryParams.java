package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;

import java.io.Serializable;

/**
 * The WAN settings to try on the master before quick setup applies them, under the key
 * QsMasterParams sends them with.
 */
public class QsMasterTryParams implements Serializable {
    private QsWanBean wan;

    public QsMasterTryParams(QsWanBean wan) {
        this.wan = wan;
    }
}
