/*
 * String constants for the dial status. They are kept only in source, so any string still fits a
 * field annotated with it.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The status of dialing
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DialStatus {
    String CONNECTED = "connected";
    String DISCONNECTED = "disconnected";
    String DISCONNECTING = "disconnecting";
    String CONNECTING = "connecting";
    String NO_SERVICE = "no_service";
    String NO_SIGNAL = "no_signal";
    String UNKNOWN = "unknown";
}
