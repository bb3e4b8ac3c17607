package com.jaltatia.libtpnetwork.MeshNetwork.bean.synchronize.params;

/**
 * The app's locale, one of the cloud e-mail locales, sent when a device synchronizes.
 */
public class SyncParams {
    private String locale;

    public SyncParams(String locale) {
        this.locale = locale;
    }
}
