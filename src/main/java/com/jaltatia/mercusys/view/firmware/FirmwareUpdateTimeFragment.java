/*
 * Builds a bottom sheet of two hour pickers whose values reach TimeListener only when Done is
 * tapped; a sheet with no listener set still closes on Done.
 */
package com.jaltatia.mercusys.view.firmware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.mercusys.halo.R;

/**
 * Picks the hours between which the firmware may update itself. Done hands the start and end to
 * the listener in minutes since midnight, on whole hours, and closes the sheet.
 */
public class FirmwareUpdateTimeFragment extends BaseBottomSheetDialogFragment {
    /**
     * Untouched pickers report 3 and 5 hours, that is 180 and 300 minutes.
     */
    static final int DEFAULT_BEGIN_HOUR = 3;
    static final int DEFAULT_END_HOUR = 5;

    public interface TimeListener {
        void onTimeSelected(int beginTime, int endTime);
    }

    private TimeListener timeListener;

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_firmware_update_time, container, false);
        final NumberPicker beginPicker = hourPicker(view, R.id.update_time_begin_picker, DEFAULT_BEGIN_HOUR);
        final NumberPicker endPicker = hourPicker(view, R.id.update_time_end_picker, DEFAULT_END_HOUR);
        view.findViewById(R.id.update_time_done_tv).setOnClickListener(v -> {
            if (timeListener != null) {
                // Values pass as picked: begin 22 and end 6 give 1320 and 360, with the end
                // smaller than the begin.
                timeListener.onTimeSelected(beginPicker.getValue() * 60, endPicker.getValue() * 60);
            }
            dismiss();
        });
        return view;
    }

    private static NumberPicker hourPicker(View view, int id, int hour) {
        NumberPicker picker = view.findViewById(id);
        // Hours run 0 to 23, so the largest value handed on is 1380 minutes.
        picker.setMinValue(0);
        picker.setMaxValue(23);
        picker.setValue(hour);
        return picker;
    }
}
