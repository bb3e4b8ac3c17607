/*
 * Shows a troubleshooting page for a device that cannot reach the internet: a title, a comment and
 * a list of fix steps, all supplied by subclasses through the abstract getters. onCreateView
 * fetches the shared view model and binds the views, and onActivityCreated starts observing that
 * view model. Every selected-device update stores connectionType and rebuilds the list and texts
 * through refreshStatus. Taps on list rows reach the adapter's numbered listeners, which open
 * settings screens, feedback or a gateway screen, and the refresh button asks the view model to
 * resync device state.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.data.model.InternetErrorType;
import app.device.adapter.StatusMessageAdapter;
import app.devicelist.model.Option;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.tprefreshablebutton.TPRefreshableButton;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.Utils.ContactUsHelper;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.advanced.DSLWanActivity;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.wan.AdvancedIPv4DetailV2Activity;
import com.jaltatia.mercusys.view.wan.IPv4ConnectionTypeSettingV2Activity;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailV3ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备不可连接提示页面.
 */
public abstract class BaseDeviceStatusFragment extends BaseFragment implements View.OnClickListener {

    private TPRefreshableButton refreshButton = null;
    private TextView firmwareVersionText = null;
    private TextView hardwareVersionText = null;
    private TextView statusTitleText = null;
    private TextView statusCommentText = null;
    private RecyclerView statusMessageList = null;

    private StatusMessageAdapter statusAdapter = null;

    /**
     * Handed to the adapter by reference in initViews, so it must be changed in place with clear
     * and addAll and never reassigned, or the list stops showing the changes.
     */
    private List<Option> statusItems = new ArrayList<>();


    private Device deviceInfo = null;

    protected DeviceDetailV3ViewModel viewModel;
    /**
     * Starts as INTERNET_WELL and is rewritten from the selected device on each update; subclasses
     * read it inside getStatusItems.
     */
    protected InternetErrorType connectionType = InternetErrorType.INTERNET_WELL;
    private ViewGroup rootView = null;

    protected abstract String getStatusTitle();

    protected abstract String getStatusComment();

    protected abstract List<Option> getStatusItems();

    protected abstract void onRefreshStatus();

