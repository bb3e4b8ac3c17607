/*
 * String constants for a bandwidth-switch status; the annotation has source retention, so it is
 * dropped when the code is compiled.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BandwidthStatusType {
    public static final String FAIL = "fail";
    public static final String SUCCESS = "success";
    public static final String SWITCHING = "switching";
}
