package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation;

import java.io.Serializable;

/**
 * The Internet provider a device was made for, as written in "extra_isp"; provider is its short
 * name, such as "rise" or "zain".
 */
public class ProviderExtraBean implements Serializable {
    private String provider;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
