/*
 * Presents the time zone list as a full-height dimmed sheet and keeps the pick inside a
 * TimezoneAdapter seeded from the activity-scoped SystemTimeSetMerViewModel, so onCreateView has
 * to fetch the view model before initViews runs. The rows and the onResume scroll target both come
 * from SystemTimeHelper's SparseArray in key order, so a key's index is also its row position.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.TimezoneSelectBinding;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimezoneBean;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.Utils.SystemTimeHelper;
import com.jaltatia.mercusys.viewmodel.systemtime.SystemTimeSetMerViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog.TpMaterialDialogBuilder;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * A sheet listing the router's time zones (SystemTimeHelper's zone ids) for SystemTimeSetActivity.
 * The choice stays in the adapter until done writes it into the view model's setting. Cancel
 * leaves that setting untouched.
 */
public class RouterTimezoneSelectFragment extends BaseBottomSheetDialogFragment {

    private SystemTimezoneBean.TimezoneInfo mSelectedTimeZone;
    private SystemTimeSetMerViewModel viewModel;

    TimezoneSelectBinding binding;
    private LinearLayoutManager layoutManager;
    private TimezoneAdapter adapter;

    /**
     * The bundle key must match the one onCreate reads back; the zone travels as a Serializable
     * TimeZone.
     */
    public static RouterTimezoneSelectFragment newInstance(Context context, TimeZone timeZone) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_timezone", timeZone);
        return (RouterTimezoneSelectFragment) Fragment.instantiate(context, RouterTimezoneSelectFragment.class.getName(), bundle);
    }

    /**
     * Writes id and offset only when the picked id differs; the adapter starts from the setting's
     * id, so a difference means a row was clicked and getTimezone holds that row's offset rather
     * than its initial 0. Sync is marked and the sheet is closed even when nothing changed.
     */
    private void saveTimezone() {
        SystemTimeMerBean tempSetting = viewModel.getSetting();
        int zoneId = adapter.getZoneId();
        if (zoneId != tempSetting.getZoneId()) {
            tempSetting.setZoneId(zoneId);
            tempSetting.setTimezone(adapter.getTimezone());
        }

        viewModel.markSyncNeeded();
        dismiss();
    }

    /**
     * Its positive button only dismisses the sheet without calling saveTimezone; the negative
     * button gets no handler here.
     */
    private void showLeaveDialog() {
        TpMaterialDialogBuilder builder = new TpMaterialDialogBuilder(getActivity());
        builder.setMessageRes(R.string.dashboard_leave_message);
        builder.setPositiveButtonRes(R.string.common_save, view -> {
            this.dismiss();
        });
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setDividerVisible(false);
        builder.create().show();
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    /**
     * Returns false here, so onCloseRequested always dismisses directly; the leave prompt can
     * appear only where a subclass overrides this.
     */
    protected boolean hasChanges() {
        return false;
    }

    protected void onCloseRequested() {
        if (hasChanges()) {
            showLeaveDialog();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = isDimmed() ? R.style.Theme_App_BottomSheetDialog_Dim : R.style.Theme_App_BottomSheetDialog;
        setStyle(DialogFragment.STYLE_NORMAL, style);

        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("selected_timezone");

            if (serializable != null) {
                TimeZone timeZone = (TimeZone) serializable;

                // Example: a zone whose raw offset is 19800000 ms gives 19800000 / 1000 / 60 = 330
                // minutes; integer division drops leftover seconds, and getRawOffset leaves out
                // daylight saving.
                mSelectedTimeZone = new SystemTimezoneBean.TimezoneInfo();
                mSelectedTimeZone.setName(timeZone.getID());
                // raw offset in minutes
                mSelectedTimeZone.setTimezone(timeZone.getRawOffset() / 1000 / 60);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = TimezoneSelectBinding.inflate(inflater, container, false);

        ViewModelFactory vmFactory = new ViewModelFactory(getActivity());
        viewModel = new ViewModelProvider(getActivity(), vmFactory).get(SystemTimeSetMerViewModel.class);

        initViews();

        return binding.getRoot();
    }

    private void initViews() {
        adapter = new TimezoneAdapter(getActivity(), SystemTimeHelper.getInstance().getTimezoneItems(), viewModel.getSetting().getZoneId());
        layoutManager = new LinearLayoutManager(getActivity());
        binding.timezoneRv.setLayoutManager(layoutManager);
        binding.timezoneRv.setAdapter(adapter);
        binding.timezoneRv.setNestedScrollingEnabled(true);

        binding.timezoneCancelTv.setOnClickListener(v -> onCloseRequested());
        binding.timezoneDone.setOnClickListener(v -> saveTimezone());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list scrolls to the saved zone id rather than to an unsaved
        // pick still held in the adapter.
        scrollToZone(SystemTimeHelper.getInstance().getTimezoneItems(), viewModel.getSetting().getZoneId());
    }

    private void scrollToZone(SparseArray<TimezoneItem> timezoneItems, int zoneId) {
        // SparseArray.indexOfKey returns a negative number when the id is absent.
        int selectedTimezoneIndex = timezoneItems.indexOfKey(zoneId);
        // Example: index 10 scrolls to position 14, four rows past the selection; stack-from-end
        // is set only after the scroll request.
        layoutManager.scrollToPosition(selectedTimezoneIndex + 4);
        layoutManager.setStackFromEnd(true);
    }
}
