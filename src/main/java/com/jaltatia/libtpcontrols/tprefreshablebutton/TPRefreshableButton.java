package com.jaltatia.libtpcontrols.tprefreshablebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that is disabled and shows a waiting state while a check runs: startRefreshing until
 * stopRefreshing.
 */
public class TPRefreshableButton extends AppCompatButton {
    private boolean refreshing;

    public TPRefreshableButton(Context context) {
        super(context);
    }

    public TPRefreshableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRefreshing() {
        refreshing = true;
        setEnabled(false);
        setAlpha(0.5f);
    }

    public void stopRefreshing() {
        refreshing = false;
        setEnabled(true);
        setAlpha(1f);
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
