package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

/**
 * Shown when the new device needs a newer firmware on the main device than it runs. The device cannot be added now.
 */
public class FirmwareNotCompatibleFragment extends QuickSetupFailurePageFragment {

    public FirmwareNotCompatibleFragment() {
        super(R.layout.fragment_firmware_not_compatible, R.string.common_ok,
                "ScreenQuickSetupFirmwareNotCompatible", "ErrorWithReasonFirmwareNotCompatible");
    }

    /**
     * Leaves adding devices, keeping those already added.
     */
    @Override
    protected void onBottomButton() {
        QuickSetupCommonUtils.finishAddDevice(getActivity());
    }
}
