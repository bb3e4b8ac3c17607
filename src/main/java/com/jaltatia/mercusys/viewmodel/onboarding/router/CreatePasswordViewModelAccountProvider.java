/*
 * Serves as the kotlin Lazy initializer that CreatePasswordViewModel uses to get the device-side
 * account repository for its network context. LazyKt.lazy calls invoke on first access, so the
 * ViewModelProviders lookup waits until a password change is made.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MerNetwork.repository.system.MercusysAccountRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CreatePasswordViewModelAccountProvider extends Lambda<MercusysAccountRepository> implements Function0<MercusysAccountRepository> {
    final NetworkStateBase mercusysNetworkContext;

    CreatePasswordViewModelAccountProvider(NetworkStateBase mercusysNetworkContext) {
        super(0);
        this.mercusysNetworkContext = mercusysNetworkContext;
    }

    @Override
    public final MercusysAccountRepository invoke() {
        return ViewModelProviders.get(this.mercusysNetworkContext, MercusysAccountRepository.class);
    }
}
