package com.jaltatia.mercusys.view.device.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * A device's details ("device_id"): DeviceDetailViewModel follows the network and selects the device; the status panel below reads it.
 */
public class DeviceDetailFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the panel below shares it as its parent's view model.
        DeviceDetailViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceDetailViewModel.class);
        String deviceId = getArguments() == null ? null : getArguments().getString("device_id");
        com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders
                .get(viewModel.getNetworkContext(), MeshNetworkRepository.class).getNetworkLiveData()
                .observe(getViewLifecycleOwner(), network -> viewModel.setNetworkAndDevice(network, deviceId));
        return inflater.inflate(R.layout.fragment_device_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Fragment panel = Fragment.instantiate(requireContext(), NormalStatusFragment.class.getName(), getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.device_detail_panel, panel).commit();
        }
    }
}
