/*
 * Renames an owner by passing the id and new name to the parental control repository for the
 * current network state. The request is subscribed with no callbacks, so this class publishes no
 * result of its own.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.detail;

import android.app.Application;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

public class OwnerNameViewModel extends BaseViewModel {
    private MeshParentalControlRepository parentalControlRepository;

    public OwnerNameViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        parentalControlRepository = ViewModelProviders.get(networkState, MeshParentalControlRepository.class);
    }

    public void renameOwner(String ownerId, String newName) {
        parentalControlRepository.renameOwner(ownerId, newName).subscribe();
    }
}
