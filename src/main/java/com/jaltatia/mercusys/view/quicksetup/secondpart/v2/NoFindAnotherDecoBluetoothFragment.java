package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when no new device answered over Bluetooth. Trying again searches over Wi-Fi instead.
 */
public class NoFindAnotherDecoBluetoothFragment extends QuickSetupFailurePageFragment {

    public NoFindAnotherDecoBluetoothFragment() {
        super(R.layout.fragment_no_find_another_deco_bluetooth, R.string.quicksetup_set_again_say_hi_again,
                "ScreenQuickSetupNoFindAnotherDeviceBluetooth", "ErrorWithReasonNoFindAnotherDeviceBluetooth");
    }

    /**
     * The search page takes the event, switches to Wi-Fi onboarding and searches again.
     */
    @Override
    protected void onBottomButton() {
        EventBus.getDefault().post(new NavigateEvent("NoFindAnotherDecoShowBTV2Fragment"));
    }
}
