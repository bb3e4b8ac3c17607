/*
 * Calls a set-up page makes to move the flow back, leave it, or resume it.
 */
package com.jaltatia.mercusys.view.onboarding.router;

import android.os.Bundle;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks;

public interface RouterSetupView extends PagerCallbacks {
    void goBack(Bundle bundle);

    void exitFlow();

    void restoreState(Bundle bundle);
}
