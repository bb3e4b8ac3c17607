/*
 * Singleton pairing function for two lists: both are passed to TCDeviceRepository.access$3100, and
 * the result is always the second list once that call has run on the pair.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class UserListMergeFunction implements BiFunction {
    public static final UserListMergeFunction INSTANCE = new UserListMergeFunction();

    private UserListMergeFunction() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        List list = (List) obj;
        List list2 = (List) obj2;
        TCDeviceRepository.access$3100(list, list2);
        return list2;
    }
}
