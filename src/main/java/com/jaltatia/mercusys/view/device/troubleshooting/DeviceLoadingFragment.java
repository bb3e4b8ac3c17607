/*
 * Shows a spinning progress wheel and a loading animation while the device page waits, with the
 * selected device's firmware version below them. onCreateView obtains the view model shared with
 * the parent fragment, onViewCreated binds the views, and onActivityCreated starts observing the
 * device and starts the animations. onDestroyView stops both animations and hides them.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPLoadingView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailV3ViewModel;

/**
 * 加载进度条页面
 */
public class DeviceLoadingFragment extends BaseFragment {
    private TPProgressWheel progressWheel;
    private TextView firmwareVersionText;
    private TPLoadingView loadingView;

    private DeviceDetailV3ViewModel viewModel;

    private void showLoading() {
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    private void observeFirmwareVersion() {
        // Observed with the fragment itself as lifecycle owner. A null device or an empty version
        // hides the firmware line; otherwise the version is formatted into device_firmware_ver.
        viewModel.getSelectedDevice().observe(this, new Observer<Device>() {
            @Override
            public void onChanged(Device device) {
                if(device == null || TextUtils.isEmpty(device.getSoftwareVersion())) {
                    firmwareVersionText.setVisibility(View.INVISIBLE);
                } else {
                    firmwareVersionText.setText(String.format(getString(R.string.device_firmware_ver), device.getSoftwareVersion()));
                }
            }
        });
        // Runs right after the observer is registered, whether or not a device has been delivered
        // yet.
        showLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeFirmwareVersion();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Fragment parentFragment = getParentFragment();
        // Same scoping as the other device pages: when nested, the parent fragment's view model is
        // used, so the pages share one instance.
        viewModel = ViewModelProviders.of(parentFragment == null ? this : parentFragment, new ViewModelFactory(this)).get(DeviceDetailV3ViewModel.class);
        return inflater.inflate(R.layout.fragment_device_loading, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the animations before super.onDestroyView releases the views.
        progressWheel.stopSpinning();
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();

        progressWheel.setVisibility(View.GONE);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, which runs before onActivityCreated, so the observer and
        // showLoading find them set.
        firmwareVersionText = view.findViewById(R.id.device_firmware_version_tv);
        progressWheel = view.findViewById(R.id.progress);
        loadingView = view.findViewById(R.id.loadingView);
    }
}
