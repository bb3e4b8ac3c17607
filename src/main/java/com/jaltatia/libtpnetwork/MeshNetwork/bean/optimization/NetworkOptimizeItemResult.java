/*
 * Holds one flag, read from the JSON key "channel", for the optimize_item block of
 * NetworkScanResult.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.optimization;

public class NetworkOptimizeItemResult {
    private boolean channel;

    public boolean isChannel() {
        return channel;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }
}
