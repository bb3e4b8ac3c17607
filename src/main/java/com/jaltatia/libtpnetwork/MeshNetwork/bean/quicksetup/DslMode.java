/*
 * Source-only string constants for the DSL mode, adsl or vdsl.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DslMode {
    String ADSL = "adsl";
    String VDSL = "vdsl";
}
