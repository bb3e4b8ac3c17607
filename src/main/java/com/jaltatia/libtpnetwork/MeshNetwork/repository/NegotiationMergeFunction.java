/*
 * Passes the list and the NegotiationResult to MeshNetworkRepository.mergeNegotiation as an RxJava
 * BiFunction, then emits that same list object. It holds no state, so one shared INSTANCE serves
 * every caller.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class NegotiationMergeFunction implements BiFunction {
    public static final NegotiationMergeFunction INSTANCE = new NegotiationMergeFunction();

    private NegotiationMergeFunction() {
    }

    @Override
    public final Object apply(Object items, Object negotiation) {
        List list = (List) items;
        MeshNetworkRepository.mergeNegotiation(list, (NegotiationResult) negotiation);
        return list;
    }
}
