/*
 * Wraps a QsDslWanBean so Gson nests it under the "dsl_wan" key; the no-argument constructor
 * leaves it null until setDslWan is called.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;

public class DslWanParams {
    @SerializedName("dsl_wan")
    private QsDslWanBean dslWan;

    public DslWanParams() {

    }

    public DslWanParams(QsDslWanBean dslWan) {
        this.dslWan = dslWan;
    }

    public QsDslWanBean getDslWan() {
        return dslWan;
    }

    public void setDslWan(QsDslWanBean dslWan) {
        this.dslWan = dslWan;
    }
}
