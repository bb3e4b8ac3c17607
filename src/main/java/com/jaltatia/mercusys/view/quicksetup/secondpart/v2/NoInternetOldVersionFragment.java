package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

/**
 * Shown when a main device on older firmware is offline, so the new device cannot be added over Bluetooth.
 */
public class NoInternetOldVersionFragment extends QuickSetupFailurePageFragment {

    public NoInternetOldVersionFragment() {
        super(R.layout.fragment_no_internet_old_version, R.string.common_ok,
                "ScreenQuickSetupNoInternetOldVersion", "ErrorWithReasonNoInternetOldVersion");
    }

    /**
     * Leaves adding devices, keeping those already added.
     */
    @Override
    protected void onBottomButton() {
        QuickSetupCommonUtils.finishAddDevice(getActivity());
    }
}
