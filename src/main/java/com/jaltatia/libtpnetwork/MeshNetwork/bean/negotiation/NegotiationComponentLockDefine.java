/*
 * Five single-bit flags that can be OR-ed together; for example, LOCK_BIT_1 | LOCK_BIT_3 equals 5.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation;

public class NegotiationComponentLockDefine {
    public static final int LOCK_BIT_1 = 1 << 0;
    public static final int LOCK_BIT_2 = 1 << 1;
    public static final int LOCK_BIT_3 = 1 << 2;
    public static final int LOCK_BIT_4 = 1 << 3;
    public static final int LOCK_BIT_5 = 1 << 4;
}
