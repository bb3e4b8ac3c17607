/*
 * Passes each Integer value and the flag fixed at construction to
 * MeshParentalControlRepository.applyParentalFilter. It then keeps every item when the flag is
 * true and drops every item when it is false, whatever the value.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import io.reactivex.functions.Predicate;

public final class ParentalControlPredicate implements Predicate {
    public final boolean enabled;

    public ParentalControlPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean test(Object value) {
        boolean enabled = this.enabled;
        MeshParentalControlRepository.applyParentalFilter(enabled, (Integer) value);
        return enabled;
    }
}
