package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when no new device answered the search. Trying again searches once more.
 */
public class NoFindAnotherDecoV2Fragment extends QuickSetupFailurePageFragment {

    public NoFindAnotherDecoV2Fragment() {
        super(R.layout.fragment_no_find_another_deco_v2, R.string.quicksetup_set_again_say_hi_again,
                "ScreenQuickSetupNoFindAnotherDevice", "ErrorWithReasonNoFindAnotherDevice");
    }

    /**
     * The search page takes the event and searches again.
     */
    @Override
    protected void onBottomButton() {
        EventBus.getDefault().post(new NavigateEvent("NoFindAnotherDecoV2Fragment"));
    }
}
