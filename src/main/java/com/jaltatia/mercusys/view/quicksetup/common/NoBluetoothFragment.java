/*
 * Shown when Bluetooth is off. It posts a NavigateEvent named NoBluetoothFragment as soon as
 * Bluetooth is found on, whether from the button, from the re-check in onResume or from a state
 * broadcast. The receiver is registered in onCreate and unregistered either right before that
 * event is posted or in onDestroy, and nulling the field keeps it from being unregistered twice.
 * Broadcasts that arrive between onPause and onResume are ignored through isResumed, leaving
 * onResume to catch the change.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.tpble.BLEStateReceiver;
import com.jaltatia.tpble.BleListener;
import com.jaltatia.tpble.BleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * QuickSetup无蓝牙页
 */
public class NoBluetoothFragment extends Fragment implements View.OnClickListener {

    private BLEStateReceiver bluetoothReceiver;

    /**
     * Starts true so that a broadcast before the first pause is acted on; onPause clears it and
     * onResume sets it again.
     */
    private boolean isResumed = true;


    private void onBluetoothEnabled() {
        postNextStep();
    }


    private void postNextStep() {
        if (bluetoothReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(bluetoothReceiver);
            }
            bluetoothReceiver = null;
        }
        EventBus.getDefault().post(new NavigateEvent("NoBluetoothFragment"));
    }

    private void registerBluetoothReceiver() {
        if (bluetoothReceiver != null) {
            // Keeps one receiver at a time, so a second call adds no second registration.
            return;
        }

        bluetoothReceiver = new BLEStateReceiver();
        bluetoothReceiver.setListener(new BleListener() {
            @Override
            public void onSuccess() {
                if (!isResumed) {
                    return;
                }

                onBluetoothEnabled();
            }

            @Override
            public void onFailure() {

            }
        });
        if (getContext() != null) {
            getContext().registerReceiver(bluetoothReceiver, BLEStateReceiver.getIntentFilter());
        }
    }

    private void setupViews(ViewGroup container) {
        Button btn = container.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_no_bluetooth_turn_on));
        btn.setClickable(true);
        btn.setOnClickListener(this);
    }

    /**
     * The flag is read only in onResume, to choose between the RE and AP analytics actions.
     */
    public static NoBluetoothFragment newInstance(boolean isAddNewDevice) {
        Bundle args = new Bundle();
        args.putBoolean("isAddNewDevice", isAddNewDevice);
        NoBluetoothFragment fragment = new NoBluetoothFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void handleBottomClick() {
        // If Bluetooth is already on, it moves on at once; otherwise it asks BleUtils to turn it
        // on and waits for the broadcast or the next onResume.
        if (BleUtils.isBluetoothEnabled(getContext())) {
            onBluetoothEnabled();
        } else {
            BleUtils.enableBluetooth(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_bottom) {
            handleBottomClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView so that it outlives view recreation and
        // pairs with the cleanup in onDestroy.
        registerBluetoothReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_no_bluetooth_new_vi, container, false);
        setupViews(v);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(bluetoothReceiver);
            }
            bluetoothReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBluetoothDisabled");
        if (getArguments() != null && getArguments().getBoolean("isAddNewDevice", false)) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonBluetoothDisabled");
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBluetoothDisabled");
        }
        isResumed = true;

        // Covers Bluetooth being turned on while the screen was paused; this posts again on each
        // resume while Bluetooth stays on.
        if (BleUtils.isBluetoothEnabled(getContext())) {
            onBluetoothEnabled();
        }
    }


}
