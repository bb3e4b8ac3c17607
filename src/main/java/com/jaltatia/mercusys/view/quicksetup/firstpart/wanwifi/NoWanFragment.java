/*
 * Shows the quick-setup screen for a missing internet connection. Its header, icon and
 * troubleshooting steps change with the onboarding mode and with whether a modem is present.
 * newInstance stores the model, the no-modem flag, the mode and the skip flag as arguments;
 * onCreate copies them into fields before onCreateView inflates the layout and initViews applies
 * them. The retry button and the skip text both post a NavigateEvent tagged "NoWanFragment" on the
 * default EventBus. The two events differ only in the boolean "retry" entry of their Bundle.
 * onResume logs the screen and a bad-WAN error event.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import core.common.data.model.OnboardingMode;
import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class NoWanFragment extends Fragment implements View.OnClickListener {

    /**
     * Null when no arguments were set; the == check in initViews then takes the non-DSL branch.
     */
    private OnboardingMode onboardingMode;
    private String deviceName;
    /**
     * Passed inverted to getNoConnectIcon, so the icon is chosen from whether a modem is present.
     */
    private boolean isNoModem;
     /**
      * Only consulted in the DSL modem branch; in every other mode the skip text stays hidden.
      */
     private boolean showSkip = false;

    private void postNoRetryEvent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);
        postEvent(bundle);
    }

    private void postRetryEvent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postEvent(bundle);
    }

    private void postEvent(Bundle bundle) {
        // Both click paths share this tag, so the subscriber must read the "retry" key to tell
        // them apart.
        NavigateEvent event = new NavigateEvent("NoWanFragment", bundle);
        EventBus.getDefault().post(event);
    }

    private void initViews(ViewGroup root) {
        TextView contactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

        TextView btnBottom = root.findViewById(R.id.text_bottom);
        // Hidden by default; only the DSL branch below can show it again, and only when showSkip
        // is true.
        btnBottom.setVisibility(View.GONE);
        btnBottom.setOnClickListener(this);

        Button btn = root.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView headerTv = root.findViewById(R.id.tv_head);
        ImageView iconImg = root.findViewById(R.id.img_phone);
        LinearLayout llTip = root.findViewById(R.id.ll_tip);
        TextView stepIndex1 = llTip.findViewById(R.id.tv_tip);
        TextView stepTv1 = llTip.findViewById(R.id.tv_tip_step_one);
        TextView stepTv2 = llTip.findViewById(R.id.tv_tip_step_two);
        LinearLayout llTipStepThree = llTip.findViewById(R.id.ll_tip_step_three);

        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        // The icon is set for every mode, including DSL, where isNoModem has no effect on the
        // texts.
        iconImg.setImageResource(deviceModel.getNoConnectIcon(onboardingMode, !isNoModem));
        // In DSL mode the first tip line is an IP failure hint, followed by cable-check and
        // restart steps, and the third step is hidden.
        if (onboardingMode == OnboardingMode.MODE_DSL_MODEM) {
            headerTv.setText(R.string.quicksetup_no_wan);
            stepIndex1.setText(R.string.quicksetup_static_obtain_ip_failed_hint);
            stepTv1.setText(R.string.trouble_shooting_dsl_check_telephone_cable);
            stepTv2.setText(R.string.trouble_shooting_device_restart);
            btnBottom.setVisibility(showSkip ? View.VISIBLE : View.GONE);
            llTip.setVisibility(View.VISIBLE);
            llTipStepThree.setVisibility(View.GONE);
        } else {
            // In other modes, having no modem shows only the no-modem header and hides the whole
            // tip list; with a modem, the standard header and all three steps show. Example: mode
            // null and isNoModem false give quicksetup_no_wan with three visible steps.
            if (isNoModem) {
                headerTv.setText(R.string.quicksetup_no_wan_no_modem);
                llTip.setVisibility(View.GONE);
            } else {
                headerTv.setText(R.string.quicksetup_no_wan);
                llTip.setVisibility(View.VISIBLE);
                llTipStepThree.setVisibility(View.VISIBLE);
            }

        }


    }

    public static NoWanFragment newInstance(String model, boolean isNoModem, OnboardingMode onboardingMode, boolean showSkip) {
        NoWanFragment fragment = new NoWanFragment();

        Bundle args = new Bundle();
        args.putString("device", model);
        args.putBoolean("is_no_modem", isNoModem);
        // OnboardingMode is stored as a Serializable, so onCreate has to cast it back.
        args.putSerializable("onboarding_mode", onboardingMode);
        args.putBoolean("show_skip", showSkip);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_bottom) {
            postRetryEvent();
        }else if(R.id.text_bottom == id){
             postNoRetryEvent();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so initViews sees these values; without arguments the flags
        // stay false and the mode stays null.
        Bundle args = getArguments();
        if (args != null) {
            deviceName = args.getString("device");
            onboardingMode = (OnboardingMode) args.getSerializable("onboarding_mode");
            isNoModem = args.getBoolean("is_no_modem", false);
            showSkip = args.getBoolean("show_skip",false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_no_wan_new_vi, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action is always ActionQuickSetupAP here, whatever the mode.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadWan");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                "ActionQuickSetupAP",
                "ErrorWithReasonBadWan");
    }
}
