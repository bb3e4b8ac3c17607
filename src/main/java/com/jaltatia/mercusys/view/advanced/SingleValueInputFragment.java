/*
 * newInstance stores the VPI-or-VCI flag and the starting text as arguments. onViewCreated reads
 * them back to pick the title and error text and to fill the field. The confirm listener is held
 * only in a field set by setOnConfirmListener, not in the arguments. Save trims the field and
 * checks it with isInRange. On failure it marks the field; on success it dismisses the sheet and
 * hands the trimmed text on.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;

/**
 * Bottom sheet that edits the IPTV VPI (0-255) or VCI (1-65535), the ranges of the DSL WAN setup.
 * Save hands the text to the confirm listener only when it is a number in range; otherwise the
 * sheet stays open with the range error on the field.
 */
public class SingleValueInputFragment extends BaseBottomSheetDialogFragment {
    private static final String KEY_IS_VPI = "is_vpi";
    private static final String KEY_VALUE = "value";

    public interface OnConfirmListener {
        void onConfirm(String value);
    }

    private OnConfirmListener confirmListener;

    public static SingleValueInputFragment newInstance(boolean isVpi, String value) {
        SingleValueInputFragment fragment = new SingleValueInputFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_VPI, isVpi);
        args.putString(KEY_VALUE, value);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Empty text, text over five characters and text with any non-digit are rejected before
     * parsing, so parseInt sees at most 99999 and cannot overflow. A sign is not a digit, so
     * negatives never reach the range test. For example, "00255" is a valid VPI, "0" is a valid
     * VPI but not a valid VCI, "65536" parses but fails the VCI bound, and "100000" fails on
     * length.
     */
    static boolean isInRange(boolean isVpi, String value) {
        if (TextUtils.isEmpty(value) || value.length() > 5 || !TextUtils.isDigitsOnly(value)) {
            return false;
        }
        int number = Integer.parseInt(value);
        return isVpi ? number <= 255 : number >= 1 && number <= 65535;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_value_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the sheet edits a VCI.
        final boolean isVpi = getArguments() != null && getArguments().getBoolean(KEY_IS_VPI);
        ((TextView) view.findViewById(R.id.single_value_title_tv)).setText(isVpi ? R.string.common_vpi : R.string.common_vci);
        EditText valueEt = view.findViewById(R.id.single_value_et);
        if (getArguments() != null) {
            valueEt.setText(getArguments().getString(KEY_VALUE));
        }
        view.findViewById(R.id.single_value_cancel_tv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.single_value_save_tv).setOnClickListener(v -> {
            String value = valueEt.getText().toString().trim();
            if (!isInRange(isVpi, value)) {
                valueEt.setError(getString(isVpi ? R.string.quicksetup_ip_setting_vpi_invalid : R.string.quicksetup_ip_setting_vci_invalid));
                return;
            }
            // The sheet is dismissed before the listener runs; if no listener is set, the valid
            // value is dropped.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(value);
            }
        });
    }
}
