/*
 * Shows a problem screen for ISP network binding in one of two variants, chosen by the
 * "isp_onboarding_bind" argument: a bind failure tip, or a restart tip for a retry. Inside an
 * IspOnboardingFragment it gets rounded top corners and its close icon dismisses that parent;
 * otherwise its toolbar becomes the activity's action bar. The action button dismisses the parent
 * in the retry variant. In the other variant it removes this fragment and posts a NavigateEvent
 * carrying the flag set to true.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ISPOnboardingProblemFragment extends BaseFragment {

    @BindView(R.id.problem_tip_1_tv)
    TextView mProblemTip1Tv;

    @BindView(R.id.problem_action_btn)
    Button mProblemActionBtn;

    private Unbinder unbinder;
    /**
     * Read from the arguments in onViewCreated and false without them; onResume uses it to pick
     * the tracked screen name.
     */
    private boolean isBindRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isp_onboarding_problem, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The generated binding class wires the action button to this method through a debouncing
     * click listener.
     */
    @OnClick
    void onProblemAction() {
        if (isBindRetry) {
            // In the retry variant outside an IspOnboardingFragment, the button does nothing.
            if (getParentFragment() instanceof IspOnboardingFragment) {
                ((IspOnboardingFragment) getParentFragment()).dismiss();
            }
        } else {
            if (getFragmentManager() == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // The bundle sets the same key this fragment reads as its retry flag, so a page built
            // from it shows the retry variant.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isp_onboarding_bind", true);
            // The removal is committed before the event is posted, and commitAllowingStateLoss
            // lets it proceed even after state is saved.
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
            EventBus.getDefault().post(new NavigateEvent("ISPOnboardingProblemFragment", bundle));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(isBindRetry ? "OnBoardingBadBindISPNetworkRetry" : "OnBoardingBadBindISPNetwork");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the text updates below, which write to the bound views.
        unbinder = ButterKnife.bind(this, view);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_cross_bold_primary);
        if (getParentFragment() instanceof IspOnboardingFragment) {
            view.findViewById(R.id.isp_onboarding_problem_cl).setBackgroundResource(R.drawable.shape_white_top_corner);
            toolbar.setBackgroundResource(R.drawable.shape_white_top_corner);
            toolbar.setNavigationOnClickListener(v -> {
                if (getParentFragment() instanceof IspOnboardingFragment) {
                    ((IspOnboardingFragment) getParentFragment()).dismiss();
                }
            });
        } else {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            }
            QuickSetupCommonUtils.setStatusBarColor(getActivity(), R.color.light_gray);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            isBindRetry = bundle.getBoolean("isp_onboarding_bind", false);
        }
        if (isBindRetry) {
            mProblemTip1Tv.setText(R.string.isp_onboarding_restart_tip);
            mProblemActionBtn.setText(R.string.quicksetup_create_network_category_nor_right_ap_start);
        } else {
            mProblemTip1Tv.setText(R.string.isp_network_bind_failed_tip);
            mProblemActionBtn.setText(R.string.quicksetup_set_again_say_hi_again);
        }
    }
}
