package com.jaltatia.mercusys.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.viewmodel.device.DeviceOwnershipTransferViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Hands the network over to the signed-in cloud account: the account's password is asked for and
 * passed to DeviceOwnershipTransferViewModel.transferOwnership. A transfer state of 0 closes the
 * dialog; any other state is shown as a failure.
 */
public class DeviceOwnershipTransferFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DeviceOwnershipTransferViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceOwnershipTransferViewModel.class);
        View view = inflater.inflate(R.layout.fragment_device_ownership_transfer, container, false);
        TextView accountText = view.findViewById(R.id.ownership_transfer_account_tv);
        EditText passwordEt = view.findViewById(R.id.ownership_transfer_password_et);
        TextView errorText = view.findViewById(R.id.ownership_transfer_error_tv);
        accountText.setText(viewModel.getCloudUserName());
        view.findViewById(R.id.ownership_transfer_confirm_btn).setOnClickListener(v ->
                viewModel.transferOwnership(passwordEt.getText().toString()));
        viewModel.getTransferState().observe(getViewLifecycleOwner(), state -> {
            if (state != null && state == 0) {
                dismiss();
            } else if (state != null) {
                errorText.setText(R.string.ownership_transfer_failed);
            }
        });
        return view;
    }
}
