package com.jaltatia.mercusys.view.device.troubleshooting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailV3ViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * A device's details ("device_id"): DeviceDetailV3ViewModel follows the network and selects the
 * device; the panel below follows its device state: loading while the device's details are
 * pending, the speed detail when it has speed, signal or clients to show, else the status page of
 * its internet state (a unit the router lists no status for is missing: not found).
 */
public class DeviceDetailV3Fragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the panel below shares it as its parent's view model.
        DeviceDetailV3ViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceDetailV3ViewModel.class);
        String deviceId = getArguments() == null ? null : getArguments().getString("device_id");
        com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders
                .get(viewModel.getNetworkContext(), MeshNetworkRepository.class).getNetworkLiveData()
                .observe(getViewLifecycleOwner(), network -> viewModel.setNetworkAndDevice(network, deviceId));
        viewModel.getDeviceStateData().observe(getViewLifecycleOwner(), state -> showPanel(panelFor(state)));
        return inflater.inflate(R.layout.fragment_device_detail_v3, container, false);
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

    private void showPanel(Class<? extends Fragment> panelClass) {
        Fragment current = getChildFragmentManager().findFragmentById(R.id.device_detail_panel);
        if (current != null && current.getClass() == panelClass) {
            return;
        }
        Fragment panel = Fragment.instantiate(requireContext(), panelClass.getName(), getArguments());
        getChildFragmentManager().beginTransaction().replace(R.id.device_detail_panel, panel).commit();
    }
}
