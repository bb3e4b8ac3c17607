package com.jaltatia.mercusys.view.device.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.mercusys.base.BaseFragment;
import com.mercusys.halo.R;

/**
 * Guide for a device whose connection to the internet fails: what to check, shown over the device list.
 */
public class InternetErrorStrongFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_internet_error_strong, container, false);
    }
}
