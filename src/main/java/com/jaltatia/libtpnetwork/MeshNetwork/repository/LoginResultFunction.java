/*
 * Passes each LoginTMPResult, together with the retry flag fixed at construction, to
 * MeshNetworkRepository.handleLoginResult as an RxJava map step, then emits the same result object
 * unchanged.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;

import io.reactivex.functions.Function;

public final class LoginResultFunction implements Function {
    public final boolean isRetry;

    public LoginResultFunction(boolean isRetry) {
        this.isRetry = isRetry;
    }

    @Override
    public final Object apply(Object value) {
        LoginTMPResult result = (LoginTMPResult) value;
        MeshNetworkRepository.handleLoginResult(this.isRetry, result);
        return result;
    }
}
