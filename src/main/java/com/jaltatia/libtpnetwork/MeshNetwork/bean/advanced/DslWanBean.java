/*
 * Gson wrapper that pairs a QsDslWanBean under dsl_wan with a mode string under trained_xdsl_mode.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;

public class DslWanBean {

    /**
     * Reuses the DSL WAN bean type from the quicksetup package.
     */
    @SerializedName("dsl_wan")
    private QsDslWanBean dslWan;

    @SerializedName("trained_xdsl_mode")
    private String trainedMode;

    public QsDslWanBean getDslWan() {
        return dslWan;
    }

    public String getTrainedMode() {
        return trainedMode;
    }

    public void setDslWan(QsDslWanBean dslWan) {
        this.dslWan = dslWan;
    }

    public void setTrainedMode(String trainedMode) {
        this.trainedMode = trainedMode;
    }
}
