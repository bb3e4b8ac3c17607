/*
 * Shows a quick-setup error screen: it fills its layout with this case's title, tip and button
 * text, reports the screen to analytics on each resume, and posts a NavigateEvent on the default
 * EventBus when the bottom button is tapped, so a subscriber elsewhere can move on.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;

import org.greenrobot.eventbus.EventBus;

public class CategoryNoRightReFragment extends Fragment implements View.OnClickListener{



    /**
     * The model is kept in the fragment arguments under the key "device", which survive recreation
     * of the fragment, unlike fields set in a constructor.
     */
    public static CategoryNoRightReFragment newInstance(String deviceModel)
    {
        Bundle b = new Bundle();
        b.putString("device", deviceModel);

        CategoryNoRightReFragment fragment = new CategoryNoRightReFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_category_no_right_re, container, false);

        bindViews(contentView);

        return contentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so coming back to this screen logs both the screen and the error
        // event again.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDesiredDevice");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonBadDesiredDevice");
    }

    private void bindViews(ViewGroup container)
    {
        TextView tvHead = container.findViewById(R.id.tv_head);
        tvHead.setText(getString(R.string.quicksetup_category_no_right_different_model_title));

        TextView tvTip = container.findViewById(R.id.tv_tip);
        tvTip.setText(getString(R.string.quicksetup_category_no_right_different_model));

        // Taps go to onClick below, which acts only for this button's id.
        Button btn = container.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_category_no_right_setup_m5_plc));
        btn.setClickable(true);
        btn.setOnClickListener(this);


        TextView mTvContactUs = container.findViewById(R.id.tv_contact_us);
        // Needs the host activity; bindViews runs from onCreateView, while the fragment is
        // attached.
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), mTvContactUs);
    }

    private void postNoRightEvent()
    {
        // The string names the screen the event comes from; only subscribers registered on the
        // default bus receive it.
        NavigateEvent event = new NavigateEvent("CategoryNoRightREFragment");

        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_bottom:
            {
                postNoRightEvent();
            }

            break;

            default:
                break;
        }
    }
}
