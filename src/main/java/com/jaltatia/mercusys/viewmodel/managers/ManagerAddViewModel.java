/*
 * Adds a cloud account as a manager on every device of the current network and reports the result
 * as an integer code in addResult. The constructor reads the current network once: a multi-device
 * network gives its master id as owner name and its online device names as targets. A single
 * device gives its own name for both. After a successful add, the owner's user info is refreshed
 * in the background. The owner info stored at construction lets callers reject adding the current
 * user's own account.
 */
package com.jaltatia.mercusys.viewmodel.managers;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.device.model.OwnerInfo;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManagerAddViewModel extends BaseViewModel {
    /**
     * Stays "" when there is no current network or its state is neither network kind.
     */
    private String ownerName;
    private List<String> managerNames;
    /**
     * null while a request is running, 0 on success, -99 when not logged in, a CloudException's
     * code, or -1 for any other error.
     */
    private MutableLiveData<Integer> addResult;
    private TCDeviceRepository deviceRepository;
    private OwnerInfo currentUserInfo;

    public ManagerAddViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);

        ownerName = "";
        managerNames = new ArrayList<>();
        addResult = new MutableLiveData<>();
        deviceRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCDeviceRepository.class);

        MeshNetworkManager networkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        NetworkStateBase currentNetwork = networkManager.getCurrentNetwork();
        if (currentNetwork != null){
            DeviceComponent state = currentNetwork.getState();
            List<String> deviceNames = null;
            if (state instanceof MultiDeviceNetwork) {
                MultiDeviceNetwork multiNetwork = (MultiDeviceNetwork) state;
                ownerName = multiNetwork.getMasterId();
                deviceNames = multiNetwork.getOnlineDeviceNames();
            } else if (state instanceof SingleDeviceNetwork) {
                SingleDeviceNetwork singleNetwork = (SingleDeviceNetwork) state;
                ownerName = singleNetwork.getName();
                // A single-device network targets only itself, so the one name is both owner and
                // target.
                deviceNames = new ArrayList<>(Collections.singleton(ownerName));
            }
            if (deviceNames != null) {
                managerNames.addAll(deviceNames);
            }
        }
        // Takes the LiveData value once, so it may be null and does not follow later updates.
        currentUserInfo = deviceRepository.ownerInfoLiveData(ownerName).getValue();
    }

    public void addManager(String deviceAccount){
        // Reports -99 at once and sends no request when the repository is not logged in.
        if (!deviceRepository.isLoggedIn()){
            addResult.setValue(-99);
            return;
        }
        // Uses the device names collected in the constructor. With an empty list the request still
        // goes out with no targets.
        deviceRepository.batchAddDeviceUsers(managerNames, deviceAccount)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Clears the previous result so observers can tell a new attempt from an
                        // old outcome.
                        addResult.setValue(null);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Fire-and-forget refresh of the owner's user info; its result and errors
                        // are not observed here.
                        deviceRepository.fetchDeviceUserInfo(ownerName)
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // postValue is used because completion and errors are delivered on the io
                        // thread.
                        addResult.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (error instanceof CloudException){
                            addResult.postValue(((CloudException)error).getErrorCode());
                        } else {
                            addResult.postValue(-1);
                        }
                    }
                });
    }

    /**
     * Returns false when no owner info was available at construction. Otherwise it returns whether
     * the account exactly matches the stored cloud user name.
     */
    public boolean isSameAccount(String account){
        if (currentUserInfo == null){
            return false;
        }
        return currentUserInfo.getCloudUserName().equals(account);
    }

    public LiveData<Integer> getAddResult() {
        return addResult;
    }

    public boolean isCloudAccount(){
        return featureSupport.isCloudAccount();
    }
}
