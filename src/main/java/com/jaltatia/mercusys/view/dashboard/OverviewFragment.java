package com.jaltatia.mercusys.view.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.DeviceListActivity;
import com.jaltatia.mercusys.view.message.MessageCenterActivity;
import com.jaltatia.mercusys.view.subpage.base.SubPageNetworkDeviceLauncher;
import com.jaltatia.mercusys.viewmodel.dashboard.NoIoTOverviewViewModel;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Collections;

import app.core.ui.viewmodel.ViewModelFactory;
import app.setup.AppPreferences;
import app.device.adapter.DeviceListAdapter;
import app.speedtest.server.ClientListener;
import dashboard.devices.DashboardDeviceAdapter;

/**
 * The overview tab of NoIotDashboardFragment: the mesh's units (a tapped unit's status page), the
 * network's devices by category, as NoIoTOverviewViewModel builds them, in DashboardDeviceAdapter's
 * tree; a tapped client's page, the message center from the toolbar, whose menu button opens the
 * side menu, and the units page from the header over the units.
 */
public class OverviewFragment extends BaseFragment {
    private NoIoTOverviewViewModel viewModel;
    private Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard_message, menu);
    }

    /** The message item opens the message center and clears the new-message flag. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.m6_dashboard_menu_message) {
            viewModel.disableMessagePush();
            startActivity(new Intent(getContext(), MessageCenterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_overview, container, false);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(NoIoTOverviewViewModel.class);
        DashboardDeviceAdapter adapter = new DashboardDeviceAdapter(new ArrayList<>(), false, false);
        // The adapter calls its listener for every toggled category and each client tapped, whose
        // page opens.
        adapter.setListener(new ClientListener() {
            @Override
            public void onStateChanged(boolean show, boolean guest) {
            }

            @Override
            public void onClientSelected(ClientBean client) {
                SubPageNetworkDeviceLauncher.launch(requireActivity(), client);
            }
        });
        RecyclerView list = root.findViewById(R.id.overview_device_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        viewModel.getOverviewState().observe(getViewLifecycleOwner(), builder -> {
            if (builder != null) {
                adapter.updateData(builder.getGroups(), false, builder.isShowDetails(), false, Collections.emptyList());
            }
        });
        // The refresh timer starts from the connection state's source, which runs while observed.
        viewModel.getConnectionState().observe(getViewLifecycleOwner(), connected -> {
        });
        // The mesh's units above the clients; a tapped unit opens its status page.
        DeviceListAdapter unitAdapter = new DeviceListAdapter(getContext(), new ArrayList<>());
        unitAdapter.setOnItemClickListener(view -> startActivity(new Intent(getContext(), DashboardMerDeviceDetailActivity.class)
                .putExtra("device_id", ((Device) view.getTag()).getDeviceId())));
        // The header over the units opens the network's units page.
        root.findViewById(R.id.overview_unit_header).setOnClickListener(v -> startActivity(new Intent(getContext(), DeviceListActivity.class)));
        RecyclerView units = root.findViewById(R.id.overview_unit_list);
        units.setLayoutManager(new LinearLayoutManager(getContext()));
        units.setAdapter(unitAdapter);
        viewModel.getMeshState().observe(getViewLifecycleOwner(), mesh -> {
            if (mesh instanceof MultiDeviceNetwork) {
                unitAdapter.setDeviceList(new ArrayList<>(((MultiDeviceNetwork) mesh).getDevices()));
            } else if (mesh instanceof SingleDeviceNetwork && ((SingleDeviceNetwork) mesh).getDevice2() != null) {
                // A single router is the network's one unit.
                unitAdapter.setDeviceList(new ArrayList<>(Collections.singletonList(((SingleDeviceNetwork) mesh).getDevice2())));
            }
        });
        toolbar = root.findViewById(R.id.overview_toolbar);
        setUpToolbar();
        return root;
    }

    /** Shown again, the tab makes its toolbar the action bar once more, as the other tabs do. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setUpToolbar();
        }
    }

    /** The toolbar's menu button opens the side menu (DashboardFragment takes the home item). */
    private void setUpToolbar() {
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen()
                ? R.mipmap.ic_hamburger_common
                : R.drawable.shape_hamburger_common);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
