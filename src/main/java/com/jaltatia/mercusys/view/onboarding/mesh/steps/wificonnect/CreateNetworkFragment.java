/*
 * Runs the network-creation step of mesh onboarding. Once the device image can report a width, it
 * sizes two progress wheels and shows a creating state, and 500 ms later it obtains a session and
 * starts the setup requests. Two LiveData observers drive the rest of the flow. An eponymous
 * (same-name network) result with no match schedules the full master settings after 2 s. A
 * successful master result is stored in the flow state, finishes the point wheel and, when that
 * wheel completes, swaps in the Wi-Fi connect step. Both submit paths reuse the wan, nickname and
 * wireless beans that onCreateView reads from the flow arguments.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wificonnect;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.EponymousParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.view.quicksetup.common.TPProgressPointWheel;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;

public class CreateNetworkFragment extends BaseFragment {
    public static final String TAG = CreateNetworkFragment.class.getSimpleName();

    private View rootView;

    private ConstraintLayout deviceContainer;
    private ImageView deviceImage;
    private TextView statusText;
    private TPProgressWheel progressWheel;
    private TPProgressPointWheel progressPointWheel;

    /**
     * Holds the flow state read from the arguments. onMasterResult replaces it with a copy that
     * carries the master result, and that copy is what the Wi-Fi connect step receives.
     */
    private FlowState pageContent;

    private QuickSetupViewModel viewModel;
    private FragmentManager fragmentManager;

    /**
     * Holds the latest master result that passed the error-code and null checks.
     */
    private QsMasterResult masterResult;
    /**
     * Set once an eponymous result reports no same-name network. After that, continueSetup skips
     * the eponymous request and sends the master settings directly.
     */
    private boolean eponymousMissing = false;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * fragment. Both the 500 ms and the 2 s delays run through it.
     */
    private Handler delayHandler = new Handler();

    /**
     * These three stay null unless the incoming params carry wireless settings. Both submit paths
     * pass them on as they are.
     */
    private QsWanBean wanBean = null;
    private QsNickNameBean nicknameBean = null;
    private QsWirelessBean wirelessBean = null;

    /**
     * While true, the delayed setup posted in onEponymousResult returns without submitting
     * anything.
     */
    private Boolean finished = false;

    /**
     * Only an emission with error code 0 and non-null data advances the flow; every other emission
     * is ignored here.
     */
    private Observer<TMPDataWrapper<QsMasterResult>> masterResultObserver = wrapper -> {
        if (wrapper != null && wrapper.getErrorCode() == 0 && wrapper.getData() != null) {
            onMasterResult(wrapper.getData());
        }
    };

    /**
     * Unlike the master observer, this one forwards null data. onEponymousResult treats null as
     * "no same-name network".
     */
    private Observer<TMPDataWrapper<EponymousResult>> eponymousResultObserver = wrapper -> {
        if (wrapper != null && wrapper.getErrorCode() == 0) {
            onEponymousResult(wrapper.getData());
        }
    };

    /**
     * Builds the eponymous request around the chosen SSID, which is left unset when wirelessBean
     * is null. If the view model's last eponymous result reports an existing same-name network,
     * that network is attached to the request.
     */
    private void submitEponymousParams() {
        if (shouldSubmit()) {
            EponymousParams.UserNetworkBean userNetwork = new EponymousParams.UserNetworkBean();
            if (wirelessBean != null) {
                userNetwork.setSsid(wirelessBean.getSsid());
            }
            EponymousParams params = new EponymousParams(userNetwork);
            EponymousResult result = viewModel.getEponymousResult();
            if (result != null && result.isExist()) {
                params.setEponymousNetwork(result.getEponymousNetwork());
            }
            viewModel.applyEponymousSettings(params);
        }
    }

    private void onEponymousResult(EponymousResult result) {
        // no network with the same name: go on with the setup after a short delay
        if (!(result != null && result.isExist())) {
            // This flag is set before the delayed post, so a continueSetup that runs in the
            // meantime already takes the direct master-settings path. When a same-name network
            // exists, this method does nothing.
            eponymousMissing = true;
            delayHandler.postDelayed(() -> {
                if (finished) {
                    return;
                }
                submitNetworkSetup();
            }, 2_000);
        }
    }

    /**
     * The radii come from deviceImage's width, so the image must already be laid out. For example,
     * a 100 px image gives a point-wheel radius of (int)(100 × 2.05) = 205 px, and the progress
     * wheel gets 100 px plus 4 dp converted to pixels.
     */
    private void setupProgressCircles(){
        progressWheel.setCircleRadius(deviceImage.getWidth() + DensityUtils.dpToPx(getContext(), 4.0f));
        progressPointWheel.setCircleRadius((int)(deviceImage.getWidth() * 2.05f));
        if(progressPointWheel != null){
            progressPointWheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the creating state starts only once:
                    // on the point wheel's next layout, after its new radius applies.
                    progressPointWheel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showCreatingState();
                }
            });
        }
    }

    /**
     * isAdded guards getString, which needs a host. After 500 ms the point wheel starts, the
     * spinner fades over 1.5 s and the setup requests begin, over this step's session with the new
     * unit, opened on the unit's Wi-Fi as the search step did.
     */
    private void showCreatingState(){
        deviceContainer.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        if (isAdded()) {
            statusText.setText(getString(R.string.quicksetup_create_new_network_creating_network));
        }
        progressWheel.setAlpha(1);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
        delayHandler.postDelayed(() -> {
            progressPointWheel.start();
            fadeOutProgress();
            String ssid = TPWifiManager.getInstance().getSsid();
            // An unknown SSID is passed as an empty string rather than null. Each event emitted by
            // the session call continues the setup.
            viewModel.obtainSession(ssid == null ? "" : ssid).subscribe(event -> continueSetup());
        }, 500);
    }

    /**
     * Replaces the host activity's container with the given step. commitAllowingStateLoss lets
     * this run from an animation callback even after the state has been saved. A null step or a
     * missing fragment manager makes this a no-op.
     */
    private void showStep(Fragment step) {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (step != null) {
                transaction.replace(R.id.replace_fl, step);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void bindViews(){
        statusText = rootView.findViewById(R.id.qs_tv_status);
        deviceContainer = rootView.findViewById(R.id.fl_device);
        deviceImage = rootView.findViewById(R.id.qsc_m5);
        progressWheel = rootView.findViewById(R.id.progress);
        progressPointWheel = rootView.findViewById(R.id.progressPointWheel);
    }

    /**
     * Returns true, so both submit methods send their request whenever they are called.
     */
    private boolean shouldSubmit() {
        return true;
    }

    /**
     * The flow state travels in the arguments bundle, so it survives fragment recreation;
     * onCreateView reads it back.
     */
    public static CreateNetworkFragment newInstance(FlowState content) {
        CreateNetworkFragment fragment = new CreateNetworkFragment();
        Bundle args = new Bundle();
        OnboardingArgs.writeToBundle(args, content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Animates linearly from 0 to 1 over 1.5 s and maps each value to an alpha of 1 − progress; at
     * 750 ms, for example, the alpha is 0.5. Above 0.99, roughly the last 15 ms, the wheel is set
     * to GONE so it no longer takes layout space.
     */
    private void fadeOutProgress(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.f);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            progressWheel.setAlpha(1 - progress);
            if (progress > 0.99f){
                progressWheel.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    /**
     * Runs for each session event. If an earlier eponymous result found no match, the master
     * settings go out at once. Otherwise the eponymous request goes first, and its observer
     * schedules the master settings.
     */
    private void continueSetup() {
        if (eponymousMissing) {
            submitNetworkSetup();
        } else {
            submitEponymousParams();
        }
    }

    private void submitNetworkSetup() {
        // A null or empty nickname becomes an empty string; a non-empty one is written back
        // unchanged.
        if (nicknameBean != null) {
            String name = nicknameBean.getNickname();
            if (!TextUtils.isEmpty(name)) {
                nicknameBean.setNickname(name);
            } else {
                nicknameBean.setNickname("");
            }
        }

        if (shouldSubmit()) {
            // Sends the master settings with the beans as read (any of them may be null), a fresh
            // MAC-clone bean, the cloud account fetched with true, and the view model's date and
            // time.
            QsCloudAccountBean cloudAccount = viewModel.getCloudAccount(true);
            QsDateTimeBean timezone = new QsDateTimeBean();
            timezone.setTime(System.currentTimeMillis() / 1000);
            viewModel.applyFullMasterSettings(wanBean, null, new QsMacCloneBean(),
                    nicknameBean, wirelessBean, cloudAccount,
                    viewModel.buildDateTime(), null, null);
        }
    }

    /**
     * Stores the result, selects it as the master device in the view model, and rebuilds
     * pageContent around it. The Wi-Fi connect step appears only when the point wheel's completion
     * listener fires after finish().
     */
    private void onMasterResult(QsMasterResult result) {
        masterResult = result;
        viewModel.selectMasterDevice(result);
        FlowState.FlowStateBuilder flowStateBuilder = new FlowState.FlowStateBuilder<>(pageContent);
        flowStateBuilder.setResult(masterResult);
        this.pageContent = flowStateBuilder.build();
        progressPointWheel.finish();
        progressPointWheel.setOnCompleteListener(() -> {
            Fragment fragment = WifiConnectFragment.newInstance(wirelessBean, pageContent);
            showStep(fragment);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // observeForever ties neither observer to a lifecycle, so both keep receiving results
        // whatever state the fragment is in.
        viewModel.getMasterLiveData().observeForever(masterResultObserver);
        viewModel.getEponymousLiveData().observeForever(eponymousResultObserver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MeshStepListener) {
            MeshStepListener host = (MeshStepListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_detect_bg, container, false);
        // This must run before any submit path does, and it relies on the bundle written by
        // newInstance. getParams() must return non-null for the check below.
        pageContent = OnboardingArgs.readFromBundle(getArguments());
        // The view model is scoped to this fragment, so its LiveData and cached results belong to
        // this step alone.
        viewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        // The three beans are taken only when wireless settings exist; otherwise all three stay
        // null.
        if (pageContent.getParams().getWireless() != null) {
            QsMasterParams params = pageContent.getParams();
            wanBean = params.getWan();
            nicknameBean = params.getNickname();
            wirelessBean = params.getWireless();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MeshStepViewHolder holder = new MeshStepViewHolder(view);
        MeshPageViewModel.Builder viewModelBuilder = new MeshPageViewModel.Builder();
        viewModelBuilder.setBackIconRes(R.drawable.ic_close);
        viewModelBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon ends the whole activity instead of going back one step.
                getActivity().finish();
            }
        });
        viewModelBuilder.setContentStubRes(R.layout.viewstub_create_wifi);
        holder.bindItem(viewModelBuilder.build());

        if (getActivity() != null) {
            // The activity's manager is used, so showStep replaces the activity-level container
            // rather than a child container.
            fragmentManager = getActivity().getSupportFragmentManager();
        }

        bindViews();

        // Posted so that the circles are sized after the current pass, once the device image can
        // report a width.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupProgressCircles();
            }
        });
    }

}
