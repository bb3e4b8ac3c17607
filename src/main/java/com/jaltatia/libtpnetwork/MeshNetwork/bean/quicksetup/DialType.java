/*
 * String constants for the dial type, kept only in source. Several values differ from their names:
 * STATIC is "static_ip", DS_LITE is "dslite", IPV6_TO_IPV4 is "6to4". Compare against the
 * constants, not the names.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DialType {
    String PPPOE = "pppoe";
    String PPTP = "pptp";
    String STATIC = "static_ip";
    String L2TP = "l2tp";
    String DS_LITE = "dslite";
    String UNKNOWN = "unknown";
    String PPPOA = "pppoa";
    String IPOA = "ipoa";
    String IPV6_TO_IPV4 = "6to4";
    String V6_PLUS = "v6_plus";
    String PPPOEV6 = "pppoev6";
    String DYNAMIC_IPV6 = "dynamic_ipv6";
    String DYNAMIC = "dynamic_ip";
    String BRIDGE = "bridge";
}
