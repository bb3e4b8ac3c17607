/*
 * Lets the user give a location nickname to each device passed in the arguments, using three
 * panels in one view: a device list, a place list and a custom-name entry. Long-pressing a device
 * stores it as selectedDevice and opens the place list. Picking a preset place, or confirming a
 * typed name, writes a QsNickNameBean onto that device through saveNickname and then returns to
 * the device list. The nickname and customNickname fields carry the pending choice from the place
 * or custom page into saveNickname. The device-list Next button passes the list on in an EventBus
 * NavigateEvent, first showing a confirmation dialog if any device still lacks a nickname.
 */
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import app.core.analytics.AnalyticsTracker;
import app.quicksetup.region.DeviceListAdapter;
import app.quicksetup.region.PlaceItem;
import app.quicksetup.region.PlaceItemAdapter;
import app.speedtest.server.ItemLongClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceNicknameFragment extends Fragment implements View.OnClickListener {

    /**
     * The three panels share one root view, and only one is VISIBLE at a time, switched by
     * showDeviceListPage, showPlacePage and showCustomPage.
     */
    private View deviceListLayout;
    private View placeListLayout;
    private View customLayout;
    private Button deviceListNextButton;
    private Button customNextButton;

    /**
     * Both back buttons are found by the same id inside different panels, so onClick must tell
     * them apart by reference and not by id.
     */
    private ImageView placeBackButton;
    private ImageView customBackButton;

    private TPMaterialTextView nicknameEditText;

    /**
     * Replaced in initViews by the list from the arguments, sorted in place, then handed to
     * deviceListAdapter, so changes to its entries appear after notifyDataSetChanged.
     */
    private List<QuickSetupDeviceInfo> deviceAliasList = new ArrayList<>();
    private DeviceListAdapter deviceListAdapter;
    /**
     * Pending place choice: a location_data_* string, "custom" for a typed name, or "" when the
     * selected device has no nickname. customNickname holds text only when nickname is "custom".
     */
    private String nickname = "";
    private String customNickname = "";
    /**
     * Each dialog is built on its first show and reused after that, until onDestroyView clears it.
     */
    private TpMaterialDialog noAllSelectDialog;
    private TpMaterialDialog iptvIncompatibleDialog;
    private boolean iptvIncompatible;
    /**
     * Device whose row was last long-pressed; saveNickname writes to it, so it must be set before
     * the place or custom page can save.
     */
    private QuickSetupDeviceInfo selectedDevice;

    private ViewGroup rootView;

    /**
     * This fragment only posts the target name and bundle; whatever subscribes to NavigateEvent
     * does the actual navigation.
     */
    private void navigateToDeviceList(Bundle bundle) {
        EventBus.getDefault().post(new NavigateEvent("DeviceListV2Fragment", bundle));
    }

    /**
     * Does nothing if the fragment is detached or the view is null.
     */
    private void hideKeyboard(View view) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Removes devices without a nickname before handing off, so the bundle carries only named
     * devices. For example, three devices with one unnamed leave two. Removal goes through the
     * iterator so the loop does not hit a ConcurrentModificationException, and the Serializable
     * cast requires the list implementation to be serializable.
     */
    private void finishWithDeviceAliases() {
        Iterator<QuickSetupDeviceInfo> iterator = deviceAliasList.iterator();
        while (iterator.hasNext()) {
            QuickSetupDeviceInfo deviceAlias = iterator.next();
            if (deviceAlias.getNickname() == null) {
                iterator.remove();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("device_alias_list", (Serializable) deviceAliasList);

        navigateToDeviceList(bundle);
    }

    /**
     * Reads the arguments, sorts and binds the device list, and sets the start state: device panel
     * visible and both Next buttons disabled until a nickname is saved or text is typed.
     */
    private void initViews(ViewGroup rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, the field keeps its initial empty list.
            deviceAliasList = (List<QuickSetupDeviceInfo>) arguments.getSerializable("device_alias_list");
            iptvIncompatible = arguments.getBoolean("device_iptv_incompatible");
        }

        // Sorting happens before the adapter is built, so rows show strongest signal first and
        // each adapter position equals the list index used by the long-click listener.
        sortDevices();

        deviceListAdapter = new DeviceListAdapter(getContext(), deviceAliasList);
        RecyclerView recyclerView = rootView.findViewById(R.id.quicksetup_place_deco_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(deviceListAdapter);
        // A long-press, not a tap, opens the place picker, and the row index is used directly on
        // deviceAliasList, which is the list the adapter shows.
        deviceListAdapter.setOnItemLongClickListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int index) {
                selectedDevice = deviceAliasList.get(index);
                setupPlaceList();
            }

        });

        deviceListLayout = rootView.findViewById(R.id.layout_device_list);
        placeListLayout = rootView.findViewById(R.id.layout_place_list);
        customLayout = rootView.findViewById(R.id.layout_custom);


        nicknameEditText = rootView.findViewById(R.id.edit_text);

        deviceListLayout.setVisibility(View.VISIBLE);
        placeListLayout.setVisibility(View.GONE);
        customLayout.setVisibility(View.GONE);


        // Both panels contain the same img_back and btn_bottom ids, so each lookup is scoped to
        // its own panel rather than to rootView.
        placeBackButton = placeListLayout.findViewById(R.id.img_back);
        placeBackButton.setOnClickListener(this);
        customBackButton = customLayout.findViewById(R.id.img_back);
        customBackButton.setOnClickListener(this);

        deviceListNextButton = deviceListLayout.findViewById(R.id.btn_bottom);
        deviceListNextButton.setText(getString(R.string.common_next));
        deviceListNextButton.setOnClickListener(this);
        // Enabled later by saveNickname once at least one device has a nickname.
        deviceListNextButton.setEnabled(false);

        customNextButton = customLayout.findViewById(R.id.btn_bottom);
        customNextButton.setText(getString(R.string.common_next));
        customNextButton.setOnClickListener(this);
        customNextButton.setEnabled(false);

        // Only afterTextChanged acts: the custom Next button is enabled exactly while the field is
        // non-empty. The 64-character limit is checked on click.
        nicknameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputNickname = s.toString();
                customNextButton.setEnabled(inputNickname.isEmpty() ? false : true);
            }
        });
    }

    /**
     * Returns true for an empty list, since there is no entry that could set the flag to false.
     */
    private boolean allDevicesNicknamed() {
        boolean nicknamed = true;

        for (int i = 0; i < deviceAliasList.size(); i++) {
            if (deviceAliasList.get(i).getNickname() == null) {
                nicknamed = false;
            }
        }

        return nicknamed;
    }

    /**
     * The bundle keys must match those read in initViews.
     */
    public static DeviceNicknameFragment newInstance(List<QuickSetupDeviceInfo> deviceAliasList,
                                                     boolean iptvIncompatible) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_alias_list", (Serializable) deviceAliasList);
        bundle.putBoolean("device_iptv_incompatible", iptvIncompatible);

        DeviceNicknameFragment fragment = new DeviceNicknameFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Pre-fills the field with the selected device's saved custom text, cursor at the end, only
     * when its stored choice is "custom". Otherwise the field is cleared, so text from another
     * device never carries over.
     */
    private void showCustomNickname() {
        if (!TextUtils.isEmpty(nickname) && nickname.equals("custom") &&
                !TextUtils.isEmpty(customNickname)) {

            nicknameEditText.setText(customNickname);
            nicknameEditText.setSelection(customNickname.length());
        } else {
            nicknameEditText.setText("");
        }
    }

    private void showCustomPage() {
        customLayout.setVisibility(View.VISIBLE);
        placeListLayout.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.GONE);
        nicknameEditText.requestFocus();
        // Focus is requested first so the forced soft input has a target view.
        showKeyboard(nicknameEditText);

        AnalyticsTracker.getInstance().trackScreen("OnBoardingSetCustomNickname");
    }

    private void showDeviceListPage() {
        hideKeyboard(nicknameEditText);
        customLayout.setVisibility(View.GONE);
        placeListLayout.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.VISIBLE);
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
     * Remove calls advanceAddDeviceStepOne, and the Add button has no listener attached here. The
     * dialog cannot be cancelled by Back or an outside touch, so the user must press one of its
     * buttons.
     */
    private void showIptvIncompatibleDialog() {
        if (iptvIncompatibleDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setTitleRes(R.string.quick_setup_iptv_incompatible_title);
            builder.setMessageRes(R.string.quick_setup_iptv_incompatible_message);
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_add);
            builder.setPositiveButtonRes(R.string.common_remove, new TpMaterialDialog.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    QuickSetupCommonUtils.advanceAddDeviceStepOne(getActivity());
                }
            });
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.setDividerVisible(false);

            iptvIncompatibleDialog = builder.create();
        }
        // A dialog shown on a destroyed or finishing activity would throw a window error, so the
        // method returns without showing it.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        iptvIncompatibleDialog.show();
    }

    private void showPlacePage() {
        hideKeyboard(nicknameEditText);
        customLayout.setVisibility(View.GONE);
        placeListLayout.setVisibility(View.VISIBLE);
        deviceListLayout.setVisibility(View.GONE);

        AnalyticsTracker.getInstance().trackScreen("OnBoardingSelectNickname");
    }

    /**
     * Loads the selected device's stored choice into nickname and customNickname, builds eight
     * place rows, marks the row whose data string equals nickname, and shows the place page. For a
     * device with a preset, for example the office data string, the office row is checked.
     */
    private void setupPlaceList() {
        if (selectedDevice.getNickname() != null) {
            if ("custom".equals(selectedDevice.getNickname().getNickname())) {
                nickname = "custom";
                customNickname = selectedDevice.getNickname().getCustomNickname();
            } else {
                nickname = selectedDevice.getNickname().getNickname();
                customNickname = "";
            }
        } else {
            nickname = "";
            customNickname = "";
        }
        List<String> placeNameList = new ArrayList<>();
        placeNameList.add(getString(R.string.location_bedroom));
        placeNameList.add(getString(R.string.location_hallway));
        placeNameList.add(getString(R.string.location_kitchen));
        placeNameList.add(getString(R.string.location_living_room));
        placeNameList.add(getString(R.string.location_master_bedroom));
        placeNameList.add(getString(R.string.location_office));
        placeNameList.add(getString(R.string.location_study));
        placeNameList.add(getString(R.string.location_custom));

        // Parallel to placeNameList: index i gives the label shown and the value stored as the
        // nickname, so the two lists must keep the same order.
        List<String> placeNameDataList = new ArrayList<>();
        placeNameDataList.add(getString(R.string.location_data_bedroom));
        placeNameDataList.add(getString(R.string.location_data_hallway));
        placeNameDataList.add(getString(R.string.location_data_kitchen));
        placeNameDataList.add(getString(R.string.location_data_living_room));
        placeNameDataList.add(getString(R.string.location_data_master_bedroom));
        placeNameDataList.add(getString(R.string.location_data_office));
        placeNameDataList.add(getString(R.string.location_data_study));
        placeNameDataList.add(getString(R.string.location_data_custom));


        // An unnamed device leaves nickname as "", so normally no row is marked.
        List<PlaceItem> placeItems = new ArrayList<>();
        for (int i = 0; i < placeNameDataList.size(); i++) {
            if (placeNameDataList.get(i).equals(nickname)) {
                placeItems.add(new PlaceItem(placeNameList.get(i), true));
            } else {
                placeItems.add(new PlaceItem(placeNameList.get(i), false));
            }
        }

        PlaceItemAdapter placeItemAdapter = new PlaceItemAdapter(getContext(), placeItems);
        // The adapter and click listener are replaced on each long-press, so the listener always
        // works with the lists built for the current device.
        ListView placeList = rootView.findViewById(R.id.device_place_list);
        placeList.setAdapter(placeItemAdapter);
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last row (index 7) is the custom entry. It opens the pre-filled custom page
                // without saving, and saving waits for the custom Next button.
                if (position == (placeItems.size() - 1)) {
                    showCustomNickname();
                    showCustomPage();

                } else {
                    // A preset stores its data string, clears any custom text, saves to
                    // selectedDevice at once, and returns to the device list.
                    nickname = placeNameDataList.get(position);
                    customNickname = "";
                    placeItems.get(position).setSelected(true);
                    placeItemAdapter.notifyDataSetChanged();
                    saveNickname();
                    showDeviceListPage();
                }

            }
        });

        showPlacePage();
    }

    /**
     * Shown when Next is pressed while some devices have no nickname. Continue calls
     * finishWithDeviceAliases, which drops the unnamed devices, and the set button has no listener
     * attached here.
     */
    private void showNoAllSelectDialog() {
        if (noAllSelectDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setTitle(getString(R.string.quicksetup_re_nickname_no_all_select_title));
            builder.setMessage(getString(R.string.quicksetup_re_nickname_no_all_select_content));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.quicksetup_re_nickname_no_all_select_set);
            builder.setPositiveButtonRes(R.string.iot_lights_device_not_compatible_continue_text, new TpMaterialDialog.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithDeviceAliases();
                }
            });
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.setDividerVisible(false);

            noAllSelectDialog = builder.create();
        }
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        noAllSelectDialog.show();
    }

    private void sortDevices() {
        // Highest signal level first
        if (deviceAliasList != null && deviceAliasList.size() > 1) {
            // The comparator subtracts the first device's level from the second's, giving
            // descending order. With levels 3 and 1 it returns 1 - 3 = -2, so the level-3 device
            // comes first. Lists with zero or one entry are skipped.
            ListUtils.sort(deviceAliasList, (deviceInfo1, deviceInfo2) -> QuickSetupCommonUtils.getSignalLevel(deviceInfo2.getSignalLevel()) -
                    QuickSetupCommonUtils.getSignalLevel(deviceInfo1.getSignalLevel()));
        }
    }

    /**
     * When nickname is non-empty, builds a bean with either "custom" plus the typed text or the
     * preset data string, and attaches it to selectedDevice. It then writes selectedDevice back
     * into the list by device id and checks whether any device now has a nickname.
     */
    private void saveNickname() {

        if (!TextUtils.isEmpty(nickname)) {
            QsNickNameBean nickNameBeanReal = new QsNickNameBean();
            nickNameBeanReal.setDeviceId(null);
            if (nickname.equals("custom")) {
                nickNameBeanReal.setNickname("custom");
                nickNameBeanReal.setCustomNickname(customNickname);
            } else {
                nickNameBeanReal.setNickname(nickname);
            }
            selectedDevice.setNickname(nickNameBeanReal);
        }

        boolean ifAnyNickname = false;
        for (int i = 0; i < deviceAliasList.size(); i++) {
            // selectedDevice came from deviceAliasList.get, so this usually puts back the same
            // object, but a matching id in another entry is replaced too.
            if (deviceAliasList.get(i).getDeviceId().equals(selectedDevice.getDeviceId())) {
                deviceAliasList.set(i, selectedDevice);
            }

            if (deviceAliasList.get(i).getNickname() != null) {
                ifAnyNickname = true;
            }
        }

        deviceListAdapter.notifyDataSetChanged();
        // Enabled once any device is named, even if others are not; the Next handler then chooses
        // between finishing and the dialog.
        deviceListNextButton.setEnabled(ifAnyNickname);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (iptvIncompatible) {
            showIptvIncompatibleDialog();
        }
    }

    /**
     * Controls are compared by reference because the panels reuse the same view ids.
     */
    @Override
    public void onClick(View v) {
        if (v == placeBackButton) {
            showDeviceListPage();
        } else if (v == customBackButton) {
            // Going back from the custom page does not save the typed text.
            showPlacePage();
        } else if (v == deviceListNextButton) {
            if (allDevicesNicknamed()) {
                finishWithDeviceAliases();
            } else {
                showNoAllSelectDialog();
            }
        } else if (v == customNextButton) {
            // The typed text is sent to analytics before validation, so rejected input is tracked
            // too. Only 1 to 64 characters are accepted; a 65-character name shows the tip dialog
            // and the page stays open.
            final String customLocation = nicknameEditText.getText().toString();
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                    "ActionQuickSetupCustomLocation", customLocation);

            if (customLocation.length() < 1
                    || customLocation.length() > 64) {
                UiHelper.showTipDialogRes(getActivity(), R.string.quicksetup_device_place_location_name_length);
                return;
            }
            // These fields must be set before saveNickname, which reads them.
            nickname = "custom";
            customNickname = customLocation;
            hideKeyboard(nicknameEditText);
            saveNickname();
            showDeviceListPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because setupPlaceList looks up the place list later.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_device_list_v2, container, false);
        initViews(rootView);

        return rootView;
    }

    /**
     * noAllSelectDialog is always cleared, so the next view rebuilds it; iptvIncompatibleDialog is
     * cleared only if it was showing.
     */
    @Override
    public void onDestroyView() {
        hideKeyboard(nicknameEditText);
        if (noAllSelectDialog != null) {
            if (noAllSelectDialog.isShowing()) {
                noAllSelectDialog.dismiss();
            }
            noAllSelectDialog = null;
        }
        if (iptvIncompatibleDialog != null && iptvIncompatibleDialog.isShowing()) {
            iptvIncompatibleDialog.dismiss();
            iptvIncompatibleDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceLocation");
    }
}
