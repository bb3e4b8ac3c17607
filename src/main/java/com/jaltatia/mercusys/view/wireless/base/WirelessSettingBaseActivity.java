package com.jaltatia.mercusys.view.wireless.base;

import android.view.View;

import com.jaltatia.mercusys.base.BaseActivity;

/**
 * Base of the wireless setting screens: rootView is the content view once it is set, and the
 * layout's toolbar carries the screen's title.
 */
public abstract class WirelessSettingBaseActivity extends BaseActivity {

    protected View rootView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        rootView = findViewById(android.R.id.content);
    }

    protected void setTitleRes(int titleResId) {
        setupToolbar(titleResId);
    }
}
