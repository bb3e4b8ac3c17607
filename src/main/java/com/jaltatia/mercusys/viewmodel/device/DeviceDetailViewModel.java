/*
 * Backs a single-device detail screen. It holds the selected device and its network, and turns
 * repository calls for rebooting, removing and LED state into integer codes on LiveData that the
 * screen observes. setNetworkAndDevice or setSelectedDevice has to run first: the action methods
 * read currentDevice to choose the active-master flag, and isSelectedDeviceConnected reads
 * networkState. When that flag is passed to the repository, a currentDevice that is not a
 * MeshDeviceNode, including null, counts as the active master. The constructor also subscribes to
 * the repository's device result flow and mirrors each error code it carries into errorCode.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.session.CloudContextManager;
import app.core.cloud.repository.RepositoryFactory;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceRebootResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class DeviceDetailViewModel extends BaseViewModel {

    /**
     * Mirrors currentDevice for observers; setSelectedDevice is the only place that writes the
     * two, and it writes them together.
     */
    private MutableLiveData<Device> deviceLiveData = new MutableLiveData<>();

    /**
     * Shared by changeDeviceBlockStatus and rebootSelectedDevice: null when a request starts, 0 on
     * success, and otherwise 1, 9999, -1 or -99 depending on the path taken.
     */
    protected MutableLiveData<Integer> blockStatus = new MutableLiveData<>();

    /**
     * Written only by rebootDevice: null at subscription, 0 on success, or an error code chosen in
     * its error consumer.
     */
    protected MutableLiveData<Integer> rebootStatus = new MutableLiveData<>();

    /**
     * Network component from the last setNetworkAndDevice call; only isSelectedDeviceConnected
     * reads it.
     */
    private DeviceComponent networkState = null;

    protected Device currentDevice = null;

    /**
     * Holds only the constructor's device-result subscription, which onCleared clears.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    protected MeshDeviceRepository deviceRepository;

    private MeshNetworkRepository networkRepository;

    private MutableLiveData<Integer> rebootTime = new MutableLiveData<>();

    /**
     * Resolved once per instance from the active cloud context; its isReachable picks the cloud
     * branch of changeDeviceBlockStatus and the 0 LED state.
     */
    private MeshNetworkManager meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);

    private MutableLiveData<Integer> ledStatus = new MutableLiveData<>();

    private MediatorLiveData<Integer> errorCode = new MediatorLiveData<>();

    /**
     * The subscription runs on the computation scheduler, so the error code is delivered with
     * postValue rather than setValue.
     */
    public DeviceDetailViewModel(Application application, NetworkStateBase netcap) {
        super(application, netcap);
        deviceRepository = ViewModelProviders.get(netcap, MeshDeviceRepository.class);
        networkRepository = ViewModelProviders.get(netcap, MeshNetworkRepository.class);
        disposables.add(deviceRepository.getDeviceResultFlow()
                .subscribeOn(Schedulers.computation()).subscribe(new Consumer<TMPDataWrapper<List<TMPDeviceBean>>>() {
                    @Override
                    public void accept(TMPDataWrapper<List<TMPDeviceBean>> listTMPDataWrapper) {
                        errorCode.postValue(listTMPDataWrapper.getErrorCode());
                    }
                }));
    }

    public boolean isRepositoryBusy() {
        return deviceRepository.isLoading();
    }


    public boolean isFeatureEnabled() {
        return featureSupport.isDeviceEnabled();
    }

    /**
     * True only when networkState is a MultiDeviceNetwork whose isAllUnusable returns true; null
     * or any other component gives false.
     */
    public boolean isSelectedDeviceConnected() {
        return networkState instanceof MultiDeviceNetwork && ((MultiDeviceNetwork) networkState).isAllUnusable();
    }

    /**
     * Wraps the id in a one-element list for the list-based rebootDeviceList. The active-master
     * flag is read inside flatMap, so it reflects currentDevice at subscription time.
     */
    public void rebootDevice(String deviceId) {
        Observable.just(deviceId)
                .flatMap(new Function<String, ObservableSource<DeviceRebootResult>>() {
                    @Override
                    public ObservableSource<DeviceRebootResult> apply(String deviceId) {
                        List<String> stringList = new ArrayList<>();
                        stringList.add(deviceId);
                        return deviceRepository.rebootDeviceList(stringList, currentDevice instanceof MeshDeviceNode ? ((MeshDeviceNode) currentDevice).isActiveMaster() : true);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        // No subscribeOn precedes this, so setValue runs on the caller's thread
                        // and rebootDevice must be called from the main thread.
                        rebootStatus.setValue(null);
                    }
                })
                .subscribe(new Consumer<DeviceRebootResult>() {
                    @Override
                    public void accept(DeviceRebootResult tmpBaseResult) {
                        rebootTime.postValue(tmpBaseResult.getRebootTime());
                        rebootStatus.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Timeout and isError1008 errors share 9999, and a ServiceException
                        // reports its own sub-code. Any other failure, for example an IOException,
                        // gives 1.
                        if (throwable instanceof TimeoutException || ApiException.isError1008(throwable)) {
                            rebootStatus.postValue(9999);
                        } else if (throwable instanceof ServiceException) {
                            rebootStatus.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            rebootStatus.postValue(1);
                        }
                    }
                });
    }

    public void changeDeviceBlockStatus(String deviceId, boolean blocked) {
        // Devices the device repository holds are removed through it. Otherwise the cloud removal
        // is tried if the mesh manager is reachable, and if neither applies the result is -99 with
        // no request made.
        boolean isHiveClient = deviceRepository.containsDevice(deviceId);
        if (isHiveClient) {
            List<String> stringList = new ArrayList<>();
            stringList.add(deviceId);
            deviceRepository.removeDevices(stringList, blocked, currentDevice instanceof MeshDeviceNode ? ((MeshDeviceNode) currentDevice).isActiveMaster() : true)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) {
                            blockStatus.setValue(null);
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            blockStatus.postValue(0);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A lost connection while handling the active master counts as success
                            if (throwable instanceof TimeoutException) {
                                // Only a MeshDeviceNode that is the active master takes this
                                // success path; any other currentDevice, including a non-node,
                                // gets 9999.
                                if (currentDevice instanceof MeshDeviceNode && ((MeshDeviceNode) currentDevice).isActiveMaster()) {
                                    blockStatus.postValue(0);
                                    // Called with the current device's id, not with the deviceId
                                    // argument.
                                    networkRepository.updateDeviceAlias(currentDevice.getDeviceId());
                                } else {
                                    blockStatus.postValue(9999);
                                }
                            } else if (ApiException.isError1008(throwable)) {
                                if (currentDevice instanceof MeshDeviceNode && ((MeshDeviceNode) currentDevice).isActiveMaster()) {
                                    blockStatus.postValue(0);
                                    networkRepository.updateDeviceAlias(currentDevice.getDeviceId());
                                } else {
                                    blockStatus.postValue(9999);
                                }
                            } else {
                                blockStatus.postValue(1);
                            }
                        }
                    });
        } else if (meshNetworkManager.isReachable()) {
            // Runs on the io scheduler. Success posts 0 and any error posts -1, without the
            // sub-code mapping used in the branch above.
            networkRepository.removeCloudDevice(deviceId, currentDevice instanceof MeshDeviceNode ? ((MeshDeviceNode) currentDevice).isActiveMaster() : true)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action() {
                        @Override
                        public void run() {
                            blockStatus.postValue(0);
                            networkRepository.updateDeviceAlias(currentDevice.getDeviceId());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            blockStatus.postValue(-1);
                        }
                    });
        } else {
            // Synchronous setValue, so the main-thread requirement applies on this path too.
            blockStatus.setValue(-99);
        }
    }

    /**
     * Reports on blockStatus (null, then 0 or 1) and on rebootTime, not on rebootStatus. Every
     * write uses postValue, so no particular calling thread is required.
     */
    public void rebootSelectedDevice() {
        deviceRepository.rebootMesh()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        blockStatus.postValue(null);
                    }
                })
                .doOnNext(new Consumer<DeviceRebootResult>() {
                    @Override
                    public void accept(DeviceRebootResult tmpBaseResult) {
                        rebootTime.postValue(tmpBaseResult.getRebootTime());
                        blockStatus.postValue(0);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        blockStatus.postValue(1);
                    }
                }).subscribe();
    }

    /**
     * The only writer of currentDevice; setValue requires the main thread.
     */
    public void setSelectedDevice(Device device) {
        this.currentDevice = device;
        deviceLiveData.setValue(device);
    }

    /**
     * A null network gives a null device, and a MultiDeviceNetwork looks the id up with
     * findDevice. Any other component returns its own getDevice and ignores deviceId.
     */
    public void setNetworkAndDevice(DeviceComponent network, String deviceId) {
        this.networkState = network;

        Device device;
        if (network == null) {
            device = null;
        } else if (network instanceof MultiDeviceNetwork) {
            device = ((MultiDeviceNetwork) network).findDevice(deviceId);
        } else {
            device = network.getDevice();
        }

        setSelectedDevice(device);
    }

    public void updateLedStatus() {
        NetworkStateBase netcap = deviceRepository.getAccount();
        // Accounts that are not DeviceFeatures leave ledStatus unchanged.
        if (netcap instanceof DeviceFeatures) {
            boolean activeMaster = currentDevice instanceof MeshDeviceNode ? ((MeshDeviceNode) currentDevice).isActiveMaster() : true;
            // 0 takes precedence: a reachable mesh manager, a non-local connection and a connected
            // count of exactly 1. Otherwise an active master with isSelectedDeviceConnected true
            // gives 5, an active master alone gives 2, and any other device gives 4.
            if (meshNetworkManager.isReachable() && (!netcap.isLocalConnection()) && (((DeviceFeatures) netcap).getConnectedCount() == 1)) {
                ledStatus.setValue(0);
            } else if (activeMaster && isSelectedDeviceConnected()) {
                ledStatus.setValue(5);
            } else if (activeMaster) {
                ledStatus.setValue(2);
            } else if (!activeMaster) {
                ledStatus.setValue(4);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Only the constructor subscription is in this set; requests started by the action methods
        // are not added to it.
        disposables.clear();
        super.onCleared();
    }

    /**
     * Starts a device list fetch and discards the emitted result; observeOn moves only downstream
     * delivery to io, not the fetch itself.
     */
    public void syncDeviceState() {
        deviceRepository.getDeviceList()
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public LiveData<Device> getSelectedDevice() {
        return deviceLiveData;
    }

    /**
     * Returns the repository's LiveData directly; nothing here copies its value into networkState.
     */
    public LiveData<DeviceComponent> getNetworkState() {
        return networkRepository.getNetworkLiveData();
    }

    public String getSelectedDeviceId() {
        return currentDevice != null ? currentDevice.getDeviceId() : null;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<Integer> getRebootStatus() {
        return rebootStatus;
    }

    public LiveData<Integer> getRebootTime() {
        return rebootTime;
    }

    public LiveData<Integer> getBlockStatus() {
        return blockStatus;
    }

    public LiveData<Integer> getLedStatus() {
        return ledStatus;
    }

}
