/*
 * Supplies the account repository for a network context as a Kotlin zero-argument function, so
 * `LazyKt.lazy` can look it up only when first needed.
 */
package com.jaltatia.mercusys.viewmodel.system;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MerNetwork.repository.system.MercusysAccountRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccountRepositoryFactory extends Lambda<MercusysAccountRepository> implements Function0<MercusysAccountRepository> {
	final NetworkStateBase networkContext;

	AccountRepositoryFactory(NetworkStateBase networkContext) {
		// The arity passed to `Lambda` is 0, matching `Function0`, whose `invoke` takes no
		// arguments.
		super(0);
		this.networkContext = networkContext;
	}

	@Override
	public final MercusysAccountRepository invoke() {
		return ViewModelProviders.get(networkContext, MercusysAccountRepository.class);
	}
}
