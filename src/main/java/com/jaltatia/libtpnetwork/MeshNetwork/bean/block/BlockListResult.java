/*
 * Holds the block list returned for clients as a list of DeviceBlockBean entries, which starts out
 * empty.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.block;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlockListResult implements Serializable {
    private List<DeviceBlockBean> client_list = new ArrayList<>();

    public BlockListResult() {
    }

    public List<DeviceBlockBean> getClient_list() {
        return client_list;
    }

    public void setClient_list(List<DeviceBlockBean> client_list) {
        this.client_list = client_list;
    }
}
