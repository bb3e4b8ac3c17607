/*
 * Lists mesh nodes that can act as gateway and sends the gateway request for a chosen node with
 * the account's cloud credentials. getGatewayDevices recomputes its list each time the network
 * repository's LiveData changes. configureGateway encrypts the username and password with
 * RsaCrypto, Base64-encodes them and reports through waitTime: null as the request starts, the
 * result's wait time on success, and -1 on any failure.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.setup.RsaCrypto;
import app.devicelist.model.ClientInfo;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.result.DeviceGatewayResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DeviceGatewayViewModel extends BaseViewModel {

    private MeshDeviceRepository deviceRepository;

    private MeshNetworkRepository networkRepository;

    /**
     * -1 is posted both for an encryption failure before any request and for a failed request, so
     * observers see the same code for either.
     */
    private MutableLiveData<Integer> waitTime = new MutableLiveData<>();

    public DeviceGatewayViewModel(Application application, NetworkStateBase netcap) {
        super(application, netcap);

        deviceRepository = ViewModelProviders.get(netcap, MeshDeviceRepository.class);
        networkRepository = ViewModelProviders.get(netcap, MeshNetworkRepository.class);
    }

    public LiveData<List<ClientInfo>> getGatewayDevices() {
        // Each call wraps the repository LiveData in a new Transformations.map result; the mapping
        // function runs on the main thread whenever the source changes while it is observed.
        return Transformations.map(networkRepository.getNetworkLiveData(), new Function<DeviceComponent, List<ClientInfo>>() {
            @Override
            public List<ClientInfo> apply(DeviceComponent networkState) {
                List<ClientInfo> result = new ArrayList<>();
                // Any component that is not a MultiDeviceNetwork, including null, yields an empty
                // list.
                if (networkState instanceof MultiDeviceNetwork) {
                    List<MeshDeviceNode> list = ((MultiDeviceNetwork) networkState).getDevices();
                    for (MeshDeviceNode device : list) {
                        ClientInfo clientInfo = new ClientInfo(device);

                        boolean supported;
                        // When featureSupport accepts argument 4, support comes from the node's
                        // own isGatewaySupported. Otherwise it comes from DeviceModel looked up by
                        // model name, which falls back to a default for unknown models.
                        if (featureSupport.isDeviceUponAppSupported(4)) {
                            supported = device.isGatewaySupported();
                        } else {
                            supported = DeviceModel.findModelOrDefault(device.getDeviceModel()).isSupported();
                        }

                        // The selected flag carries gateway support into the filter below.
                        clientInfo.setSelected(supported);
                        // Kept if online, or if connected and supported; an offline node that is
                        // connected but unsupported is dropped.
                        if (clientInfo.isOnline()
                                || (clientInfo.isConnected() && clientInfo.isSelected())) {
                            result.add(clientInfo);
                        }
                    }
                }

                return result;
            }
        });
    }

    public LiveData<Integer> getWaitTime() {
        return waitTime;
    }

    public void configureGateway(String deviceId) {
        // Both credentials come from the cloud account of the repository's account context, and
        // either may be null.
        TCAccountBean contextInfo = networkRepository.getAccount().getContext().getAccount();
        String cloudUsername = contextInfo.getCloudUserName();
        String cloudPassword = contextInfo.getPassword();

        byte[] encryptUsername = RsaCrypto.encrypt(cloudUsername);
        byte[] encryptPassword = RsaCrypto.encrypt(cloudPassword);
        // A missing credential stays null (the request then carries no cloud account); one that
        // exists but cannot be encrypted fails the request rather than going out in plain text.
        if ((cloudUsername != null && encryptUsername == null)
                || (cloudPassword != null && encryptPassword == null)) {
            waitTime.postValue(-1);
            return;
        }
        if (encryptUsername != null) {
            // NO_WRAP yields the Base64 text without line breaks.
            cloudUsername = Base64.encodeToString(encryptUsername, Base64.NO_WRAP);
        }
        if (encryptPassword != null) {
            cloudPassword = Base64.encodeToString(encryptPassword, Base64.NO_WRAP);
        }

        deviceRepository.setGateway(deviceId, cloudUsername, cloudPassword)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable task) {
                        // Runs on the calling thread because no subscribeOn precedes it, so
                        // configureGateway must be called on the main thread.
                        waitTime.setValue(null);
                    }
                }).subscribe(new Consumer<DeviceGatewayResult>() {
                    @Override
                    public void accept(DeviceGatewayResult result) {
                        waitTime.postValue(result.getWaitTime());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        waitTime.postValue(-1);
                    }
                });
    }
}
