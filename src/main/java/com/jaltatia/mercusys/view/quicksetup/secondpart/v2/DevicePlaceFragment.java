package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import app.core.analytics.AnalyticsTracker;
import app.quicksetup.region.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DevicePlaceFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout nameLayout;
    private TPMaterialTextView editText;
    /**
     * Pending choice: a location_data_* string or "custom", with customPlace holding typed text
     * only for "custom". initViews and backToPlaceList reset it to the bedroom preset.
     */
    private String devicePlace = "";
    private String customPlace = "";
    private ScrollView placeScrollView;
    /**
     * Used only to show the device's MAC address.
     */
    private QuickSetupDeviceInfo deviceAlias;
    private TpMaterialDialog iptvIncompatibleDialog;
    private boolean iptvIncompatible;

    private void hideKeyboard(View view) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Sends the bundle keys device_place and custom_place; custom_place is "" for any preset.
     */
    private void navigateToDevicePlace() {
        Bundle bundle = new Bundle();
        bundle.putString("device_place", devicePlace);
        bundle.putString("custom_place", customPlace);
        EventBus.getDefault().post(new NavigateEvent("DevicePlaceV2Fragment", bundle));
    }

    private void initViews(ViewGroup rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceAlias = (QuickSetupDeviceInfo) arguments.getSerializable("device_alias_bean");
            // Read from the arguments; when true, onActivityCreated shows the IPTV dialog.
            iptvIncompatible = arguments.getBoolean("device_iptv_incompatible");
        }

        placeScrollView = rootView.findViewById(R.id.scroll_place);
        nameLayout = rootView.findViewById(R.id.rl_name);
        editText = rootView.findViewById(R.id.edit_text);
        placeScrollView.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.GONE);


        ImageView imageBack = rootView.findViewById(R.id.img_back);
        imageBack.setOnClickListener(this);

        TextView macTextView = rootView.findViewById(R.id.tv_mac);
        // The MAC line is hidden when there is no device or its MAC is empty.
        if (deviceAlias != null && !TextUtils.isEmpty(deviceAlias.getMac())) {
            macTextView.setText(getString(R.string.quicksetup_location_name_mac_address, deviceAlias.getMac()));
            macTextView.setVisibility(View.VISIBLE);
        } else {
            macTextView.setVisibility(View.GONE);
        }

        Context context = getContext();
        // Before any tap, the pending choice is the bedroom preset.
        devicePlace = getString(R.string.location_data_bedroom);
        customPlace = "";
        List<String> nameList = new ArrayList<>();
        nameList.add(getString(R.string.location_bedroom));
        nameList.add(getString(R.string.location_hallway));
        nameList.add(getString(R.string.location_kitchen));
        nameList.add(getString(R.string.location_living_room));
        nameList.add(getString(R.string.location_master_bedroom));
        nameList.add(getString(R.string.location_office));
        nameList.add(getString(R.string.location_study));
        nameList.add(getString(R.string.location_custom));

        // Parallel to nameList: the same index gives the label shown and the value sent, so the
        // two lists must keep the same order.
        final List<String> nameDataList = new ArrayList<>();
        nameDataList.add(getString(R.string.location_data_bedroom));
        nameDataList.add(getString(R.string.location_data_hallway));
        nameDataList.add(getString(R.string.location_data_kitchen));
        nameDataList.add(getString(R.string.location_data_living_room));
        nameDataList.add(getString(R.string.location_data_master_bedroom));
        nameDataList.add(getString(R.string.location_data_office));
        nameDataList.add(getString(R.string.location_data_study));
        nameDataList.add(getString(R.string.location_data_custom));

        final StringListAdapter placeListAdapter = new StringListAdapter(context, nameList);
        ListView placeListView = rootView.findViewById(R.id.device_place_list);
        placeListView.setAdapter(placeListAdapter);
        // Every tap is sent to analytics first, including the custom row. The last row (index 7)
        // opens name entry without navigating; any other row stores its data string, checks the
        // tapped row and navigates.
        placeListView.setOnItemClickListener((parent, view, position, id) -> {
            trackLocationSelection(nameDataList,position);
            if (position == nameList.size() - 1) {
                placeScrollView.setVisibility(View.GONE);
                nameLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                showKeyboard(editText);
            } else {
                devicePlace = nameDataList.get(position);
                customPlace = "";
                // The check mark is set directly on the tapped row's view, not through the
                // adapter.
                ImageView checkImage = view.findViewById(R.id.image_check);
                checkImage.setSelected(true);
                navigateToDevicePlace();
            }
        });

        final Button nextButton = rootView.findViewById(R.id.btn_bottom);
        nextButton.setText(getString(R.string.common_next));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit sets devicePlace to "custom" and customPlace to the current text, so the
            // pending choice follows the field before Next is pressed; backToPlaceList resets it.
            @Override
            public void afterTextChanged(Editable s) {
                String inputPlace = s.toString();
                devicePlace = "custom";
                customPlace = inputPlace;

                nextButton.setEnabled(inputPlace.isEmpty() ? false : true);
            }
        });
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
    }

    /**
     * The bundle keys must match those read in initViews.
     */
    public static DevicePlaceFragment newInstance(QuickSetupDeviceInfo deviceAlias, boolean iptvIncompatible) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_alias_bean", deviceAlias);
        bundle.putBoolean("device_iptv_incompatible", iptvIncompatible);

        DevicePlaceFragment fragment = new DevicePlaceFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /*
        analytics
     */
    private void trackLocationSelection(List<String> nameDataList, int position) {
        String name = nameDataList.get(position);
        if (name.equals(getString(R.string.location_data_bedroom))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "Bedroom");
        } else if (name.equals(getString(R.string.location_data_hallway))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "Hallway");
        } else if (name.equals(getString(R.string.location_data_kitchen))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "Kitchen");
        } else if (name.equals(getString(R.string.location_data_living_room))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "LivingRoom");
        } else if (name.equals(getString(R.string.location_data_master_bedroom))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "MasterBedroom");
        } else if (name.equals(getString(R.string.location_data_office))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "Office");
        } else if (name.equals(getString(R.string.location_data_study))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "Study");
        } else if (name.equals(getString(R.string.location_data_custom))) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupSelectLocation", "Custom");
        }
    }

    private void showKeyboard(View view) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Remove calls advanceAddDeviceStepOne. The dialog cannot be cancelled, and it is shown only
     * while the activity is alive, since showing it on a finishing activity would throw.
     */
    private void showIptvIncompatibleDialog() {
        if (iptvIncompatibleDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setTitleRes(R.string.quick_setup_iptv_incompatible_title);
            builder.setMessageRes(R.string.quick_setup_iptv_incompatible_message);
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_add);
            builder.setPositiveButtonRes(R.string.common_remove, v -> QuickSetupCommonUtils.advanceAddDeviceStepOne(getActivity()));
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.setDividerVisible(false);

            iptvIncompatibleDialog = builder.create();
        }
        if (getActivity() == null ||
                getActivity().isDestroyed() ||
                getActivity().isFinishing()) {
            return;
        }

        iptvIncompatibleDialog.show();
    }

    /**
     * Leaves name entry, hides the keyboard and resets the pending choice to bedroom, so typed
     * text is not sent unless Next is pressed. The text stays in the field.
     */
    public void backToPlaceList() {
                hideKeyboard(editText);
                nameLayout.setVisibility(View.GONE);
                placeScrollView.setVisibility(View.VISIBLE);
                devicePlace = getString(R.string.location_data_bedroom);
                customPlace = "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (iptvIncompatible) {
            showIptvIncompatibleDialog();
        }
    }

    /**
     * Dispatches by view id; this layout has one btn_bottom (Next) and one img_back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // The typed text is tracked before validation. Only 1 to 64 characters pass; any
                // other length shows the tip dialog and stays on the page.
                final String customLocation = editText.getText().toString();
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                        "ActionQuickSetupCustomLocation", customLocation);
                if (customLocation.length() < 1
                        || customLocation.length() > 64) {
                    UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_device_place_location_name_length);
                    return;
                }
                devicePlace = "custom";
                customPlace = customLocation;
                // devicePlace is always set by this point ("custom" for the typed name), so this
                // normally navigates.
                if (!TextUtils.isEmpty(devicePlace)) {
                    hideKeyboard(editText);
                    navigateToDevicePlace();
                }
                break;
            case R.id.img_back:
                backToPlaceList();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_device_places_v2, container, false);
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        hideKeyboard(editText);
        // The IPTV dialog is dismissed and cleared only if it is showing.
        if (iptvIncompatibleDialog != null && iptvIncompatibleDialog.isShowing()) {
            iptvIncompatibleDialog.dismiss();
            iptvIncompatibleDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * The screen is tracked on every resume, not just the first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceLocation");
    }

}
