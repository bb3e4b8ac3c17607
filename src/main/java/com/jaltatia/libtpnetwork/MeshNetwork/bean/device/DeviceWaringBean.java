/*
 * Wraps a single WarningMsg with no key mapping of its own, so Gson uses the field name "msg".
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import app.common.database.model.WarningMsg;

public class DeviceWaringBean {
    private WarningMsg msg;

    public WarningMsg getMsg() {
        return this.msg;
    }

    public void setMsg(WarningMsg msg) {
        this.msg = msg;
    }
}
