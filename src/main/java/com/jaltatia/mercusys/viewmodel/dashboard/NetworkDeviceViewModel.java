/*
 * Gives a dashboard screen access to one MeshNetworkManager, looked up once at construction for
 * the cloud context active at that moment. Reads go straight to the manager: the current network's
 * state, a null-free copy of the device states, and a name per device component.
 * saveCurrentNetwork hands the manager's current network, with the active context, to
 * LifecycleActivityStack.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.core.LifecycleActivityStack;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkDeviceViewModel extends AndroidViewModel {

    private CompositeDisposable disposables;
    private MeshNetworkManager meshNetworkManager;

    public NetworkDeviceViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    @Override
    protected void onCleared() {
        clearDisposables();
        disposables.clear();
        super.onCleared();
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public DeviceComponent getCurrentDevice() {
        return meshNetworkManager.getCurrentNetwork().getState();
    }

    public List<DeviceComponent> getDeviceList() {
        // Copying into a new list lets the loop remove entries without touching the collection the
        // manager returned; for example, states [a, null, b] give [a, b].
        List<DeviceComponent> list = new ArrayList<>(meshNetworkManager.getDeviceStates());
        Iterator<DeviceComponent> iterator = list.iterator();
        while (iterator.hasNext()){
            if(iterator.next() == null){
                iterator.remove();
            }
        }
        return list;
    }

    public void saveCurrentNetwork(){
        // With no current network nothing is entered and the method returns quietly.
        if(meshNetworkManager.getCurrentNetwork() == null){
            return;
        }
        LifecycleActivityStack.enterNetwork(CloudContextManager.getActiveContext(), meshNetworkManager.getCurrentNetwork());
    }

    /**
     * Returns whatever setActiveDevice yields for this component; the manager is called again on
     * every request.
     */
    public String getDeviceName(DeviceComponent component){
        return meshNetworkManager.setActiveDevice(component);
    }
}
