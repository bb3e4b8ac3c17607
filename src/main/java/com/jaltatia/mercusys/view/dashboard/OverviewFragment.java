package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.dashboard.NoIoTOverviewViewModel;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Collections;

import app.core.ui.viewmodel.ViewModelFactory;
import app.speedtest.server.ClientListener;
import dashboard.devices.DashboardDeviceAdapter;

/**
 * The overview tab of NoIotDashboardFragment: the network's devices by category, as
 * NoIoTOverviewViewModel builds them, in DashboardDeviceAdapter's tree.
 */
public class OverviewFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_overview, container, false);
        NoIoTOverviewViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(NoIoTOverviewViewModel.class);
        DashboardDeviceAdapter adapter = new DashboardDeviceAdapter(new ArrayList<>(), false, false);
        // The adapter calls its listener for every toggled category; no page of a client is named.
        adapter.setListener(new ClientListener() {
            @Override
            public void onStateChanged(boolean show, boolean guest) {
            }

            @Override
            public void onClientSelected(ClientBean client) {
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
        return root;
    }
}
