package com.jaltatia.mercusys.view.device;

import android.os.Bundle;
import android.text.TextUtils;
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
 * Hands the network over from the signed-in cloud account to the account whose email is entered:
 * the signed-in account's password is checked (DeviceOwnershipTransferViewModel.checkPassword),
 * then the new owner's email passed to transferOwnership. A transfer state of 0 closes the dialog;
 * any other state is shown as a failure.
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
        EditText ownerEt = view.findViewById(R.id.change_owner_name_et);
        // An empty account is not sent: the dialog asks for one, as the managers page does.
        view.findViewById(R.id.ownership_transfer_confirm_btn).setOnClickListener(v -> {
            if (TextUtils.isEmpty(ownerEt.getText().toString().trim())) {
                errorText.setText(R.string.manager_add_empty);
            } else {
                viewModel.checkPassword(passwordEt.getText().toString());
            }
        });
        // The signed-in account's password checked, the network goes to the new owner's account.
        viewModel.getPasswordCheckState().observe(getViewLifecycleOwner(), state -> {
            if (state != null && state == 0) {
                viewModel.transferOwnership(ownerEt.getText().toString());
            } else if (state != null) {
                errorText.setText(R.string.account_check_pwd_invalid_psw);
            }
        });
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
