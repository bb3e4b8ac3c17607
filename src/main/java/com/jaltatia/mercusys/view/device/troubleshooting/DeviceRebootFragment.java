/*
 * Plays a reboot progress animation and then leaves for the next screen. The reboot time and
 * device id come either from fragment arguments or from the shared view model, and either way
 * showRebootTime starts a chain. After 1.5 s the progress view fills and moves to center, then a
 * wheel spins for about the reboot time, and then a one-shot success gif plays. When the gif ends
 * it opens MainActivity, or router onboarding after a reset. deviceId, isMasterDevice and
 * fromReset are stored before the chain ends and are read when the final intent is built.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.content.Intent;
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
import com.jaltatia.libtpcontrols.TPDownloadProgressV2View;
import com.jaltatia.libtpcontrols.TPGifView;
import com.jaltatia.libtpcontrols.TPLoadingView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.router.RouterOnboardingActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailV3ViewModel;

/**
 * 设备重启中页面.
 */
public class DeviceRebootFragment extends BaseFragment {
    private TPProgressWheel progressWheel;
    private TextView firmwareVersionText;
    private TPLoadingView loadingView;
    private TPDownloadProgressV2View downloadProgressView;
    private TPGifView gifView;
    private TextView timeTipText;

    private DeviceDetailV3ViewModel viewModel;

    private String deviceId;
    private boolean isMasterDevice;
    /**
     * -1 means no time is known yet; the view-model path accepts a value only while this is still
     * -1.
     */
    private int rebootTime = -1;
    /**
     * Cached so onDestroy can remove the same instance from the handler.
     */
    private Runnable delayedRunnable = null;
    private boolean fromReset = false;

    private void bindViews(@NonNull ViewGroup view) {
        firmwareVersionText = view.findViewById(R.id.device_firmware_version_tv);
        timeTipText = view.findViewById(R.id.tv_time_tip);
        progressWheel = view.findViewById(R.id.progress);
        loadingView = view.findViewById(R.id.loadingView);
        gifView = view.findViewById(R.id.gifView);
        downloadProgressView = view.findViewById(R.id.downloadProgress);
    }

    private void startProgressAnimation() {
        downloadProgressView.reset();
        downloadProgressView.showProgressStyle();

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();

        gifView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();

        // Five seconds are taken off times above 5: a rebootTime of 90 waits 85000 ms before
        // onRebootComplete, while 3 stays at 3000 ms.
        int time = rebootTime;
        if (rebootTime > 5) {
            time = rebootTime - 5;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRebootComplete();
            }
        }, time * 1000);
    }

    private Runnable getCompleteRunnable() {
        // Built once and reused. It fills the progress view to its max, and when the listener
        // reports max it moves the view to center and starts the wheel phase once that move
        // completes.
        if (delayedRunnable == null) {
            delayedRunnable = () -> {
                downloadProgressView.setProgress(downloadProgressView.getMaxProgress());
                downloadProgressView.setOnProgressListener(progress -> {
                    if (progress == downloadProgressView.getMaxProgress()) {
                        downloadProgressView.moveToCenter();
                        downloadProgressView.setOnMoveToCenterCallback(() -> startProgressAnimation());
                    }
                });
            };
        }

        return delayedRunnable;
    }

    private void startSuccessAnimation() {
        downloadProgressView.reset();
        // The gif is hidden so only the progress view shows until the success gif appears later.
        downloadProgressView.showCenterStyle();
        gifView.setVisibility(View.GONE);
        handler.postDelayed(getCompleteRunnable(), 1500);
    }

    private void showRebootTime() {
        // Times over 59 s show a minute tip without the number, 1 to 59 are formatted into the
        // seconds tip, and 0 or less leaves the text as it is. The animation starts in every case.
        if (rebootTime > 0) {
            if (rebootTime > 59) {
                timeTipText.setText(getString(R.string.device_aria_reboot_time_minute_tip));
            } else {
                timeTipText.setText(String.format(getString(R.string.device_aria_reboot_time_second_tip), rebootTime));
            }
        }
        startSuccessAnimation();
    }

    private void loadRebootInfo() {
        // Arguments take priority: the device is treated as master, the firmware line stays
        // hidden, and the view model is not observed at all.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isMasterDevice = true;
            deviceId = bundle.getString("deviceId", "");
            rebootTime = bundle.getInt("rebootTime", -1);
            fromReset = bundle.getBoolean("is_from_reset", false);
            firmwareVersionText.setVisibility(View.INVISIBLE);
            showRebootTime();
            return;
        }

        viewModel.getSelectedDevice().observe(getViewLifecycleOwner(), new Observer<Device>() {
            @Override
            public void onChanged(Device device) {
                if(device != null) {
                    deviceId = device.getDeviceId();
                    // A plain Device counts as master; a mesh node counts only when it is the
                    // active master.
                    isMasterDevice = !(device instanceof MeshDeviceNode) || ((MeshDeviceNode) device).isActiveMaster();

                    showFirmwareVersion(device.getSoftwareVersion());
                } else {
                    firmwareVersionText.setVisibility(View.INVISIBLE);
                }
            }
        });

        viewModel.getRebootTime().observe(getViewLifecycleOwner(), time -> {
            // Only the first reported reboot time is used
            if (rebootTime == -1 && null != time) {
                rebootTime = time;
                showRebootTime();
            }
        });
    }

    private void showFirmwareVersion(String version) {
        if(TextUtils.isEmpty(version)) {
            firmwareVersionText.setVisibility(View.INVISIBLE);
        } else {
            firmwareVersionText.setVisibility(View.VISIBLE);
            firmwareVersionText.setText(String.format(getString(R.string.device_firmware_ver), version));
        }
    }

    public void onRebootComplete() {
        // Acts only while the wheel is spinning. The callback waits for the wheel to report
        // progress 1.0 before swapping the loading view for the success gif.
        if (progressWheel != null && progressWheel.isSpinning()) {
            progressWheel.stopSpinning();
            progressWheel.setCallback(progress -> {
                if (progress == 1.0F) {
                    loadingView.setVisibility(View.GONE);

                    // The success gif plays a single time, so its completed listener leads to one
                    // navigation.
                    gifView.setTimes(1);
                    gifView.setMovieResource(R.raw.loading_success);
                    gifView.setVisibility(View.VISIBLE);

                    loadingView.stopLoading();
                    gifView.setOnCompletedListener(() -> {
                        Intent intent;
                        // After a reset the flag is passed on to router onboarding; otherwise
                        // MainActivity gets the rebooted device id and master flag, and the
                        // screens above it are cleared.
                        if (fromReset) {
                            intent = new Intent(getActivity(), RouterOnboardingActivity.class);
                            intent.putExtra("is_from_reset", true);
                        } else {
                            intent = new Intent(getContext(), MainActivity.class);
                            intent.putExtra("reboot_device_id", deviceId);
                            intent.putExtra("is_master_device", isMasterDevice);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                    });
                    // The wheel is hidden 300 ms after the gif appears.
                    handler.postDelayed(() -> progressWheel.setVisibility(View.GONE), 300);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadRebootInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Fragment parentFragment = getParentFragment();
        viewModel = ViewModelProviders.of(parentFragment == null ? this : parentFragment, new ViewModelFactory(this)).get(DeviceDetailV3ViewModel.class);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_device_reboot_v3, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Only the cached completion runnable is removed here.
        if (delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
        super.onDestroy();
    }
}
