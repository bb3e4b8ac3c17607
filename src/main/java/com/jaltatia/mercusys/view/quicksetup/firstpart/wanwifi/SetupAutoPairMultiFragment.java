/*
 * Shows one page of a two-page auto-pair walkthrough hosted by SetupAutoPairActivity, with the
 * page chosen by an index argument. newInstance stores the index, the model name and an AVS flag;
 * onAttach keeps the host, and onCreateView reads the arguments, inflates the layout for the index
 * and fills it through initViews. Page 0 shows the model's icon with a bottom margin taken from
 * the model, and page 1 shows or hides an AVS tip. The next button asks the host for the next page
 * on page 0 and opens the main activity on page 1.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

public class SetupAutoPairMultiFragment extends Fragment implements View.OnClickListener {

    /**
     * Defaults to 0 when no arguments were set, so the first page is shown.
     */
    private int index;
    private String deviceName;
    /**
     * Set in onAttach, which runs before onCreateView, so initViews can use it as the Context for
     * the dp conversion.
     */
    SetupAutoPairActivity activity;
    /**
     * Assigned only on page 0, so it stays null on page 1.
     */
    private ImageView deviceImage;
    Button nextButton;

    private boolean avsSupport = false;

    public static SetupAutoPairMultiFragment newInstance(int position, String model, boolean avs) {
        SetupAutoPairMultiFragment fragment = new SetupAutoPairMultiFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putString("device", model);
        args.putBoolean("avs_support", avs);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Index 0 gets the device icon; every other index gets the AVS tip, which is shown only
        // when avsSupport is true.
        if (index == 0) {
            deviceImage = view.findViewById(R.id.image_device);
            DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
            deviceImage.setImageResource(deviceModel.getFallbackIcon());
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) deviceImage.getLayoutParams();
            // The model's signal threshold is used as a dp value and converted to pixels for the
            // image's bottom margin.
            params.setMargins(0, 0, 0, DisplayUtils.dpToPx(activity, deviceModel.getSignalThreshold()));
            deviceImage.setLayoutParams(params);
        } else {
            TextView tvAvsTip = view.findViewById(R.id.tv_avs_tip);
            tvAvsTip.setVisibility(avsSupport ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only indexes 0 and 1 map to layouts; any other index returns -1, which is not a layout id,
     * so callers must pass 0 or 1.
     */
    public int getLayoutRes(int index) {
        switch (index) {
            case 0:
                return R.layout.fragment_setup_auto_pair_multi_first;
            case 1:
                return R.layout.fragment_setup_auto_pair_multi_second;
            default:
                return -1;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SetupAutoPairActivity, or this cast throws ClassCastException.
        activity = (SetupAutoPairActivity) context;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // Index 0 moves to the next page, and index 1 or higher ends the walkthrough.
            if (index < 1) {
                activity.showNextPage();
            } else {
                activity.openMainActivity();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here instead of in onCreate because the index is needed to pick the
        // layout just below.
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index");
            deviceName = args.getString("device");
            avsSupport = args.getBoolean("avs_support", false);
        }
        View view = inflater.inflate(getLayoutRes(index), container, false);
        initViews(view);

        return view;
    }
}
