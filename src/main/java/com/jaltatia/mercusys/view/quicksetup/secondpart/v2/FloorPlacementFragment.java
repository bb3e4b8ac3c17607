/*
 * Lets the user choose how many floors a home has, from one to three, and redraws a floor
 * illustration to match. The count lives in the floor field. The minus and plus images route
 * through onClick to decreaseFloor and increaseFloor, which clamp the count and call refreshFloor.
 * onStart also calls refreshFloor, so the picture matches the field each time the page starts.
 * refreshFloor needs bindViews to have run, because it writes to the cached views directly. The
 * next button and the bottom tip hand control back to the host activity.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;
import com.jaltatia.mercusys.view.quicksetup.secondpart.newvi.AddNewDeviceNewVIActivity;

public class FloorPlacementFragment extends Fragment implements View.OnClickListener {

    private ImageView floorDecoLeft;
    private ImageView floorDecoCenter;
    private ImageView floorDecoRight;
    private TextView floorText;
    private ImageView decreaseView;
    private ImageView increaseView;
    private FrameLayout floorLayout;

    /**
     * Model string for the center icon, read from the "master_device" argument. The device string
     * drives the left and right icons and the margin tables.
     */
    private String masterDevice;
    private String device;

    /**
     * Current floor count, kept between 1 and 3 by decreaseFloor and increaseFloor. It is not
     * written to saved state, so a recreated fragment starts again at 1.
     */
    private int floor = 1;

    private void decreaseFloor() {
        // At 1 nothing changes and no redraw happens. refreshFloor also disables the minus image
        // at that value.
        if (floor > 1) {
            floor--;
            refreshFloor();
        }
    }

    private void refreshFloor() {
        DeviceModel masterModel = DeviceModel.findModelOrDefault(masterDevice);
        //floor center settings
        floorDecoCenter.setImageResource(masterModel.getCircleDrawable());
        applyDecoLevel(floorDecoCenter.getDrawable());

        DeviceModel deviceModel = DeviceModel.findModelOrDefault(device);
        //floor left settings
        floorDecoLeft.setImageResource(deviceModel.getCircleDrawable());
        applyDecoLevel(floorDecoLeft.getDrawable());

        //floor right settings
        floorDecoRight.setImageResource(deviceModel.getCircleDrawable());
        applyDecoLevel(floorDecoRight.getDrawable());
        // The margin tables are indexed by floor minus one, so each needs three rows of at least
        // two resource ids. For floor 2, row 1 is used, with [0] as left and [1] as top, and a 0
        // entry keeps the current margin.
        int[] marginsLeft = deviceModel.getIntroMarginsLeft()[floor - 1];
        int[] marginsRight = deviceModel.getIntroMarginsRight()[floor - 1];
        // default cannot be reached while floor stays in 1..3. Each case picks the background and
        // label and sets the buttons: at 1 only plus is enabled, at 3 only minus, and at 2 both.
        // So from 2, pressing plus moves to 3 and leaves plus disabled at half alpha.
        switch (floor) {
            default:
                break;
            case 1:
                floorLayout.setBackgroundResource(R.mipmap.ill_floor_1f);
                // getString needs an attached context, so the label is left unchanged when the
                // fragment is not added.
                if (isAdded()) {
                    floorText.setText(getString(R.string.quicksetup_find_suitable_spot_one_floor));
                }
                setEnabledState(decreaseView, false);
                setEnabledState(increaseView, true);
                break;
            case 2:
                floorLayout.setBackgroundResource(R.mipmap.ill_floor_2f);
                if (isAdded()) {
                    floorText.setText(getString(R.string.quicksetup_find_suitable_spot_two_floors));
                }
                setEnabledState(decreaseView, true);
                setEnabledState(increaseView, true);
                break;
            case 3:
                floorLayout.setBackgroundResource(R.mipmap.ill_floor_3f);
                if (isAdded()) {
                    floorText.setText(getString(R.string.quicksetup_find_suitable_spot_three_floors));
                }
                setEnabledState(decreaseView, true);
                setEnabledState(increaseView, false);
                break;
        }
        setMargins(floorDecoLeft, marginsLeft[0], marginsLeft[1]);
        // The center icon always uses fixed dimension ids, unlike the side icons, whose positions
        // depend on the floor.
        setMargins(floorDecoCenter, R.dimen.quick_setup_introduce_floor_center_margin_left, R.dimen.quick_setup_introduce_floor_center_margin_top);
        setMargins(floorDecoRight, marginsRight[0], marginsRight[1]);
    }

    private void increaseFloor() {
        if (floor < 3) {
            floor++;
            refreshFloor();
        }
    }

    private void bindViews(ViewGroup viewGroup) {
        floorLayout = viewGroup.findViewById(R.id.floor_fl);
        floorDecoLeft = viewGroup.findViewById(R.id.floor_deco_left);
        floorDecoCenter = viewGroup.findViewById(R.id.floor_deco_center);
        floorDecoRight = viewGroup.findViewById(R.id.floor_deco_right);
        floorText = viewGroup.findViewById(R.id.tv_floor);
        Button nextButton = viewGroup.findViewById(R.id.quicksetup_create_new_network_next);
        TextView bottomTip = viewGroup.findViewById(R.id.tv_bottom_tip);

        decreaseView = viewGroup.findViewById(R.id.img_decrease);
        increaseView = viewGroup.findViewById(R.id.img_increase);

        // The host activity must be AddNewDeviceNewVIActivity, or the cast throws
        // ClassCastException. A null activity skips the call.
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (getActivity() != null) {
                    ((AddNewDeviceNewVIActivity) getActivity()).refreshAndNext();
                }
            }
        });
        decreaseView.setOnClickListener(this);
        increaseView.setOnClickListener(this);
        // The bottom tip takes a different exit from the next button, calling rebuildFullAndNext
        // instead of refreshAndNext.
        bottomTip.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (getActivity() != null) {
                    ((AddNewDeviceNewVIActivity) getActivity()).rebuildFullAndNext();
                }
            }
        });
    }

    public static FloorPlacementFragment newInstance(String master, String device) {
        FloorPlacementFragment fragment = new FloorPlacementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("master_device", master);
        bundle.putString("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only a LayerDrawable is touched: its layer with id deco_device is set to level 1, which
     * picks that layer's level-1 look. Any other drawable is left as is.
     */
    private void applyDecoLevel(Drawable decoDrawable) {
        if (decoDrawable instanceof LayerDrawable) {
            LayerDrawable drawable = (LayerDrawable) decoDrawable;
            Drawable device = drawable.findDrawableByLayerId(R.id.deco_device);
            device.setLevel(1);
        }
    }

    /**
     * Disabled images are drawn at half alpha. setEnabled(false) also stops the view from
     * dispatching clicks, so onClick is not reached for it.
     */
    private void setEnabledState(ImageView view, boolean state) {
        float alpha = state ? 1.0f : 0.5f;
        view.setAlpha(alpha);
        view.setEnabled(state);
    }

    // left and top are dimension resource ids; a value of 0 leaves that margin unchanged
    private void setMargins(ImageView imageView, int left, int top) {
        // The cast assumes each icon sits directly in a FrameLayout. setLayoutParams is called
        // again so that the new margins trigger a layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (left > 0) {
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(left);
        }
        if (top > 0) {
            layoutParams.topMargin = getResources().getDimensionPixelOffset(top);
        }
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Only the two stepper images are registered with this listener, and any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.img_decrease:
                decreaseFloor();
                break;
            case R.id.img_increase:
                increaseFloor();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            masterDevice = bundle.getString("master_device");
            device = bundle.getString("device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_device_introduce_second_v2, container, false);
        bindViews(viewGroup);
        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshFloor();
    }
}
