/*
 * Shows a device's firmware version, download and upload speed, signal source with its icon strip,
 * and connected clients. All of it is driven by LiveData from a DeviceDetailV3ViewModel.
 * onCreateView gets the view model, onViewCreated binds the views and builds both adapters, and
 * onActivityCreated subscribes the four update methods. Signal polling in the view model runs only
 * while the fragment is resumed and not hidden. Tapping the source row or its icons opens
 * DeviceSignalSourceActivity, and the help icon shows a mesh guide popup.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.model.ClientItem;
import app.devicelist.model.IndexedLabel;
import app.device.adapter.ConnectedClientAdapter;
import app.device.adapter.DeviceSignalAdapter;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.PopupOverlay;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.client.ClientUtils;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailV3ViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceSpeedDetailFragment extends BaseFragment {

    /**
     * Scoped to the parent fragment when one exists, so this fragment shares that parent's
     * instance.
     */
    private DeviceDetailV3ViewModel viewModel;

    private TextView firmwareVersionTv;
    private LinearLayout speedLayout;
    private TextView hnatTv;
    private TextView downloadNumTv;
    private TextView downloadUnitTv;
    private TextView uploadNumTv;
    private TextView uploadUnitTv;

    private RelativeLayout signalSourceLayout;
    private TextView signalSourceContentTv;
    private RecyclerView signalIconList;
    private DeviceSignalAdapter signalIconAdapter;

    private LinearLayout connectedClientsLayout;
    private TextView connectedClientsMeshTv;
    private ImageView connectedClientsHelpIcon;
    private ConnectedClientAdapter connectedClientAdapter;

    private PopupOverlay meshGuideDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When there is a parent fragment, the view model is requested from the parent's scope, so
        // this fragment shares one DeviceDetailV3ViewModel with the parent. Without a parent, the
        // view model belongs to this fragment alone.
        Fragment parent = this;
        if (getParentFragment() != null) {
            parent = getParentFragment();
        }
        viewModel = ViewModelProviders.of(parent,
                new ViewModelFactory(this)).get(DeviceDetailV3ViewModel.class);

        return inflater.inflate(R.layout.fragment_device_speed_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        firmwareVersionTv = v.findViewById(R.id.device_firmware_version_tv);
        speedLayout = v.findViewById(R.id.device_speed_ll);
        hnatTv = v.findViewById(R.id.tv_hnat);
        downloadNumTv = v.findViewById(R.id.device_speed_down_num_tv);
        downloadUnitTv = v.findViewById(R.id.device_speed_down_unit_tv);
        uploadNumTv = v.findViewById(R.id.device_speed_upload_num_tv);
        uploadUnitTv = v.findViewById(R.id.device_speed_upload_unit_tv);

        signalSourceLayout = v.findViewById(R.id.device_signal_source_rl);
        // Nothing happens unless the view model reports router links. The extra
        // "current_signal_source" is the source name, followed by the first signal item's label
        // formatted through common_str_with_parenthesis when that label is non-null. The extra is
        // left out when the state is null or has no signal items.
        signalSourceLayout.setOnClickListener(view -> {
            if (viewModel.hasRouterLinks()) {
                Intent intent = new Intent(getActivity(), DeviceSignalSourceActivity.class);
                intent.putExtra("device_id", viewModel.getSelectedDeviceId());
                DeviceDetailV3ViewModel.SignalState signalState = viewModel.getSignalData().getValue();
                if (signalState != null) {
                    String sourceName = signalState.getSourceName();
                    if (signalState.getSignalItems() != null && !signalState.getSignalItems().isEmpty()) {
                        intent.putExtra("current_signal_source", sourceName + (signalState.getSignalItems().get(0).getLabel() == null ? "" : getString(R.string.common_str_with_parenthesis, signalState.getSignalItems().get(0).getLabel())));
                    }
                }

                startActivity(intent);
            }
        });
        signalSourceContentTv = v.findViewById(R.id.device_signal_source_content);
        signalIconList = v.findViewById(R.id.device_signal_icon);
        // Lifting a finger on the icon strip triggers the source row's click, so tapping the icons
        // acts like tapping the row. Returning false still lets the RecyclerView handle the event.
        signalIconList.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                signalSourceLayout.performClick();
            }
            return false;
        });

        connectedClientsLayout = v.findViewById(R.id.device_connected_clients_ll);
        connectedClientsMeshTv = v.findViewById(R.id.device_connected_clients_mesh);
        connectedClientsHelpIcon = v.findViewById(R.id.device_connected_clients_mesh_info_help);
        connectedClientsHelpIcon.setOnClickListener(view -> showMeshGuideDialog());

        // Both readouts are filled with -1 before any speed data arrives.
        // ClientUtils.showSpeedRate decides how that value is shown.
        ClientUtils.showSpeedRate(getContext(), downloadNumTv, downloadUnitTv, -1);
        ClientUtils.showSpeedRate(getContext(), uploadNumTv, uploadUnitTv, -1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        signalIconList.setLayoutManager(layoutManager);
        // The adapter starts empty and receives items later through updateSignalSource.
        signalIconAdapter = new DeviceSignalAdapter(new ArrayList<IndexedLabel>());
        signalIconList.setAdapter(signalIconAdapter);

        RecyclerView connectedClientList = v.findViewById(R.id.device_connect_client_list);
        connectedClientList.setLayoutManager(new LinearLayoutManager(getContext()));
        connectedClientList.setNestedScrollingEnabled(false);

        // The four view-model flags are read once, when the adapter is created. The per-update
        // flags arrive later through updateClients.
        connectedClientAdapter = new ConnectedClientAdapter(new ArrayList<ClientItem>(),
                viewModel.supportsClientMesh(),
                viewModel.supportsWifiSettings(),
                viewModel.isMeshUnsupported(), viewModel.supportsWirelessInfo());
        connectedClientAdapter.setSwitchListener((buttonView, isChecked) -> {
                // Each switch's tag must hold its ClientItem, because the cast here passes that
                // item and the new checked state to the view model.
                viewModel.updateClientMesh((ClientItem) buttonView.getTag(), isChecked);
        });
        connectedClientList.setAdapter(connectedClientAdapter);

    }

    /**
     * The two checks are independent. Hiding makes isVisible() false, so a hidden fragment only
     * cancels polling, and a shown, resumed fragment starts it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible() && isResumed()) {
            viewModel.startSignalPolling();
        }

        if (hidden) {
            viewModel.cancelSignalPolling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, a resume does not start polling; onHiddenChanged starts it once the
        // fragment is shown.
        if (!isHidden()) {
            viewModel.startSignalPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is cancelled on every pause, so whatever onResume or onHiddenChanged started
        // stops once the fragment leaves the resumed state.
        viewModel.cancelSignalPolling();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers are registered here, after onViewCreated has bound every view the update
        // methods touch.
        observeViewModel();
    }

    private void observeViewModel() {
        // All four observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and never touch stale views.
        viewModel.getSelectedDevice().observe(getViewLifecycleOwner(), device -> updateFirmwareVersion(device));
        viewModel.getSpeedData().observe(getViewLifecycleOwner(), deviceSpeedBean -> updateSpeed(deviceSpeedBean));
        viewModel.getSignalData().observe(getViewLifecycleOwner(), signalState -> updateSignalSource(signalState));
        viewModel.getClientListData().observe(getViewLifecycleOwner(), clientListState -> updateConnectedClients(clientListState));
    }

    /**
     * The clients section shows only for a non-null state with at least one item. The mesh label
     * and help icon show when client mode or mesh is enabled. getClientItems() must not return
     * null, because isEmpty() is called on it.
     */
    private void updateConnectedClients(DeviceDetailV3ViewModel.ClientListState clientListState) {
        if (clientListState != null && !clientListState.getClientItems().isEmpty()) {
            connectedClientsLayout.setVisibility(View.VISIBLE);
            if (clientListState.isClientMode() || clientListState.isMeshEnabled()) {
                connectedClientsMeshTv.setVisibility(View.VISIBLE);
                connectedClientsHelpIcon.setVisibility(View.VISIBLE);
            } else {
                connectedClientsMeshTv.setVisibility(View.GONE);
                connectedClientsHelpIcon.setVisibility(View.GONE);
            }
            connectedClientAdapter.updateClients(clientListState.getClientItems(), clientListState.isClientMode(),
                    clientListState.isSpeedEnabled(), clientListState.isMeshEnabled(), clientListState.isLinkedEnabled());
        } else {
            connectedClientsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * There are three cases. A null bean hides both the speed row and the HNAT text. When
     * getInHnat() is true, only the HNAT text shows. Otherwise the speed row shows the bean's
     * download and upload values.
     */
    private void updateSpeed(DeviceSpeedBean deviceSpeedBean) {
        if (deviceSpeedBean == null) {
            speedLayout.setVisibility(View.GONE);
            hnatTv.setVisibility(View.GONE);
        } else if (deviceSpeedBean.getInHnat()) {
            speedLayout.setVisibility(View.GONE);
            hnatTv.setVisibility(View.VISIBLE);
        } else {
            hnatTv.setVisibility(View.GONE);
            speedLayout.setVisibility(View.VISIBLE);
            ClientUtils.showSpeedRate(getContext(), downloadNumTv, downloadUnitTv, deviceSpeedBean.getDownloadSpeed());
            ClientUtils.showSpeedRate(getContext(), uploadNumTv, uploadUnitTv, deviceSpeedBean.getUploadSpeed());
        }
    }

    private void updateFirmwareVersion(Device device) {
        if (device == null || TextUtils.isEmpty(device.getSoftwareVersion())) {
            // INVISIBLE rather than GONE keeps the version line's space in the layout when there
            // is no version.
            firmwareVersionTv.setVisibility(View.INVISIBLE);
        } else {
            firmwareVersionTv.setVisibility(View.VISIBLE);
            firmwareVersionTv.setText(String.format(getString(R.string.device_firmware_ver), device.getSoftwareVersion()));
        }
    }

    /**
     * The whole source section is hidden when the state or its source name is null. Otherwise the
     * name is styled as highlight when isReady() is true and secondary when it is false. The icon
     * strip hides for null or empty items; otherwise its adapter gets the new items.
     */
    private void updateSignalSource(DeviceDetailV3ViewModel.SignalState signalState) {
        if (signalState == null) {
            signalSourceLayout.setVisibility(View.GONE);
            return;
        }

        String sourceName = signalState.getSourceName();
        if (sourceName == null) {
            signalSourceLayout.setVisibility(View.GONE);
            return;
        }

        signalSourceLayout.setVisibility(View.VISIBLE);
        signalSourceContentTv.setText(sourceName);
        if(signalState.isReady()) {
            signalSourceContentTv.setTextAppearance(getContext(), R.style.Widget_App_TextView_Highlight_Body);
        } else {
            signalSourceContentTv.setTextAppearance(getContext(), R.style.Widget_App_TextView_Secondary_Body);
        }
        List<IndexedLabel> items = signalState.getSignalItems();
        if (items == null || items.isEmpty()) {
            signalIconList.setVisibility(View.GONE);
        } else {
            signalIconList.setVisibility(View.VISIBLE);
            signalIconAdapter.updateItems(items);
        }
    }

    /**
     * The popup is inflated on first use and then reused. The OK button dismisses it and clears
     * the field, so the next tap builds a fresh one.
     */
    private void showMeshGuideDialog() {
        if (meshGuideDialog == null) {
            View meshGuideContainer = getActivity().getLayoutInflater()
                    .inflate(R.layout.layout_device_mesh_guide_helper, null);

            meshGuideDialog = new PopupOverlay(getActivity(), meshGuideContainer);

            meshGuideContainer.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
                if (meshGuideDialog != null) {
                    meshGuideDialog.dismiss();
                    meshGuideDialog = null;
                }
            });
        }

        if (meshGuideDialog != null) {
            meshGuideDialog.showAtTop();
        }
    }
}
