package com.jaltatia.libtpnetwork.MerNetwork.repository.system;

import app.device.features.NetworkStateBase;
import app.error.CodedException;

import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.LoginAuthParams;
import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.VerifyOldPwdParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Completable;

import kotlin.jvm.internal.Intrinsics;

public final class MercusysAccountRepository extends ViewModel {
    /**
     * The null check runs only after super, so a null context reaches the superclass constructor
     * before it is rejected here.
     */
    public MercusysAccountRepository(NetworkStateBase mercusysNetworkContext) {
        super(mercusysNetworkContext);
        Intrinsics.checkNotNullParameter(mercusysNetworkContext, "mercusysNetworkContext");
    }

    /**
     * Sends authBean under request code -8190. The String reply is discarded, so callers see only
     * completion or the request's error, the router's refusal (a non-zero error code) among them.
     */
    public final Completable changePassword(LoginAuthParams authBean) {
        Intrinsics.checkNotNullParameter(authBean, "authBean");
        Completable completable = this.service.send((short) -8190, authBean, String.class).flatMapCompletable(MercusysAccountRepository::refusal);
        Intrinsics.checkNotNullExpressionValue(completable, "service.send\u2026ss.java).ignoreElements()");
        return completable;
    }

    /**
     * Follows the same pattern with code -8189. Only the verification's success or failure reaches
     * the caller.
     */
    public final Completable verifyOldPassword(VerifyOldPwdParams oldPwdParams) {
        Intrinsics.checkNotNullParameter(oldPwdParams, "oldPwdParams");
        Completable completable = this.service.send((short) -8189, oldPwdParams, String.class).flatMapCompletable(MercusysAccountRepository::refusal);
        Intrinsics.checkNotNullExpressionValue(completable, "service.send\u2026ss.java).ignoreElements()");
        return completable;
    }

    /** Completes when the router took the request, else fails with the router's error code. */
    private static Completable refusal(TMPResult<String> result) {
        return result.getErrorCode() == 0 ? Completable.complete()
                : Completable.error(new CodedException(result.getErrorCode(), result.getMsg()));
    }
}
