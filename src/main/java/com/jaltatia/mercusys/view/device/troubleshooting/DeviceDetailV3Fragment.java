package com.jaltatia.mercusys.view.device.troubleshooting;

import androidx.fragment.app.Fragment;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.view.device.status.DeviceDetailFragment;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailViewModel;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailV3ViewModel;

/**
 * A device's details ("device_id"): DeviceDetailV3ViewModel follows the network and selects the
 * device; the panel below follows its device state: loading while the device's details are
 * pending, the speed detail when it has speed, signal or clients to show, else the status page of
 * its internet state (a unit the router lists no status for is missing: not found).
 */
public class DeviceDetailV3Fragment extends DeviceDetailFragment {

    @Override
    protected Class<? extends DeviceDetailViewModel> viewModelClass() {
        return DeviceDetailV3ViewModel.class;
    }

    @Override
    protected void followPanel(DeviceDetailViewModel viewModel) {
        ((DeviceDetailV3ViewModel) viewModel).getDeviceStateData()
                .observe(getViewLifecycleOwner(), state -> showPanel(panelFor(state)));
        // The units' and clients' lists loaded once: then a unit with no signal source and no
        // clients shows the page of its state rather than loading for good.
        ((DeviceDetailV3ViewModel) viewModel).refreshSpeedAndState();
    }

    private static Class<? extends Fragment> panelFor(DeviceDetailV3ViewModel.DeviceState state) {
        if (state.isLinked()) {
            return DeviceLoadingFragment.class;
        }
        if (state.isMesh()) {
            return DeviceSpeedDetailFragment.class;
        }
        Device device = state.getDevice();
        if (device == null || device.getInetErrorMsg() == null) {
            return DeviceLoadingFragment.class;
        }
        switch (device.getInetErrorMsg()) {
            case INTERNET_WELL:
            case LTE_BACKUP_ONLINE:
            case MOBILE_5G_BACKUP_ONLINE:
                return MeshHealthCheckFragment.class;
            case INTERNET_UNPLUGGED:
                return WanUnableToConnectFragment.class;
            case INTERNET_WITH_IP_PPTP:
                return DeviceStatusPptpL2tpFragment.class;
            case INTERNET_PPTP_ISP_NO_RESPOND_ERROR_DYNAMIC_IP:
                return PptpL2tpDynamicIpTroubleShooting.class;
            case INTERNET_PPTP_ISP_NO_RESPOND_ERROR_STATIC_IP:
                return PptpL2tpStaticIpTroubleShooting.class;
            case INTERNET_UNKNOWN_SLAVE:
                return DecoReplugTroubleShooting.class;
            case INTERNET_MISSING:
                return DecoNotFoundFragment.class;
            default:
                return UnknownErrorFragment.class;
        }
    }
}
