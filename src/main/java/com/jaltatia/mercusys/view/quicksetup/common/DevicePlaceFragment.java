/*
 * Lets the user pick where a device sits, either from a fixed list or by typing a custom name, and
 * posts the choice over EventBus as a NavigateEvent named DevicePlaceFragment. The view starts on
 * the list. Choosing the last row swaps the list for a text field, and the back icon swaps it
 * back. A fixed row posts at once, while the custom path posts only when the bottom button is
 * pressed with a name of 1 to 64 characters. The two string fields hold the current choice and are
 * what notifyPlaceSelected puts in the bundle.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;
import app.quicksetup.region.StringListAdapter;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TipDialogUtils;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DevicePlaceFragment extends Fragment implements View.OnClickListener {
    /**
     * Data value of the chosen place, taken from the location_data strings, or "custom" once a
     * name is typed; initViews and resetPlaceSelection set it back to the bedroom value.
     */
    private String devicePlace = "";
    /**
     * Typed name for the custom path; empty whenever a fixed row was chosen.
     */
    private String customPlace = "";
    private ScrollView placeScroll;
    private RelativeLayout customNameLayout;
    private TPMaterialTextView customNameInput;

    private void hideKeyboard(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Both keys are always written, so a fixed choice sends custom_place as an empty string rather
     * than leaving it out.
     */
    private void notifyPlaceSelected() {
        Bundle bundle = new Bundle();
        bundle.putString("device_place", devicePlace);
        bundle.putString("custom_place", customPlace);

        EventBus.getDefault().post(new NavigateEvent("DevicePlaceFragment", bundle));
    }

    private void initViews(ViewGroup vg) {
        placeScroll = vg.findViewById(R.id.scroll_place);
        customNameLayout = vg.findViewById(R.id.rl_name);
        customNameInput = vg.findViewById(R.id.edit_text);

        placeScroll.setVisibility(View.VISIBLE);
        customNameLayout.setVisibility(View.GONE);

        ImageView imgBack = vg.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        Context context = getContext();

        // Before any tap, the choice is the bedroom data value with no custom name.
        devicePlace = getString(R.string.location_data_bedroom);
        customPlace = "";

        // Display labels. Row i here pairs with entry i of finalDataList, and the custom row must
        // stay last because the click handler treats the last index as custom. Adding a place
        // means adding it to both lists at the same index.
        List<String> placeList = new ArrayList<>();
        placeList.add(getString(R.string.location_bedroom));
        placeList.add(getString(R.string.location_hallway));
        placeList.add(getString(R.string.location_kitchen));
        placeList.add(getString(R.string.location_living_room));
        placeList.add(getString(R.string.location_master_bedroom));
        placeList.add(getString(R.string.location_office));
        placeList.add(getString(R.string.location_study));
        placeList.add(getString(R.string.location_custom));

        List<String> finalDataList = new ArrayList<>();
        finalDataList.add(getString(R.string.location_data_bedroom));
        finalDataList.add(getString(R.string.location_data_hallway));
        finalDataList.add(getString(R.string.location_data_kitchen));
        finalDataList.add(getString(R.string.location_data_living_room));
        finalDataList.add(getString(R.string.location_data_master_bedroom));
        finalDataList.add(getString(R.string.location_data_office));
        finalDataList.add(getString(R.string.location_data_study));
        finalDataList.add(getString(R.string.location_data_custom));

        StringListAdapter adapter = new StringListAdapter(context, placeList);
        ListView devicePlaceList = vg.findViewById(R.id.device_place_list);
        devicePlaceList.setAdapter(adapter);
        devicePlaceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tracking runs for every tap, the custom row included, before the branch.
                trackLocationSelection(finalDataList, position);
                // Example: with eight rows, position 7 is custom and opens the text field without
                // posting; positions 0 to 6 post at once.
                if (position == placeList.size() - 1) {  // customLocationPosition
                    placeScroll.setVisibility(View.GONE);
                    customNameLayout.setVisibility(View.VISIBLE);
                    customNameInput.requestFocus();
                    showKeyboard(customNameInput);
                } else {
                    // Example: tapping position 2 sets devicePlace to the location_data_kitchen
                    // string, clears customPlace and posts.
                    devicePlace = finalDataList.get(position);
                    customPlace = "";
                    ImageView imgCheck = view.findViewById(R.id.image_check);
                    imgCheck.setSelected(true);
                    notifyPlaceSelected();
                }
            }
        });

        Button button = vg.findViewById(R.id.btn_bottom);
        button.setText(getString(R.string.common_next));

        customNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even clearing the field, switches the choice to "custom" and copies
                // the text. The button is enabled only for non-empty text, so typing "Garage"
                // enables it and deleting it all disables it again.
                devicePlace = "custom";
                String customName = s.toString();
                customPlace =customName;
                button.setEnabled(!customName.isEmpty());
            }
        });

        button.setOnClickListener(this);
        // Starts disabled because no name has been typed yet; only the text watcher above enables
        // it.
        button.setEnabled(false);
    }

    /**
     * Turns the data value at position into a fixed English label for the analytics event by
     * comparing it with each location_data string in order. The first match wins, and a value that
     * matches none of them tracks nothing. Example: position 3 gives the living-room data value,
     * which sends "LivingRoom".
     */
    private void trackLocationSelection(List<String> finalDataList, int position) {
        AnalyticsTracker tracker;
        String action = finalDataList.get(position);
        if (action.equals(getString(R.string.location_data_bedroom))) {
            tracker = AnalyticsTracker.getInstance();
            action = "Bedroom";
        } else if (action.equals(getString(R.string.location_data_hallway))) {
            tracker = AnalyticsTracker.getInstance();
            action = "Hallway";
        } else if (action.equals(getString(R.string.location_data_kitchen))) {
            tracker = AnalyticsTracker.getInstance();
            action = "Kitchen";
        } else if (action.equals(getString(R.string.location_data_living_room))) {
            tracker = AnalyticsTracker.getInstance();
            action = "LivingRoom";
        } else if (action.equals(getString(R.string.location_data_master_bedroom))) {
            tracker = AnalyticsTracker.getInstance();
            action = "MasterBedroom";
        } else if (action.equals(getString(R.string.location_data_office))) {
            tracker = AnalyticsTracker.getInstance();
            action = "Office";
        } else if (action.equals(getString(R.string.location_data_study))) {
            tracker = AnalyticsTracker.getInstance();
            action = "Study";
        } else if (action.equals(getString(R.string.location_data_custom))) {
            tracker = AnalyticsTracker.getInstance();
            action = "Custom";
        } else {
            return;
        }
        tracker.trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", action);
    }

    private void showKeyboard(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyboard
            // does on back, on confirm and on view teardown.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Returns to the list and restores the bedroom default; the typed text stays in the field and
     * the bottom button keeps its enabled state.
     */
    public void resetPlaceSelection() {
        hideKeyboard(customNameInput);
        customNameLayout.setVisibility(View.GONE);
        placeScroll.setVisibility(View.VISIBLE);
        devicePlace = getString(R.string.location_data_bedroom);
        customPlace = "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_device_place_new_vi, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the input still has a window token, before the view is torn
        // down.
        hideKeyboard(customNameInput);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceLocation");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            resetPlaceSelection();
        } else if (id == R.id.btn_bottom) {
            // The name is read from the field here rather than from customPlace, and it is sent to
            // analytics before validation, so rejected names are tracked too.
            String customName = customNameInput.getText().toString();
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupCustomLocation", customName);
            // Length counts UTF-16 chars: 0 chars, or 65 and up, shows the length tip and posts
            // nothing, while 1 to 64 passes.
            if (customName.length() < 1
                    || customName.length() > 64) {
                TipDialogUtils.showTipDialogRes(getActivity(), R.string.quicksetup_device_place_location_name_length);
                return;
            }

            if (devicePlace == null || devicePlace.isEmpty()) {
                return;
            }

            // Needed because resetPlaceSelection restores the bedroom value but leaves the typed
            // text in place. Without this, reopening the custom row and pressing the button would
            // send bedroom together with a name.
            devicePlace = "custom";
            customPlace = customName;
            hideKeyboard(customNameInput);
            notifyPlaceSelected();
        }
    }
}
