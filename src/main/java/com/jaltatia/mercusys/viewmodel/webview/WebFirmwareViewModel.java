/*
 * Opens the firmware upgrade screen for the mesh network that is current in the active cloud
 * context. The network manager is looked up once in the constructor from whichever context is
 * active at that moment, so a later change of active context does not reach this instance.
 */
package com.jaltatia.mercusys.viewmodel.webview;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;

public class WebFirmwareViewModel extends AndroidViewModel {
    private MeshNetworkManager meshNetworkManager;

    public WebFirmwareViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    public void openFirmwareUpgrade(Context context) {
        // getCurrentNetwork is read at call time, so the launched screen gets whichever network is
        // current when this is called.
        FirmwareActivityLauncher.startFirmwareActivity(context, this.meshNetworkManager.getCurrentNetwork());
    }
}