    protected abstract void initSubclassViews();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModel();
        initSubclassViews();
        updateTitleAndComment();
        if(getStatusItems() != null) {
            statusItems.addAll(getStatusItems());
        }
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code used when opening the IPv4 connection-type screen; only a
        // result of 8193 from it returns to MainActivity, clearing the screens above it.
        if(requestCode == 4097
           && resultCode == 8193) {
            openMainActivity();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.check_internet_status_bn) {
            // The subclass hook runs before the sync request; the spinner is stopped later by the
            // error-code observer.
            onRefreshStatus();
            viewModel.syncDeviceState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Fragment parentFragment = getParentFragment();
        // Scoping to the parent fragment when there is one lets sibling pages obtain the same
        // DeviceDetailV3ViewModel instance and share its device data.
        viewModel = ViewModelProviders.of(parentFragment == null ? this : parentFragment, new ViewModelFactory(this)).get(DeviceDetailV3ViewModel.class);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_device_status_v3, container, false);
        // initViews reads rootView, so the inflate must come first.
        initViews();
        return rootView;
    }

    private void openMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openDslWanSettings() {
        // Opens the DSL WAN screen only when supportsDeviceRename() is true; otherwise the tap
        // does nothing.
        if(viewModel.supportsDeviceRename()) {
            openActivity(DSLWanActivity.class);
        }
    }

    private void openIpv4Settings() {
        // Returns without navigating when supportsParentalControl() is true. Otherwise
        // supportsQos() picks the advanced IPv4 screen, or else the connection-type screen opens
        // for a result with 4097 so that onActivityResult can react to it.
        if(viewModel.supportsParentalControl()) {
            return;
        }

        Intent intent;
        if(viewModel.supportsQos()) {
            openActivity(AdvancedIPv4DetailV2Activity.class);
        } else {
            intent = new Intent(getContext(), IPv4ConnectionTypeSettingV2Activity.class);
            startActivityForResult(intent, 4097);
        }
    }

    private void handleFixAction() {
        // The DSL branch is chosen when supportsDeviceBlock() is true, and the IPv4 branch in
        // every other case.
        if(viewModel.supportsDeviceBlock()) {
            openDslWanSettings();
        } else {
            openIpv4Settings();
        }
    }

    private void initViews() {
        refreshButton = rootView.findViewById(R.id.check_internet_status_bn);
        firmwareVersionText = rootView.findViewById(R.id.device_firmware_version_tv);
        hardwareVersionText = rootView.findViewById(R.id.device_hardware_version_tv);
        statusTitleText = rootView.findViewById(R.id.status_title);
        statusCommentText = rootView.findViewById(R.id.status_comment);
        statusMessageList = rootView.findViewById(R.id.status_message_list);

        // Hardware version is hidden on every page built from this layout.
        hardwareVersionText.setVisibility(View.GONE);
        refreshButton.setOnClickListener(this);

        statusMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        statusAdapter = new StatusMessageAdapter(getContext(), statusItems);
        statusMessageList.setAdapter(statusAdapter);
        // Rows reached through listeners 2, 3, 4, 7, 8 and 9 all share handleFixAction; listener
        // 10 goes straight to the DSL screen.
        statusAdapter.setListener2((view, position) -> {
            handleFixAction();
        });
        statusAdapter.setListener3((view, position) -> {
            handleFixAction();
        });
        statusAdapter.setListener4((view, position) -> {
            handleFixAction();
        });

        statusAdapter.setListener7((view, position) -> {
            handleFixAction();
        });

        statusAdapter.setListener8((view, position) -> {
            handleFixAction();
        });

        statusAdapter.setListener9((view, position) -> {
            handleFixAction();
        });

        statusAdapter.setListener10((view, position) -> {
            openDslWanSettings();
        });

        statusAdapter.setListener1((view, position) -> {
            ContactUsHelper.openFeedbackPage(getActivity());

        });

        statusAdapter.setListener5((view, position) -> {
            // Started with request code 1110.
            Intent intent = new Intent(getContext(), DeviceSetGatewayActivity.class);
            startActivityForResult(intent, 1110);
        });

        statusAdapter.setListener6((view, position) -> {
        });

    }

    /**
     * Rebuilds the list first and then resets title and comment, so text set through
     * setCommentText is replaced with getStatusComment on every device update.
     */
    protected void refreshStatus() {
        reloadStatusItems();
        updateTitleAndComment();
    }

    public void setRefreshButtonVisibility(int visibility) {
        if(refreshButton != null) {
            refreshButton.setVisibility(visibility);
        }
    }

    public void setMessageListVisibility(int visibility) {
        if(statusMessageList != null) {
            statusMessageList.setVisibility(visibility);
        }
    }

    protected void updateTitleAndComment() {
        statusTitleText.setText(getStatusTitle());
        statusCommentText.setText(getStatusComment());
    }

    /**
     * Does nothing until the views are bound. The link movement method lets clickable spans in the
     * string respond to taps.
     */
    public void setCommentText(SpannableString commentString) {
        if(statusCommentText != null) {
            statusCommentText.setText(commentString);
            statusCommentText.setClickable(true);
            statusCommentText.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());
        }
    }

    protected void observeViewModel() {
        viewModel.getSelectedDevice().observe(getViewLifecycleOwner(), device -> {
            deviceInfo = device;
            // A null device or an empty version hides the firmware line; otherwise the version is
            // formatted into the device_firmware_ver string.
            if(device == null || TextUtils.isEmpty(device.getSoftwareVersion())) {
                firmwareVersionText.setVisibility(View.INVISIBLE);
            } else {
                firmwareVersionText.setText(String.format(getString(R.string.device_firmware_ver), device.getSoftwareVersion()));
            }
            // With no device the type falls back to INTERNET_WELL. refreshStatus then rebuilds the
            // items, so subclasses that branch on connectionType see the new value.
            connectionType = deviceInfo != null ? deviceInfo.getInetErrorMsg() : InternetErrorType.INTERNET_WELL;
            refreshStatus();
        });

        viewModel.getErrorCode().observe(getViewLifecycleOwner(), integer -> {
            // Every error-code emission ends the refresh spinner, including 0. A non-null,
            // non-zero code shows a snackbar, except 9998, which is silent.
            refreshButton.stopRefreshing();
            if (integer != null && integer != 0) {
                if (9998 == integer) {
                    return;
                }
                UiHelper.showSnackbar(rootView,getString(R.string.device_detail_refresh_failed));
            }
        });

        // If the repository is already busy when observation starts, the spinner is shown at once
        // so it matches the pending request.
        if(viewModel.isRepositoryBusy()) {
            refreshButton.startRefreshing();
        }
    }

    protected void reloadStatusItems() {
        // getStatusItems is called twice and builds a fresh list each time; a null result keeps
        // the current rows unchanged.
        if(getStatusItems() != null) {
            statusItems.clear();
            statusItems.addAll(getStatusItems());
            statusAdapter.notifyDataSetChanged();
        }
    }
}
