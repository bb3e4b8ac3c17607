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
 * Guide for a device whose internet cable is unplugged: how to plug it back, shown over the device list.
 */
public class InternetErrorUnpluggedFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_internet_error_unplugged, container, false);
    }
}
