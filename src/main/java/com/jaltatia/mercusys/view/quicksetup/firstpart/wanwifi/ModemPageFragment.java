/*
 * Runs the modem preparation step, which becomes a splitter step in DSL modem mode. The factory
 * stores the onboarding mode in the arguments, onCreate reads it back, and for DSL onViewCreated
 * swaps the picture and texts and hides the extra controls. The Next button and the bottom tip
 * share one listener, told apart by a Boolean tag. A tip overlay about modems is kept in
 * tipDialog, closed by the back key first and dismissed in onDestroyView. The screen name logged
 * on resume also follows the mode.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.data.model.OnboardingMode;
import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.PopupOverlay;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

/**
 * Onboarding step that asks the user to prepare the modem, or the DSL splitter in DSL mode.
 */
public class ModemPageFragment extends BaseFragment {

    /**
     * Stays MODE_ROUTER only when no arguments are present.
     */
    private OnboardingMode onboardingMode = OnboardingMode.MODE_ROUTER;
    private PopupOverlay tipDialog;
    private DebouncedClickListener nextListener;

    /**
     * Unlike the other steps, no listener is passed here, so setOnNextListener must be called
     * before the view is created.
     */
    public static ModemPageFragment newInstance(OnboardingMode onboardingMode) {
        ModemPageFragment modemPageFragment = new ModemPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("onboarding_mode", onboardingMode);
        modemPageFragment.setArguments(bundle);
        return modemPageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            onboardingMode = (OnboardingMode) bundle.getSerializable("onboarding_mode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_introduce_second_new_vi, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // Focus is needed for the key listener to receive the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Only a back key release while an overlay is showing is consumed; everything
                    // else returns false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            tipDialog = null;
                            return true;
                        }
                    }
                }
                return false;
            });
        }

        // DSL modem mode logs the splitter screen, and every other mode logs the modem preparation
        // screen.
        AnalyticsTracker.getInstance().trackScreen(onboardingMode == OnboardingMode.MODE_DSL_MODEM ? "OnBoardingGuideDSLConnectSplitter" : "OnBoardingGuidePrepareModem");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * Only the value held when onViewCreated runs is bound to the two views.
     */
    public void setOnNextListener(DebouncedClickListener nextListener) {
        this.nextListener = nextListener;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rL =  view.findViewById(R.id.rl_modem);
        rL.setOnClickListener(v -> {
            AnalyticsTracker.getInstance().trackEvent("ScreenOnBoarding", "CategoryButtonClicks", "ActionOnBoarding", "OnBoardingWhatIsModem");
            showModemTipDialog();
        });

        Button btnNext = view.findViewById(R.id.quicksetup_create_new_network_next);
        ImageView modemPage = view.findViewById(R.id.modem);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tvBottomTip = view.findViewById(R.id.tv_bottom_tip);

        // For DSL, INVISIBLE keeps the bottom tip's space in the layout, while GONE removes the
        // modem info row entirely. Other modes keep the layout's own picture and texts.
        if (onboardingMode == OnboardingMode.MODE_DSL_MODEM) {
            modemPage.setImageResource(R.mipmap.ill_disconnect_dsl_splitter);
            tvTitle.setText(R.string.quicksetup_create_new_network_connect_dsl_splitter_title);
            tvTip.setText(R.string.quicksetup_create_new_network_connect_dsl_splitter);
            tvBottomTip.setVisibility(View.INVISIBLE);
            rL.setVisibility(View.GONE);
        }

        // The tag tells the shared listener which of the two views was clicked
        btnNext.setTag(Boolean.TRUE);
        btnNext.setOnClickListener(nextListener);

        tvBottomTip.setTag(Boolean.FALSE);
        tvBottomTip.setOnClickListener(nextListener);
    }

    private void showModemTipDialog() {
        if (getActivity() != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_network_introduce_modem_new_vi, null);
            // Each call builds a new overlay and stores it in tipDialog, which is what the back
            // key and onDestroyView act on.
            tipDialog = new PopupOverlay(getActivity(), view);

            TextView okText = view.findViewById(R.id.tv_ok);
            okText.setOnClickListener(v -> {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            });
        }

        // Without an activity, only an overlay already held, if any, is shown.
        if (tipDialog != null) {
            tipDialog.showAtTop();
        }
    }
}
