package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.io.Serializable;

/**
 * The DSL line of an internet status report: its mode, one of the {@link DslMode} values.
 */
public class InternetDslBean implements Serializable {
    @DslMode
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(@DslMode String mode) {
        this.mode = mode;
    }
}
