package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

/**
 * A page of adding a device that failed: its layout with a contact link, a bottom button that runs
 * the page's action, and the screen and reason it reports each time it is shown.
 */
abstract class QuickSetupFailurePageFragment extends Fragment implements View.OnClickListener {

    private final int layoutId;
    private final int buttonTextId;
    private final String screenName;
    private final String reason;

    QuickSetupFailurePageFragment(int layoutId, int buttonTextId, String screenName, String reason) {
        this.layoutId = layoutId;
        this.buttonTextId = buttonTextId;
        this.screenName = screenName;
        this.reason = reason;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(layoutId, container, false);
        Button button = view.findViewById(R.id.btn_bottom);
        button.setText(getString(buttonTextId));
        button.setOnClickListener(this);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), (TextView) view.findViewById(R.id.tv_contact_us));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(screenName);
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", reason);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            onBottomButton();
        }
    }

    /**
     * The page's action, run when its bottom button is tapped.
     */
    protected abstract void onBottomButton();
}
