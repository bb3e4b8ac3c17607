/*
 * Drives blocking and unblocking of network clients. blockDevices and unblockDevices send requests
 * and post outcomes to blockResultData and unblockResultData, and loadBlockList fetches the list
 * into blockListData. The synchronous getters read the block and client repositories directly.
 * Results are TMPDataWrapper values: code 0 and data on success, the ServiceException sub code and
 * null on that error, or 1 and null otherwise. The two write calls post nothing for errors
 * accepted by ApiException.isError1010.
 */
package com.jaltatia.mercusys.viewmodel.blacklist;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;
import io.reactivex.functions.Consumer;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBlockRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import app.device.features.NetworkStateBase;

import java.util.ArrayList;
import java.util.List;

public class BlockViewModel extends BaseViewModel {

    private MeshBlockRepository blockRepository;

    private MeshClientRepository clientRepository;


    private MutableLiveData<TMPDataWrapper<Boolean>> blockResultData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<List<DeviceBlockBean>>> blockListData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<Boolean>> unblockResultData = new MutableLiveData<>();

    public BlockViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        blockRepository = ViewModelProviders.get(networkStateBase, MeshBlockRepository.class);
        clientRepository = ViewModelProviders.get(networkStateBase, MeshClientRepository.class);
    }

    /**
     * Devices are identified by id strings here, while blockDevices takes full DeviceBlockBean
     * entries.
     */
    public void unblockDevices(List<String> deviceIdList) {
        blockRepository.unblockClients(deviceIdList).doOnNext(data -> unblockResultData.postValue(new TMPDataWrapper<>(0, data))).
                doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Returning early keeps the previous value in unblockResultData, so
                        // observers get no signal for this error.
                        if (ApiException.isError1010(throwable)) return;
                        if (throwable instanceof ServiceException) {
                            unblockResultData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
                        } else {
                            unblockResultData.postValue(new TMPDataWrapper<>(1, null));
                        }
                    }
                }).subscribe();
    }


    /**
     * Success and failure both go to blockResultData, separate from unblockResultData, so block
     * and unblock outcomes can be observed independently.
     */
    public void blockDevices(List<DeviceBlockBean> blockBeans) {
        blockRepository.blockClients(blockBeans).doOnNext(data -> blockResultData.postValue(new TMPDataWrapper<>(0, data)))
                .doOnError(throwable -> {
                    if (ApiException.isError1010(throwable))
                        return;
                    if (throwable instanceof ServiceException) {
                        blockResultData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
                    } else {
                        blockResultData.postValue(new TMPDataWrapper<>(1, null));
                    }
                }).subscribe();
    }


    public List<ClientBean> getClients() {
        return clientRepository.getAllClients();
    }

    public LiveData<TMPDataWrapper<Boolean>> getBlockResultData() {
        return blockResultData;
    }

    public List<DeviceBlockBean> getBlockedDevices() {
        return blockRepository.copyBlockList();
    }

    /**
     * A null result or a null client list still posts success with an empty list, so every
     * successful fetch gives observers code 0 with a non-null list.
     */
    public void loadBlockList() {
        blockRepository.fetchBlockList().doOnNext(deviceBlockListResult -> {
            List<DeviceBlockBean> deviceBlockBeans = new ArrayList<>();
            if (deviceBlockListResult != null && deviceBlockListResult.getClient_list() != null) {
                deviceBlockBeans.addAll(deviceBlockListResult.getClient_list());
            }
            blockListData.postValue(new TMPDataWrapper<>(0, deviceBlockBeans));
        }).doOnError(throwable -> {
            // Unlike the two write calls, no error is filtered through ApiException.isError1010;
            // every failure posts a code.
            if (throwable instanceof ServiceException)
                blockListData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
            else {
                blockListData.postValue(new TMPDataWrapper<>(1, null));
            }
        }).subscribe();
    }

    public LiveData<TMPDataWrapper<List<DeviceBlockBean>>> observeBlockList() {
        // Returns the repository's own LiveData, not blockListData, which loadBlockList posts to.
        return blockRepository.getBlockListData();
    }

    public boolean isMeshReady() {
        // False when the repository lookup returned null, instead of throwing.
        return blockRepository != null && blockRepository.isLoggedIn();
    }

    public LiveData<TMPDataWrapper<Boolean>> getUnblockResultData() {
        return unblockResultData;
    }

    public boolean isBlockSupported() {
        // Requires both flags, so blocking is offered only when the blacklist feature and mesh
        // support are both present.
        return featureSupport.isBlacklistSupported() && featureSupport.isMeshSupported();
    }

    public boolean isClientBlocked(ClientBean client) {
        return blockRepository.isBlocked(client);
    }
}
