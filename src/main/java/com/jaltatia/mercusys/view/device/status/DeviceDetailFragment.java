/*
 * onCreateView takes the view model from viewModelClass and feeds it each network emission from
 * MeshNetworkRepository together with the device_id argument. It also titles the activity with the
 * selected device's name. followPanel observes the selected device, maps it with panelFor, and
 * passes the class to showPanel, which swaps the child fragment in device_detail_panel. Subclasses
 * can change the view model class, the panel logic or the swap through the three protected
 * methods.
 */
package com.jaltatia.mercusys.view.device.status;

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
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * A device's details ("device_id"): DeviceDetailViewModel follows the network and selects the device; the status panel below
 * reads it, chosen by the device's internet state: well, weak, strong error, unplugged, else the unknown error.
 */
public class DeviceDetailFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the panel below shares it as its parent's view model.
        DeviceDetailViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(viewModelClass());
        // Without arguments the id is null, and setNetworkAndDevice receives it as is.
        String deviceId = getArguments() == null ? null : getArguments().getString("device_id");
        com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders
                .get(viewModel.getNetworkContext(), MeshNetworkRepository.class).getNetworkLiveData()
                .observe(getViewLifecycleOwner(), network -> viewModel.setNetworkAndDevice(network, deviceId));
        followPanel(viewModel);
        // The page is titled with the unit's name.
        viewModel.getSelectedDevice().observe(getViewLifecycleOwner(), device -> {
            if (device != null) requireActivity().setTitle(device.getDeviceName());
        });
        return inflater.inflate(R.layout.fragment_device_detail, container, false);
    }

    protected Class<? extends DeviceDetailViewModel> viewModelClass() {
        return DeviceDetailViewModel.class;
    }

    protected void followPanel(DeviceDetailViewModel viewModel) {
        viewModel.getSelectedDevice().observe(getViewLifecycleOwner(), device -> showPanel(panelFor(device)));
    }

    /**
     * A null device or a null error shows the normal panel, as do the LTE and 5G backup-online
     * states. For example, INTERNET_UNPLUGGED maps to the unplugged panel, and any state not
     * listed maps to the unknown-error panel.
     */
    private static Class<? extends Fragment> panelFor(Device device) {
        if (device == null || device.getInetErrorMsg() == null) {
            return NormalStatusFragment.class;
        }
        switch (device.getInetErrorMsg()) {
            case INTERNET_WELL:
            case LTE_BACKUP_ONLINE:
            case MOBILE_5G_BACKUP_ONLINE:
                return NormalStatusFragment.class;
            case INTERNET_WEAK:
                return WeakStatusFragment.class;
            case INTERNET_STRONG:
                return StrongErrorStatusFragment.class;
            case INTERNET_UNPLUGGED:
                return UnpluggedErrorStatusFragment.class;
            default:
                return UnknownErrorStatusFragment.class;
        }
    }

    protected void showPanel(Class<? extends Fragment> panelClass) {
        Fragment current = getChildFragmentManager().findFragmentById(R.id.device_detail_panel);
        // Skipping a panel of the same class stops repeated emissions, such as two INTERNET_WELL
        // updates in a row, from recreating it.
        if (current != null && current.getClass() == panelClass) {
            return;
        }
        // The panel gets this fragment's own arguments, so it sees the same device_id.
        Fragment panel = Fragment.instantiate(requireContext(), panelClass.getName(), getArguments());
        // replace drops the old panel; commit is queued rather than run at once.
        getChildFragmentManager().beginTransaction().replace(R.id.device_detail_panel, panel).commit();
    }
}
