/*
 * Shows a dimmed bottom sheet with the onboarding mode tip layout; it takes no arguments and holds
 * no state. The back icon and the action button both only dismiss the sheet, so nothing is
 * reported to the screen that opened it.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;

public class OnboardingModeTipFragment extends BaseBottomSheetDialogFragment {

    /**
     * Unlike the other sheets here, it does not override isFullHeight, so it keeps the base class
     * setting.
     */
    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_onboarding_mode_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ic_back).setOnClickListener(v -> {
            dismiss();
        });

        view.findViewById(R.id.mode_tip_action_btn).setOnClickListener(v -> {
            dismiss();
        });

    }
}
