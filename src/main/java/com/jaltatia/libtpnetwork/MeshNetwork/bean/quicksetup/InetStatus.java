/*
 * Source-only string constants for internet status: online, offline or limited.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The status of internet
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InetStatus {
    String ONLINE = "online";
    String OFFLINE = "offline";
    String LIMITED = "limited";
}
