/*
 * Shows a bottom-anchored, full-width dialog with four wheel pickers whose item lists and starting
 * indexes come from TimezonePickerBuilder. Each wheel gets its own WheelIndexHolder, which its
 * WheelChangeListener updates on selection and onClick reads when done is pressed. The first two
 * values are 1-based to callers and 0-based on the wheels, while the last two stay 0-based
 * throughout. Neither button dismisses the dialog, so the listener decides when to close it.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.binding.DstTimePickerBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.wheelpicker.core.AbstractWheelPicker;

import java.util.List;

public class TimezonePickerDialog extends Dialog implements View.OnClickListener {

    DstTimePickerBinding binding;
    /**
     * Mutable boxes shared between each wheel's listener and onClick, holding the latest selected
     * index.
     */
    private WheelIndexHolder firstIndex, secondIndex, thirdIndex, fourthIndex;
    private TimezonePickerListener listener;

    /**
     * Only reachable through TimezonePickerBuilder.build.
     */
    private TimezonePickerDialog(Context context, TimezonePickerBuilder builder) {
        super(context, R.style.TPDialog);

        applyBuilder(builder);

    }

    /**
     * setContentView runs first because bindWheels uses the inflated binding; cancelable is false
     * unless the builder set it, since a boolean field defaults to false.
     */
    private void applyBuilder(TimezonePickerBuilder builder) {
        binding = DstTimePickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(builder.cancelable);
        configureWindow();

        this.listener = builder.listener;

        bindWheels(builder);
    }

    private void bindWheels(TimezonePickerBuilder builder) {
        //setup values
        binding.monthPicker.setData(builder.firstItems);
        binding.weekOfMonthPicker.setData(builder.secondItems);
        binding.dayOfWeekPicker.setData(builder.thirdItems);
        binding.hourOfDayPicker.setData(builder.fourthItems);

        //initialize indices
        firstIndex = new WheelIndexHolder(builder.firstSelected);
        secondIndex = new WheelIndexHolder(builder.secondSelected);
        thirdIndex = new WheelIndexHolder(builder.thirdSelected);
        fourthIndex = new WheelIndexHolder(builder.fourthSelected);

        // Wheels start on the builder's indexes; if a selection was never set its field is 0,
        // which picks the first item.
        binding.monthPicker.setItemIndex(firstIndex.getValue());
        binding.weekOfMonthPicker.setItemIndex(secondIndex.getValue());
        binding.dayOfWeekPicker.setItemIndex(thirdIndex.getValue());
        binding.hourOfDayPicker.setItemIndex(fourthIndex.getValue());

        //setup listeners
        binding.monthPicker.setOnWheelChangeListener(new WheelChangeListener(firstIndex));
        binding.weekOfMonthPicker.setOnWheelChangeListener(new WheelChangeListener(secondIndex));
        binding.dayOfWeekPicker.setOnWheelChangeListener(new WheelChangeListener(thirdIndex));
        binding.hourOfDayPicker.setOnWheelChangeListener(new WheelChangeListener(fourthIndex));

        binding.cancelIcon.setOnClickListener(this);
        binding.doneText.setOnClickListener(this);
    }

    private void configureWindow() {
        Window window = getWindow();

        // getWindow can return null, in which case the default size, gravity and animation stay.
        if (window != null) {

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DlgAnimationBottom);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener both buttons do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }

        if (view == binding.cancelIcon) {
            listener.onCancel();
        } else if (view == binding.doneText) {
            // The first two indexes are turned back into 1-based values; example:
            // setFirstSelected(3) starts the wheel at index 2, and confirming without scrolling
            // reports 3, while the third and fourth wheels report raw indexes.
            listener.onConfirm(
                    firstIndex.getValue() + 1,
                    secondIndex.getValue() + 1,
                    thirdIndex.getValue(),
                    fourthIndex.getValue()
            );
        }
    }

    private static class WheelIndexHolder {

        int value;

        public WheelIndexHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

    }

    public interface TimezonePickerListener {
        void onCancel();

        void onConfirm(int firstVal, int secondVal, int thirdVal, int fourthVal);
    }

    /**
     * Only onWheelSelected records anything; scroll callbacks leave the held index unchanged, so
     * onClick sees the last reported selection.
     */
    private class WheelChangeListener implements AbstractWheelPicker.OnWheelChangeListener {

        WheelIndexHolder indexHolder;

        public WheelChangeListener(WheelIndexHolder indexHolder) {
            this.indexHolder = indexHolder;
        }

        @Override
        public void onWheelScrollStateChanged(int index) {

        }

        @Override
        public void onWheelSelected(int index, String o) {
            indexHolder.setValue(index);
        }

        @Override
        public void onWheelScrolling(float value, float selectValue) {

        }
    }

    /**
     * Collects lists and initial selections; any list not set stays null and is handed to its
     * wheel as is.
     */
    public static class TimezonePickerBuilder {
        private Context context;
        private TimezonePickerListener listener;
        private boolean cancelable;
        private List<String> firstItems, secondItems, thirdItems, fourthItems;
        private int firstSelected, secondSelected, thirdSelected, fourthSelected;

        public TimezonePickerBuilder(Context context) {
            this.context = context;
        }

        public TimezonePickerDialog build() {
            return new TimezonePickerDialog(context, this);
        }

        public TimezonePickerBuilder setListener(TimezonePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public TimezonePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TimezonePickerBuilder setThirdSelected(int thirdSelected) {
            this.thirdSelected = thirdSelected;
            return this;
        }

        public TimezonePickerBuilder setFourthSelected(int fourthSelected) {
            this.fourthSelected = fourthSelected;
            return this;
        }

        /**
         * Takes a 1-based value and stores the 0-based wheel index, so 1 selects the first item;
         * setSecondSelected does the same, unlike the third and fourth setters.
         */
        public TimezonePickerBuilder setFirstSelected(int firstSelected) {
            this.firstSelected = firstSelected - 1;
            return this;
        }

        public TimezonePickerBuilder setSecondSelected(int secondSelected) {
            this.secondSelected = secondSelected - 1;
            return this;
        }

        public TimezonePickerBuilder setThirdItems(List<String> thirdItems) {
            this.thirdItems = thirdItems;
            return this;
        }

        public TimezonePickerBuilder setFourthItems(List<String> fourthItems) {
            this.fourthItems = fourthItems;
            return this;
        }

        public TimezonePickerBuilder setFirstItems(List<String> firstItems) {
            this.firstItems = firstItems;
            return this;
        }

        public TimezonePickerBuilder setSecondItems(List<String> secondItems) {
            this.secondItems = secondItems;
            return this;
        }
    }
}
