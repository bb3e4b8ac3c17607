/*
 * Quick-setup step where the user names the device's room, either by tapping one of eight listed
 * places or by typing a custom name. onCreateView reads the incoming FlowState from the arguments,
 * and onViewCreated binds the page header before initViews wires the list, the text field and the
 * Next button. devicePlace and customPlace hold the current choice and are shared by the list
 * click, the text watcher and onClick. Each path wraps the choice as a nickname in QsMasterParams,
 * builds a new FlowState, copies the choice into the arguments and hands the state to the host
 * through MeshStepListener.onPageEvent. The host must implement MeshStepListener by attach time,
 * since every completed choice calls the listener.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.devicesetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.quicksetup.region.StringListAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.status.DeviceDetailFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import app.core.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间
 */
public class DeviceLocationFragment extends BaseFragment implements View.OnClickListener {

    public static String FRAGMENT_TAG = DeviceDetailFragment.class.getSimpleName();
    private ViewGroup rootView;
    private ScrollView placeScrollView;
    private RelativeLayout customNameLayout;

    /**
     * Starts as the state read from the arguments and is replaced by a rebuilt copy carrying the
     * new params each time a choice completes.
     */
    private FlowState device;
    private TPMaterialTextView placeEditText;
    private TextView titleView;
    private TextView tipView;
    private ImageView backImageView;
    /**
     * Holds a location_data_* string for a listed place, or "custom" once text is typed; initViews
     * resets it to the bedroom data string.
     */
    private String devicePlace = "";
    /**
     * Typed custom name; kept empty whenever a listed place is chosen.
     */
    private String customPlace = "";
    /**
     * Assigned only in onAttach when the host implements MeshStepListener; it stays null
     * otherwise, and a completed choice would then throw on the call.
     */
    private MeshStepListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the root is kept in a field so initViews can search it
        // later from onViewCreated.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_setting, container, false);
        // Reads the FlowState that newInstance wrote into the arguments.
        device = OnboardingArgs.readFromBundle(getArguments());
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MeshStepListener) {
            listener = (MeshStepListener) activity;
        }
    }

    /**
     * Does nothing when the fragment is detached or the view is null; the keyboard is closed
     * through the view's window token.
     */
    private void hideKeyboard(View v) {
        if (null != getActivity()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && null != v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }


    /**
     * Relies on the arguments bundle that newInstance sets, and records the current place pair
     * under fixed keys before each event is sent.
     */
    private void saveStateArguments() {
        Bundle args = getArguments();
        args.putString("device_place", devicePlace);
        args.putString("custom_place", customPlace);
    }

    private void initViews(ViewGroup rootView) {
        placeScrollView = rootView.findViewById(R.id.scroll_place);
        customNameLayout = rootView.findViewById(R.id.rl_name);
        placeEditText = rootView.findViewById(R.id.edit_text);
        // The list of places shows first; the custom-name editor stays hidden until the last list
        // row is tapped.
        placeScrollView.setVisibility(View.VISIBLE);
        customNameLayout.setVisibility(View.GONE);


        titleView = rootView.findViewById(R.id.text_title);
        tipView = rootView.findViewById(R.id.text_tip);
        backImageView = rootView.findViewById(R.id.image_nav_back);

        Context context = getContext();

        // A default value exists before any tap, so the onClick guard on an empty place does not
        // trip right after the page opens.
        devicePlace = getString(R.string.location_data_bedroom);
        customPlace = "";

        //国际化位置显示名称
        final List<String> locationPlaces = new ArrayList<>();
        // Display labels, shown in the list; the custom entry must stay last because the click
        // handler treats the last index as custom.
        locationPlaces.add(getString(R.string.location_bedroom));
        locationPlaces.add(getString(R.string.location_hallway));
        locationPlaces.add(getString(R.string.location_kitchen));
        locationPlaces.add(getString(R.string.location_living_room));
        locationPlaces.add(getString(R.string.location_master_bedroom));
        locationPlaces.add(getString(R.string.location_office));
        locationPlaces.add(getString(R.string.location_study));
        locationPlaces.add(getString(R.string.location_custom));

        ArrayList<String> dataLocationsList = new ArrayList<>();
        // Values actually stored, in the same order as the labels, so index i picks the value for
        // label i; tapping position 2 shows the kitchen label and stores location_data_kitchen.
        dataLocationsList.add(getString(R.string.location_data_bedroom));
        dataLocationsList.add(getString(R.string.location_data_hallway));
        dataLocationsList.add(getString(R.string.location_data_kitchen));
        dataLocationsList.add(getString(R.string.location_data_living_room));
        dataLocationsList.add(getString(R.string.location_data_master_bedroom));
        dataLocationsList.add(getString(R.string.location_data_office));
        dataLocationsList.add(getString(R.string.location_data_study));
        dataLocationsList.add(getString(R.string.location_data_custom));

        StringListAdapter placeListAdapter = new StringListAdapter(context, locationPlaces);
        ListView placeListView = rootView.findViewById(R.id.device_place_list);
        placeListView.setAdapter(placeListAdapter);

        //选择国际化位置
        placeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Runs before the branch, so the custom row is also tracked even though it does
                // not finish the step.
                trackLocationSelection(dataLocationsList, position);

                // With eight entries the last index is 7: the page switches in place to text entry
                // instead of finishing the step.
                if (position == locationPlaces.size() - 1) {
                    titleView.setText(R.string.quicksetup_device_place_custom_location);
                    tipView.setVisibility(View.INVISIBLE);
                    backImageView.setImageResource(R.mipmap.ic_arrow_line_start_primary);
                    placeScrollView.setVisibility(View.GONE);
                    customNameLayout.setVisibility(View.VISIBLE);
                    placeEditText.requestFocus();
                    // Focus is requested first so the soft keyboard opens for the edit field.
                    showKeyboard(placeEditText);

                } else {
                    // A single tap on a listed place completes the step at once: the value is
                    // stored, the custom name is cleared and the row is checked.
                    devicePlace = dataLocationsList.get(position);
                    customPlace = "";

                    ImageView imageView = view.findViewById(R.id.image_check);
                    imageView.setSelected(true);
                    //save to device
                    QsNickNameBean nickNameBean = new QsNickNameBean();
                    nickNameBean.setNickname(devicePlace);
                    QsMasterParams masterParams = new QsMasterParams();
                    masterParams.setNickname(nickNameBean);
                    // The builder starts from the current state, so only the params change; the
                    // result replaces the field before it is saved and sent.
                    device = new FlowState.FlowStateBuilder<>(device).setParams(masterParams).build();
                    saveStateArguments();
                    listener.onPageEvent(device);
                }
            }
        });

        //Next
        Button button = rootView.findViewById(R.id.btn_bottom);
        button.setText(getString(R.string.common_next));
        // Any edit marks the place as "custom" and stores the text; the button is enabled only
        // while the text is non-empty.
        placeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                devicePlace = "custom";
                customPlace = text;
                button.setEnabled(!text.isEmpty());
            }
        });
        button.setOnClickListener(this);
        // The button starts disabled, so Next cannot be pressed before anything is typed.
        button.setEnabled(false);
    }

    /**
     * The state travels in the arguments bundle, so onCreateView can read it back after the
     * fragment is recreated.
     */
    public static Fragment newInstance(FlowState device) {
        Fragment fragment = new DeviceLocationFragment();
        Bundle bundle = new Bundle();
        OnboardingArgs.writeToBundle(bundle, device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not just the first display.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceLocation");
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MeshStepViewHolder viewHolder = new MeshStepViewHolder(view);

        MeshPageViewModel.Builder builder = new MeshPageViewModel.Builder();
        // The close icon finishes the host activity, ending the step without a choice from this
        // page.
        builder.setBackIconRes(R.mipmap.ic_cross_bold_primary);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        builder.setTitle(getString(R.string.quicksetup_device_place));
        builder.setTip(getString(R.string.quicksetup_location_will_be_used));
        builder.setContentStubRes(R.layout.viewstub_device_place);
        viewHolder.bindItem(builder.build());

        // Runs only after the page model has been bound to the view holder.
        initViews(rootView);
        // The window resizes above the keyboard so the editor stays visible, and the keyboard is
        // hidden when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Receives the stored data values, not the display labels, and compares the value at the
     * position with each data string to send a fixed English label; position 3 gives "LivingRoom".
     * A value that matches nothing sends no event.
     */
    private void trackLocationSelection(List<String> locationPlaces, int position) {
        String value = locationPlaces.get(position);
        if (value.equals(getString(R.string.location_data_bedroom)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "Bedroom");
        else if (value.equals(getString(R.string.location_data_hallway)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "Hallway");
        else if (value.equals(getString(R.string.location_data_kitchen)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "Kitchen");
        else if (value.equals(getString(R.string.location_data_living_room)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "LivingRoom");
        else if (value.equals(getString(R.string.location_data_master_bedroom)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "MasterBedroom");
        else if (value.equals(getString(R.string.location_data_office)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "Office");
        else if (value.equals(getString(R.string.location_data_study)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "Study");
        else if (value.equals(getString(R.string.location_data_custom)))
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupSelectLocation", "Custom");
    }


    private void showKeyboard(View v) {
        if (null != getActivity()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && v != null) {
                imm.showSoftInput(v, 2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the keyboard while the edit field still has a window token, before the view is
        // torn down.
        hideKeyboard(placeEditText);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the bottom Next button is handled; the list rows use their own listener.
        if (v.getId() == R.id.btn_bottom) {
            String name = placeEditText.getText().toString();
            // The event is sent before validation, so names that are rejected are tracked as well.
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupCustomLocation", name);
            // Accepts names of 1 to 64 characters; a 65-character name shows the length tip and
            // the page stays open.
            if (name.length() < 1 || name.length() > 64) {
                UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_device_place_location_name_length);
                return;
            }
            // After typing, devicePlace is "custom", so this check passes; it only stops the step
            // if no place is set at all.
            if (devicePlace == null || devicePlace.isEmpty()) {
                return;
            }
            hideKeyboard(placeEditText);
            saveStateArguments();
            // The typed name goes to the device as a custom nickname, as a listed place sends its own.
            QsNickNameBean nickNameBean = new QsNickNameBean();
            nickNameBean.setNickname(devicePlace);
            // Both fields are sent: the nickname carries "custom" and the custom nickname carries
            // the typed text.
            nickNameBean.setCustomNickname(customPlace);
            QsMasterParams masterParams = new QsMasterParams();
            masterParams.setNickname(nickNameBean);
            device = new FlowState.FlowStateBuilder<>(device).setParams(masterParams).build();
            listener.onPageEvent(device);
        }
    }

}
