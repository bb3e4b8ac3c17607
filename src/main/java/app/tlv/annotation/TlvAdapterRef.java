/*
 * Runtime-retained annotation for fields and types that holds one class reference, readable
 * through reflection.
 */
package app.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于指定 Adapter
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface TlvAdapterRef {

    Class<?> value();
}
