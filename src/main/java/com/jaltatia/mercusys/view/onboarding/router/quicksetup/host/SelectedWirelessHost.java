/*
 * Pairs a chosen wireless host bean with a separate host name string; both stay null until their
 * setters run.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.host;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;

import java.io.Serializable;

/**
 * Marked Serializable, and nothing here keeps the name in step with the host.
 */
public final class SelectedWirelessHost implements Serializable {
    private String hostName;
    private WirelessHostBean host;

    public final String getHostName() {
        return this.hostName;
    }

    public final WirelessHostBean getHost() {
        return this.host;
    }

    public final void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public final void setHost(WirelessHostBean host) {
        this.host = host;
    }
}
