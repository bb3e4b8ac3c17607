/*
 * Groups four character-class names as string constants; the annotation has source retention, so
 * only the constants remain after compiling.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PswCharSetType {
    public static final String LOWERCASE = "lowercase";
    public static final String NUMBER = "number";
    public static final String SYMBOL = "symbol";
    public static final String UPPERCASE = "uppercase";
}
