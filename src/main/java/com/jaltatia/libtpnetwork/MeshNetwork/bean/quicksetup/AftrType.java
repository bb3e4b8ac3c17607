/*
 * String constants for the AFTR type, manual or auto. The annotation is kept only in source, so
 * nothing checks it at runtime.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The type of AFTR.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AftrType {
    String MANUAL = "manual";
    String AUTO = "auto";
}
