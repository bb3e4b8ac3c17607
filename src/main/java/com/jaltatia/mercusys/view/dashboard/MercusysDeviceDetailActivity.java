/*
 * Shows one device chosen on the list screen and lets the user unbind it. onCreate inflates the
 * layout, then the view model reads the launching intent and the name, model and MAC fields are
 * filled from its current network. The status row and unbind button appear only for some devices.
 * The unbind button opens a confirmation dialog, and confirming it shows a progress popup and
 * calls removeDevice on the view model. The outcome comes back through the action result LiveData
 * into handleUnbindResult. initViewModel must run before observeUnbindResult, because the observer
 * is attached to the view model's LiveData.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.DeviceDetailBinding;

import app.core.ui.viewmodel.ViewModelFactory;

import app.device.model.DeviceInfo;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.MercusysDeviceDetailViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

public final class MercusysDeviceDetailActivity extends BaseActivity {
    /**
     * Set in onCreate before any other method reads it.
     */
    private DeviceDetailBinding binding;
    /**
     * Built on the first unbind tap and reused after that. onDestroy dismisses it if it is still
     * showing.
     */
    private TpMaterialDialog unbindDialog;

    /**
     * Assigned only in initViewModel. Every other method dereferences it, so it must be set first.
     */
    private MercusysDeviceDetailViewModel viewModel;

    /**
     * Receives each value posted to the action result LiveData. It dismisses the loading popup on
     * both outcomes.
     */
    private final void handleUnbindResult(boolean success) {
        UiHelper.dismissLoadingPopup();
        if (success) {
            // The list screen opens this screen with request code 10 and, on this result, records
            // the selected network name before refreshing.
            setResult(RESULT_OK);
            finish();
            return;
        }

        // On failure the screen stays open and shows a generic snackbar, so the user can try
        // again.
        DeviceDetailBinding binding = this.binding;
        String commonFailed = getString(com.mercusys.halo.R.string.common_failed);
        UiHelper.showSnackbar(binding.getRoot(), commonFailed);
    }

    /**
     * The factory is given this activity. The intent is loaded into the view model before the
     * fields are filled from its current network.
     */
    private void initViewModel() {
        ViewModelFactory factory = new ViewModelFactory(this);
        viewModel = new ViewModelProvider(this, factory).get(MercusysDeviceDetailViewModel.class);
        this.viewModel.loadNetworkFromIntent(getIntent());
        refreshDeviceInfo();
    }

    /**
     * Reached only for a managed TDP device or a component account whose type is not mesh. Only
     * here are the status row, divider and unbind button made visible.
     */
    private void bindStatusViews() {
        DeviceDetailBinding binding = this.binding;

        int deviceStatusTextRes = this.viewModel.getDeviceStatusTextRes();
        binding.statusText.setText(deviceStatusTextRes);

        binding.statusLayout.setVisibility(View.VISIBLE);
        binding.statusDivider.setVisibility(View.VISIBLE);
        binding.unbindButton.setVisibility(View.VISIBLE);

        binding.unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardShowUnbindDialog(MercusysDeviceDetailActivity.this);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous observer reach the private result handler.
     */
    public static final void forwardUnbindResult(com.jaltatia.mercusys.view.dashboard.MercusysDeviceDetailActivity mercusysDeviceDetailActivity, boolean success) {
        mercusysDeviceDetailActivity.handleUnbindResult(success);
    }

    /**
     * Model and MAC come from the TDP mesh device when there is one, and otherwise from the
     * component account. If neither exists, both fields keep what the layout set.
     */
    private void refreshDeviceInfo() {
        initToolbar();

        // Both the toolbar title and the name field use getAlias. With no current network,
        // both get null.
        Device network = this.viewModel.getCurrentNetwork();
        String alias = null;
        if(network != null) {
            alias = network.getAlias();

        }
        setToolbarTitle(alias);

        DeviceDetailBinding binding = this.binding;

        binding.nameText.setText(alias);

        Device currentNetwork = this.viewModel.getCurrentNetwork();
        TDPMeshDevice tdpMeshDevice = null;
        if(currentNetwork != null) {
            tdpMeshDevice = currentNetwork.getTdpMeshDevice();
        }
        // The managed check applies only to TDP devices. Component accounts use the device type
        // test further down.
        if(tdpMeshDevice != null) {
            String rom = tdpMeshDevice.getDeviceModel();
            binding.modelText.setText(rom);

            binding.macText.setText(tdpMeshDevice.getMac());

            boolean networkManaged = this.viewModel.isNetworkManaged();
            if(networkManaged) {
                bindStatusViews();
            }

        } else {
            Device currentNetwork2 = this.viewModel.getCurrentNetwork();

            if(currentNetwork2 == null) {
                return;
            }

            DeviceInfo deviceInfo = currentNetwork2.getComponentAccount();
            if(deviceInfo == null) {
                return;
            }

            binding.modelText.setText(deviceInfo.getModel());

            this.binding.macText.setText(deviceInfo.getMac());

            String deviceType = deviceInfo.getDeviceType();

            // Mesh-type component accounts get no status row or unbind button.
            if(! deviceType.equals(Device.MESH_TYPE)) {
                bindStatusViews();
            }
        }
    }

    /**
     * The listener's onClick starts a removal on every confirm.
     */
    private void showUnbindDialog() {
        TpMaterialDialog.OnButtonClickListener unbindDialogListener = new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                // The progress popup goes up before the request, and handleUnbindResult takes it
                // down when a result arrives.
                UiHelper.showCloudProgress(MercusysDeviceDetailActivity.this);
                viewModel.removeDevice();
            }
        };

        Dialog dialog = this.unbindDialog;

        if( dialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);

            int titleRes = com.mercusys.halo.R.string.manager_unbind_cloud_dialog_title;
            builder.setTitleRes(titleRes);

            // Users and owners see different warning messages. The title is the same for both.
            boolean roleUser = this.viewModel.isRoleUser();

            if(roleUser) {
                titleRes = com.mercusys.halo.R.string.manager_unbind_user_cloud_tips;
            } else {
                titleRes = com.mercusys.halo.R.string.manager_unbind_owner_cloud_tips;
            }
            builder.setMessageRes(titleRes);

            builder.setPositiveButtonRes(com.mercusys.halo.R.string.common_unbind, unbindDialogListener);

            builder.setNegativeTextRes(com.mercusys.halo.R.string.common_cancel);

            // The dialog is not cancelable, so it closes only through Unbind or Cancel.
            builder.setCancelable(false);

            unbindDialog = builder.create();
        }

        Dialog unbindDialog = this.unbindDialog;

        // Skipping show while the dialog is already visible keeps repeated taps from stacking it.
        if(unbindDialog != null) {
            boolean showing = unbindDialog.isShowing();
            if(! showing) {
                unbindDialog = this.unbindDialog;
                if(unbindDialog != null) {
                    unbindDialog.show();
                }
            }
        }
    }

    /**
     * Static bridge used by the unbind button's click listener.
     */
    public static final void forwardShowUnbindDialog(com.jaltatia.mercusys.view.dashboard.MercusysDeviceDetailActivity mercusysDeviceDetailActivity) {
        mercusysDeviceDetailActivity.showUnbindDialog();
    }

    private void observeUnbindResult() {
        LiveData<Boolean> resultLiveData = this.viewModel.getActionResultLiveData();

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                forwardUnbindResult(MercusysDeviceDetailActivity.this, success);
            }
        };
        // Tied to this activity's lifecycle, so results arrive only while it is active and the
        // observer is removed on destroy.
        resultLiveData.observe(this, observer);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.binding = DeviceDetailBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        initViewModel();
        observeUnbindResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it is not left attached to the destroyed window.
        Dialog dialog = this.unbindDialog;
        if(dialog != null) {
            boolean showing = dialog.isShowing();
            if(showing) {
                AppCompatDialog dialogToDismiss = this.unbindDialog;
                if(dialogToDismiss != null) {
                    dialogToDismiss.dismiss();
                }
            }
        }
    }
}
