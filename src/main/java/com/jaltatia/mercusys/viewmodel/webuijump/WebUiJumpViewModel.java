/*
 * Supplies the IP address of the first device in the mesh device repository's cached list. The
 * repository is looked up once, through ViewModelProviders keyed on the network state given to the
 * constructor.
 */
package com.jaltatia.mercusys.viewmodel.webuijump;

import android.app.Application;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.util.List;

public class WebUiJumpViewModel extends BaseViewModel {

    private MeshDeviceRepository deviceRepository;
    public WebUiJumpViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        deviceRepository = ViewModelProviders.get(networkState, MeshDeviceRepository.class);
    }

    /**
     * Returns null, not an empty string, when no devices are cached, so callers must check for
     * null before using the result; the repository's cache order decides which device counts as
     * first.
     */
    public String getFirstDeviceIp() {
        List<TMPDeviceBean> list = deviceRepository.getCachedDevices();
        if (!list.isEmpty()) {
            return list.get(0).getIp();
        }
        return null;
    }
}
