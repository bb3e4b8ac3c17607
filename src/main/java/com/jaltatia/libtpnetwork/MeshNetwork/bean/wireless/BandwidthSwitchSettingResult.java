package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

/**
 * The reply to a bandwidth switch: the seconds until the switch takes effect, 0 when it has.
 */
public class BandwidthSwitchSettingResult {
    private int countdown;

    public int getCountdown() {
        return countdown;
    }
}
