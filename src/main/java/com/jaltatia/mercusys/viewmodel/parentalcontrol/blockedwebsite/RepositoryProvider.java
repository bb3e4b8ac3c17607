/*
 * Supplies the parental-control repository for the blocked-website view model's Kotlin lazy. It
 * looks the repository up through ViewModelProviders with the stored network context each time
 * invoke is called.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.blockedwebsite;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryProvider extends Lambda<MeshParentalControlRepository> implements Function0<MeshParentalControlRepository> {
   final NetworkStateBase mercusysNetworkContext;

   RepositoryProvider(NetworkStateBase mercusysNetworkContext) {
      // Passes arity 0 to the Kotlin Lambda base, matching Function0's no-argument invoke.
      super(0);
      this.mercusysNetworkContext = mercusysNetworkContext;
   }

   @Override
   public final MeshParentalControlRepository invoke() {
      return ViewModelProviders.get(this.mercusysNetworkContext, MeshParentalControlRepository.class);
   }

}
