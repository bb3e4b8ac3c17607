/*
 * Shows the power-wait step of add-device setup: a title, a tip and a Next button whose texts are
 * set in onStart. Next slides the bottom group out and moves the host AddNewDeviceNewVIActivity to
 * its next page.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

public class DeviceIntroduceThirdFragment extends Fragment {

    private ViewGroup rootView;
    private Button nextButton;
    private TextView titleView;
    private TextView tipView;

    private void bindViews(ViewGroup root) {
        titleView = root.findViewById(R.id.tv_title);
        tipView = root.findViewById(R.id.tv_tip);
        nextButton = root.findViewById(R.id.quicksetup_create_new_network_next);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_device_introduce_third_new_vi, container, false);
        // Views are bound here so that onStart can fill them.
        bindViews(rootView);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        titleView.setText(getString(R.string.quicksetup_add_new_device_power_next_title));
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ViewGroup slidingGroup = (ViewGroup) rootView.findViewById(R.id.ll_bottom);
                // The casts require the host activity to be AddNewDeviceNewVIActivity.
                if (getActivity() != null) {
                    ((AddNewDeviceNewVIActivity) getActivity()).slideOutGroup(slidingGroup);
                    ((AddNewDeviceNewVIActivity) getActivity()).nextPage();
                }
            }
        });
        tipView.setText(getString(R.string.quicksetup_create_new_network_led_solid_wait));
        nextButton.setText(getString(R.string.quicksetup_create_new_network_led_solid));
    }

}
