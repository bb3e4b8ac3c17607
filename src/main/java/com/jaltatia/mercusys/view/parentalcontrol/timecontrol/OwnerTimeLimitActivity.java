package com.jaltatia.mercusys.view.parentalcontrol.timecontrol;

import android.os.Bundle;

import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.mercusys.halo.R;

/**
 * The time limits of the owner passed in the launch intent (see BaseParentalActivity).
 */
public class OwnerTimeLimitActivity extends BaseParentalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_time_limit);
        setupToolbar(R.string.owner_time_limit_title);
    }
}
