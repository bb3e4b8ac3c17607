/*
 * Backs a link priority sub-page: it hands out the client list and network data from shared
 * repositories, builds display names for linked devices, and sends an updated client list to the
 * device. Results of setPriority reach observers through getResultLiveData as a wrapper holding a
 * code and a value, with null posted while a request is starting.
 */
package com.jaltatia.mercusys.viewmodel.subpage;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.LinkedDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class SubPageLinkPriorityViewModel extends BaseViewModel {
    private MeshNetworkRepository networkRepository;
    private MeshClientRepository clientRepository;
    /**
     * Holds null while a request is starting, code 0 with the device's answer on success, and the
     * error sub-code or 1 on failure.
     */
    private MutableLiveData<TMPDataWrapper<Boolean>> linkPriorityResult = new MutableLiveData<>();

    public SubPageLinkPriorityViewModel(
            Application application, NetworkStateBase network) {
        super(application, network);
        new MutableLiveData<>();
        networkRepository = ViewModelProviders.get(network, MeshNetworkRepository.class);
        clientRepository = ViewModelProviders.get(network, MeshClientRepository.class);
    }

    public List<ClientBean> getClients() {
        return clientRepository.getAllClients();
    }

    public LiveData<DeviceComponent> getLinkPriorityData() {
        return networkRepository.getNetworkLiveData();
    }

    /*
     * Returns the connection type in parentheses, prefixed with the name of
     * the paired node when one matches the linked device.
     */
    public String getLinkedDeviceName(LinkedDeviceBean linkedDeviceBean) {
        MeshDeviceNode pairedDeviceNode = null;
        String connetionTypeString =
                ClientDisplayUtils.getConnectionTypeText(getApplication(), linkedDeviceBean);
        String connectionInfo = "";
        // The connection text is computed again for the argument. When it is null, the suffix
        // stays empty, and the result can be a bare node name or an empty string.
        if (connetionTypeString != null) {
            connectionInfo =
                    getApplication().getString(
                            R.string.common_str_with_parenthesis,
                            ClientDisplayUtils.getConnectionTypeText(getApplication(), linkedDeviceBean));
        }

        // Node names are looked up only when the account object also implements DeviceFeatures;
        // any other account yields just the suffix.
        DeviceFeatures deviceFeatures =
                clientRepository.getAccount() instanceof DeviceFeatures
                        ? (DeviceFeatures) clientRepository.getAccount()
                        : null;
        if (deviceFeatures != null) {
            List<MeshDeviceNode> deviceNodeList = deviceFeatures.getDevice().getDevices();
            if (deviceNodeList != null && deviceNodeList.size() > 0) {
                // There is no break, so when several nodes share the linked device id the last one
                // wins. For example, two nodes with that id named A then B produce B followed by
                // the suffix.
                for (int i = 0; i < deviceNodeList.size(); i++) {
                    if (linkedDeviceBean.getDevice_id().equals(deviceNodeList.get(i).getDeviceId())) {
                        pairedDeviceNode = deviceNodeList.get(i);
                    }
                }
            }
            if (pairedDeviceNode != null) {
                return pairedDeviceNode.getDeviceName() + connectionInfo;
            }
        }

        return connectionInfo;
    }

    public LiveData<TMPDataWrapper<Boolean>> getResultLiveData() {
        return linkPriorityResult;
    }

    public void setPriority(List<ClientBean> clientBeans) {
        clientRepository
                .setClientParams(clientBeans)
                .doOnSubscribe(
                        t -> {
                            // Posting null on subscribe clears any earlier result, so observers
                            // must treat null as pending rather than as an outcome.
                            linkPriorityResult.postValue(null);
                        })
                .subscribe(
                        result -> {
                            linkPriorityResult.postValue(new TMPDataWrapper<>(0, result));
                        },
                        error -> {
                            // Error 1010 posts nothing, leaving the null posted on subscribe as
                            // the last value.
                            if (ApiException.isError1010(error)) {
                                return;
                            }
                            if (error instanceof ServiceException) {
                                ServiceException ex = (ServiceException) error;
                                linkPriorityResult.postValue(new TMPDataWrapper<>(ex.getSubCode(), null));
                            } else {
                                // Errors that carry no sub-code are reported as code 1, distinct
                                // from the success code 0.
                                linkPriorityResult.postValue(new TMPDataWrapper<>(1, null));
                            }
                        });
    }
}
