/*
 * Shows a bottom sheet listing VlanSettingViewModel.IspOption entries and reports which row was
 * picked. The caller hands over the list and the click listener through the setters before the
 * view is created, because onViewCreated reads both once when it builds the PopMenuAdapter. A tap
 * closes the sheet and then passes the tapped view on to the caller's listener.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.device.PopMenuAdapter;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.viewmodel.advanced.VlanSettingViewModel;

import java.util.List;

public class VlanModeMenuFragment extends BaseBottomSheetDialogFragment {
    private List<VlanSettingViewModel.IspOption> modeList;
    private View.OnClickListener itemClickListener;
    @Override
    protected boolean isFullHeight()
    {
        return true;
    }

    @Override
    protected boolean isDimmed()
    {
        return true;
    }
    /**
     * This list is read only in onViewCreated, so a list set after the view exists never reaches
     * the adapter.
     */
    public void setModeList(List<VlanSettingViewModel.IspOption> modeList) {
        this.modeList = modeList;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vlan_mode_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ic_back).setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.vlan_mode_rv);
        PopMenuAdapter advancedMenuAdapter = new PopMenuAdapter(modeList);
        // Dismisses first and then forwards the clicked view. With a null listener, a tap just
        // closes the sheet.
        advancedMenuAdapter.setOnItemClickListener(v -> {
            dismiss();
            if (itemClickListener != null) itemClickListener.onClick(v);
        });
        recyclerView.setAdapter(advancedMenuAdapter);
    }
}
