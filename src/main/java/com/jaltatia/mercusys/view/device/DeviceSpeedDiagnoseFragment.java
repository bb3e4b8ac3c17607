/*
 * A fixed dialog with no state: onCreateView inflates the layout and wires its one button to
 * dismiss.
 */
package com.jaltatia.mercusys.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mercusys.halo.R;

/**
 * Explains what slows a device's connection down and what to try; "OK" closes it.
 */
public class DeviceSpeedDiagnoseFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the dialog adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_device_speed_diagnose, container, false);
        view.findViewById(R.id.speed_diagnose_ok_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
