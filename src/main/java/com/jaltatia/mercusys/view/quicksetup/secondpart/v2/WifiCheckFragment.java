/*
 * Shows the last placement page, a tip to check the spot with the phone, with a next button that
 * asks the host activity to move on. The device string flows from newInstance through the
 * arguments to onCreate, and onCreateView caches the views. onStart then fills the texts, the
 * click listener and the picture, which is taken from entry 2 of the model's spot icon list.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.secondpart.newvi.AddNewDeviceNewVIActivity;

public class WifiCheckFragment extends Fragment implements View.OnClickListener {
    private TextView titleText;
    private TextView tipText;
    private Button nextButton;
    private ImageView mainImage;

    /**
     * Null when no arguments were set, and passed to findModelOrDefault as is.
     */
    private String device;

    private void bindViews(ViewGroup viewGroup) {
        titleText = viewGroup.findViewById(R.id.tv_title);
        tipText = viewGroup.findViewById(R.id.tv_tip);
        nextButton = viewGroup.findViewById(R.id.quicksetup_create_new_network_next);
        mainImage = viewGroup.findViewById(R.id.img_main);
    }

    public static WifiCheckFragment newInstance(String device) {
        WifiCheckFragment fragment = new WifiCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the next button is registered here. The host must be AddNewDeviceNewVIActivity, or
        // the cast throws ClassCastException, and a detached fragment does nothing.
        if (view.getId() == R.id.quicksetup_create_new_network_next) {
            if (getActivity() != null) {
                ((AddNewDeviceNewVIActivity) getActivity()).nextPage();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_device_introduce_third_wifi_v2, container, false);
        bindViews(viewGroup);
        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
        titleText.setText("");
        // The texts are set only while attached, since getString needs a context. Otherwise the
        // layout's own text stays.
        if (isAdded()) {
            tipText.setText(getString(R.string.quicksetup_find_suitable_spot_tip_check_with_phone));
            nextButton.setText(getString(R.string.common_next));
        }

        // The listener is set again on each start, and each call replaces the earlier listener, so
        // clicks are not doubled.
        nextButton.setOnClickListener(this);
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(device);
        // Entry 2, so the spot icon list needs at least three entries.
        mainImage.setImageResource(deviceModel.getSpotIcons().get(2));
    }
}
