/*
 * Shows one placement tip page for one device. newInstance stores the device string in the
 * argument bundle, onCreate reads it back, onCreateView inflates the layout and caches its views,
 * and onStart fills them. onStart depends on that order because it uses the cached views without
 * null checks. The picture is the first entry of the model's spot icon list.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

public class AwayPlacementFragment extends Fragment {
    private TextView titleText;
    private TextView tipText;
    private ImageView introduceImage;
    private ImageView mainImage;

    /**
     * Stays null when the fragment was built without arguments, and is then passed as null to
     * findModelOrDefault.
     */
    private String device;

    private void bindViews(ViewGroup viewGroup) {
        titleText = viewGroup.findViewById(R.id.tv_title);
        tipText = viewGroup.findViewById(R.id.tv_tip);
        introduceImage = viewGroup.findViewById(R.id.img_introduce_one);
        mainImage = viewGroup.findViewById(R.id.img_main);
    }

    public static AwayPlacementFragment newInstance(String device) {
        AwayPlacementFragment fragment = new AwayPlacementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        fragment.setArguments(bundle);
        return fragment;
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
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_device_introduce_third_away_v2, container, false);
        bindViews(viewGroup);
        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is blanked on every start, while the tip is set only when attached, because
        // getString needs an attached context.
        titleText.setText("");
        if (isAdded()) {
            tipText.setText(getString(R.string.quicksetup_find_suitable_spot_tip_away_ele_apl));
        }

        // Sets the selected state so that a state-dependent drawable on this image shows its
        // selected look.
        introduceImage.setSelected(true);
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(device);
        // Index 0 of the spot icons. The sibling pages use 1 and 2, so the list needs an entry for
        // each page shown.
        mainImage.setImageResource(deviceModel.getSpotIcons().get(0));
    }
}
