/*
 * Shows the connection instructions for one onboarding step. The factory packs the device name,
 * the onboarding mode and a modem flag derived from that mode into the arguments, and onCreate
 * reads them back into fields. updateContent then turns these into title and tip texts plus an
 * illustration taken from the DeviceModel lookup. The content is refreshed each time the page is
 * reported visible with its view in place, so a flag changed through setHasModem appears on the
 * next such report. onResume logs a screen name chosen from the same mode and modem flag.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.data.model.OnboardingMode;
import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

/**
 * Onboarding step that shows how to connect the device, depending on the onboarding mode and whether a modem is present.
 */
public class ConnectFragment extends BaseFragment {

    private String deviceName;
    /**
     * These defaults hold until onCreate reads the arguments, and a missing "has_modem" key also
     * falls back to true there.
     */
    private boolean hasModem = true;
    private OnboardingMode onboardingMode = OnboardingMode.MODE_ROUTER;
    /**
     * Kept only in this field and not in the arguments bundle, so a fragment rebuilt from its
     * arguments has no listener until setOnNextListener is called again.
     */
    private DebouncedClickListener nextListener;
    private TextView titleText;
    private TextView tipText;
    private TextView tipAnotherText;
    private ImageView modemImage;

    public static ConnectFragment newInstance(String deviceName, OnboardingMode onboardingMode, DebouncedClickListener nextListener) {
        ConnectFragment connectFragment = new ConnectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceName);
        bundle.putSerializable("onboarding_mode", onboardingMode);
        // Only the 5G, LTE and DSL modem modes give false here; MODE_ROUTER, for example, stores
        // true.
        bundle.putBoolean("has_modem", onboardingMode != OnboardingMode.MODE_MOBILE_5G &&
            onboardingMode != OnboardingMode.MODE_LTE &&
            onboardingMode != OnboardingMode.MODE_DSL_MODEM);
        connectFragment.setArguments(bundle);
        connectFragment.setOnNextListener(nextListener);
        return connectFragment;
    }

    public void setOnNextListener(DebouncedClickListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("device");
            onboardingMode = (OnboardingMode) bundle.getSerializable("onboarding_mode");
            hasModem = bundle.getBoolean("has_modem", true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.tv_title);
        tipText = view.findViewById(R.id.tv_tip);
        tipAnotherText = view.findViewById(R.id.tv_tip_another);
        modemImage = view.findViewById(R.id.modem_page_three);
        Button btnNext = view.findViewById(R.id.quicksetup_create_new_network_next);
        btnNext.setText(R.string.common_next);
        // The listener held at view creation is bound here, and a later setOnNextListener call
        // does not reach this button.
        btnNext.setOnClickListener(nextListener);

        updateContent();
    }

    private void updateContent() {
        // The titles entries are resource ids for the title, the tip and the second tip, in that
        // order. A value of zero or less hides the matching view, so {title, 0, 0} shows only the
        // title.
        DeviceModel model = DeviceModel.findModelOrDefault(deviceName);
        int[] titles = model.getCreateNetworkTitles(onboardingMode, hasModem);
        if (titles[0] > 0) {
            titleText.setText(titles[0]);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (titles[1] > 0) {
            tipText.setText(titles[1]);
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        if (titles[2] > 0) {
            tipAnotherText.setText(titles[2]);
            tipAnotherText.setVisibility(View.VISIBLE);
        } else {
            tipAnotherText.setVisibility(View.GONE);
        }
        // The icon is picked from the same mode and modem flag as the texts, so picture and
        // wording stay in step.
        modemImage.setImageResource(model.getConnectionIcon(onboardingMode, hasModem));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 5G and LTE share one screen name and DSL has its own; every other mode is split by
        // hasModem.
        if (onboardingMode == OnboardingMode.MODE_MOBILE_5G || onboardingMode == OnboardingMode.MODE_LTE) {
            AnalyticsTracker.getInstance().trackScreen("OnBoardingGuideCPEInsertSIMCard");
        } else if (onboardingMode == OnboardingMode.MODE_DSL_MODEM) {
            AnalyticsTracker.getInstance().trackScreen("OnBoardingGuideDSLConnect");
        } else {
            AnalyticsTracker.getInstance().trackScreen(hasModem ? "OnBoardingGuideConnect" : "OnBoardingGuideNoModem");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_introduce_third_new_vi, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips refreshes that arrive before onViewCreated has looked up the text
        // and image views, which would still be null.
        if (isVisibleToUser && getView() != null) {
            updateContent();
        }
    }

    /**
     * The flag is also written into the arguments so that onCreate reads the new value for a
     * fragment rebuilt from them. The shown content is not redrawn here.
     */
    public void setHasModem(boolean hasModem) {
        this.hasModem = hasModem;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("has_modem", hasModem);
        }
    }
}
