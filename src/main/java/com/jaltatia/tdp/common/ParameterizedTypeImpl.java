/*
 * Describes a generic type such as List<String> from its raw class, type arguments and owner, for
 * code that needs a java.lang.reflect.Type. Equality and hashing use all three parts.
 */
package com.jaltatia.tdp.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * A generic type built at run time, such as TDPResult&lt;T&gt; for a T known only as a Class.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;

    private final Type[] args;

    private final Type owner;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args, Type owner) {
        this.raw = raw;
        // Null arguments become an empty array, so equals and hashCode never see null.
        this.args = args != null ? args : new Type[0];
        this.owner = owner;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A copy is returned so callers cannot change the stored arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return owner;
    }

    @Override
    public boolean equals(Object o) {
        // Any ParameterizedType can be equal, not just this class, if its raw type, owner and
        // arguments match.
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return raw.equals(other.getRawType()) && Objects.equals(owner, other.getOwnerType())
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // A null owner hashes as 0. raw must not be null, or hashCode and equals throw.
        return Arrays.hashCode(args) ^ raw.hashCode() ^ Objects.hashCode(owner);
    }
}
