/*
 * Hosts the add-new-device quick setup steps. It shows a no-swipe pager of introduction pages,
 * then fades into a device search fragment once the user moves past the last page. Pages call back
 * into nextPage, refreshAndNext, rebuildFullAndNext and slideOutGroup, while the back key and the
 * toolbar back arrow step backwards through pageIndex and leave the flow at index -1. When the
 * onboarding version resolved from the master result is 2 or more, a Timer task polls every two
 * seconds and starts local setup while the repository reports ready, until stopPolling runs.
 * Leaving for another screen starts it through QuickSetupCommonUtils, posts an IndexHolder event
 * on EventBus, then clears the fragment back stack and finishes.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.core.ui.viewmodel.ViewModelFactory;
import app.quicksetup.region.FragmentListPagerAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPNoScrollViewPager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.model.quicksetup.IndexHolder;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.common.SetupSuccessNewVIActivity;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.FloorPlacementFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.PlacementPagerFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupSecondViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddNewDeviceNewVIActivity extends BaseActivity implements View.OnClickListener, androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {
    private int flowType;
    /**
     * Index of the pager page shown: it starts at 0, goes up in nextPage and down in
     * goToPreviousPage, and reaching -1 leaves the flow.
     */
    private int pageIndex;
    private String deviceName;
    /**
     * Written on the main thread by startPolling and stopPolling and read on the Timer thread by
     * PollTask, which is why it is volatile.
     */
    private volatile boolean timerStopped;
    /**
     * Non-null while polling runs, so startPolling can refuse to create a second timer.
     */
    private Timer pollTimer;
    private TPNoScrollViewPager viewPager;
    private TpMaterialDialog saveModeDialog;
    private boolean createNewNetwork = false;
    private boolean isUpdate = false;
    private QsMasterResult masterResult = null;
    private QuickSetupSecondViewModel viewModel;
    /**
     * Pager pages, replaced as a whole by buildFragmentList (two pages) or buildFullFragmentList
     * (three pages).
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set once the fade to the search screen starts and only cleared by finishFlow, so from then
     * on back asks to quit instead of paging.
     */
    private boolean animating;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Size of the initial two-page list, which refreshAndNext and rebuildFullAndNext compare
     * against to tell which list is current.
     */
    private int pageCount;
    /**
     * Set in onDestroy so showFragment skips fragment transactions on a destroyed activity.
     */
    private boolean destroyed;
    private TpMaterialDialog quitDialog = null;

    private FloorPlacementFragment firstPage;

    private DeviceIntroduceThirdFragment thirdPage;
    private DeviceIntroduceFourthFragment fourthPage;


    private void finishFlow() {
        animating = false;
        if (getSupportFragmentManager() != null) {
            try {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so every entry is popped.
                // The IllegalStateException thrown once state is saved is ignored so that finish
                // still runs.
                getSupportFragmentManager().popBackStack(null, 1);
            } catch (IllegalStateException ignore) {
            }
        }
        finish();
    }


    private void goToSetupSuccess() {
        // Passes true as the fourth argument whatever isUpdate holds, unlike goToMain.
        QuickSetupCommonUtils.startActivityWithMaster(this,
                SetupSuccessNewVIActivity.class, createNewNetwork, true,
                masterResult);
        postEventAndFinish();
    }

    private void initView() {
        animating = false;
        viewModel = ViewModelProviders.of(this,
                new ViewModelFactory(this)).get(QuickSetupSecondViewModel.class);
        // Extras must be read before polling and page building, because both use masterResult and
        // deviceName.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                deviceName = args.getString("device");
                createNewNetwork = args.getBoolean("is_create_new_network", false);
                isUpdate = args.getBoolean("is_update", false);
                masterResult = (QsMasterResult) args.getSerializable("mNewNetworkMasterId");
            }
        }
        startPollingIfNeeded();

        ImageView backView = (ImageView) findViewById(R.id.img_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        viewPager = findViewById(R.id.qs_view_pager);
        // The master's model id is given to the first and fourth pages so they can compare the
        // master with the new device.
        final String masterModelId = viewModel.resolveDeviceModel(masterResult);
        firstPage = FloorPlacementFragment.newInstance(masterModelId, deviceName);
        thirdPage = new DeviceIntroduceThirdFragment();
        fourthPage = DeviceIntroduceFourthFragment.newInstance(masterModelId, deviceName);
        viewModel.resolveOnBoardingVersion(masterResult);
        buildFragmentList();
        // Records the size of the two-page list, which the rebuild methods later use to detect a
        // swap.
        pageCount = fragments.size();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        boolean isPowerSaveMode = QuickSetupCommonUtils.isPowerSaveMode(this);
        // In power-save mode a non-cancellable dialog is shown over the first page.
        if (isPowerSaveMode) {
            showSaveModeDialog();
        }
    }

    private void showFragment(Fragment fragment) {
        if (getSupportFragmentManager() != null && !destroyed) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.qs_main_container, fragment);
                // commitAllowingStateLoss lets the swap run from an animator callback even after
                // instance state has been saved.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void showQuitDialog() {
        // Built once and reused. Yes logs a user-cancel analytics event and leaves through
        // goToMain.
        if (quitDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            builder.setPositiveButtonRes(R.string.common_yes, v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonUserCancel");
                goToMain();
            });
            builder.setDividerVisible(false);
            quitDialog = builder.showDialog();
        }
        quitDialog.show();
    }

    private void showSaveModeDialog() {
        // Built once. Because it is neither cancelable nor canceled on outside touch, back presses
        // and outside taps leave it open.
        if (saveModeDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
            builder.setMessage(getString(R.string.quicksetup_save_mode_off));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setPositiveTextRes(R.string.common_ok);
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.setDividerVisible(false);
            saveModeDialog = builder.showDialog();
        }
        saveModeDialog.show();
    }

    // Fades out the pager, then replaces it with the device search screen.
    private void animateToNextPage() {
        // Pager input is switched off first so that no page change can happen during the fade.
        animating = true;
        if (viewPager != null) {
            viewPager.setTouchDelegate(null);
            viewPager.setOnTouchListener(null);
            viewPager.setClickable(false);
            viewPager.setEnabled(false);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                if (viewPager != null) {
                    viewPager.setAlpha(1 - value);
                }
                // The value reaches 1 at the end of the 800 ms run. The pager's views are then
                // dropped and the search fragment, given deviceName, masterResult and flowType,
                // fills the main container.
                if (value >= 1) {
                    if (viewPager != null) {
                        viewPager.removeAllViewsInLayout();
                    }
                    showFragment(QuickSetupSearchDeviceFragment.newInstance(deviceName, masterResult, flowType));
                }
            }
        });
        animator.start();
    }


    private void emptyHook() {
    }

    /**
     * Three pages: the floor placement intro, a PlacementPagerFragment, then the fourth-page
     * fragment when the model has an LED dot icon (getLedDotIcon() > 0), otherwise the third.
     */
    private void buildFullFragmentList() {
        fragments = new ArrayList<>();
        emptyHook();
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        if (deviceModel.getLedDotIcon() > 0 ) {
            fragments.add(firstPage);
            fragments.add(PlacementPagerFragment.newInstance(deviceName));
            fragments.add(fourthPage);
        } else {
            fragments.add(firstPage);
            fragments.add(PlacementPagerFragment.newInstance(deviceName));
            fragments.add(thirdPage);
        }
    }

    /**
     * Two-page variant without the PlacementPagerFragment; the same LED-dot rule picks the second
     * page.
     */
    private void buildFragmentList() {
        fragments = new ArrayList<>();
        emptyHook();
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        if (deviceModel.getLedDotIcon() > 0) {
            fragments.add(firstPage);
            fragments.add(fourthPage);
        } else {
            fragments.add(firstPage);
            fragments.add(thirdPage);
        }
    }


    private void startPollingIfNeeded() {
        // Only onboarding version 2 or higher polls; version 1, for example, never starts the
        // timer.
        int obVersion = viewModel.resolveOnBoardingVersion(masterResult);
        if (obVersion >= 2) {
            startPolling();
        }
    }

    /**
     * Devices added straight after a new network was created.
     */
    private boolean isFactoryFlow() {
        return createNewNetwork;
    }

    /**
     * Back from page 0 makes pageIndex -1: new-network flows go to the main screen and other flows
     * just finish. For example, on page 1 one back press shows page 0 and a second one exits.
     */
    private void goToPreviousPage() {
        pageIndex--;
        if (pageIndex == -1) {
            boolean isFactoryFlow = isFactoryFlow();
            if (isFactoryFlow) {
                goToMain();
            } else {
                finishFlow();
            }
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(pageIndex, true);
            }
        }
    }

    private void postEventAndFinish() {
        EventBus.getDefault().post(new IndexHolder(32));
        finishFlow();
    }


    public void goToMainActivity() {
        QuickSetupCommonUtils.startActivityWithMaster(this,
                MainActivity.class, createNewNetwork, true,
                masterResult);
        postEventAndFinish();
    }


    public void goToSetupSuccessNext() {
        goToSetupSuccess();
    }

    public void goToSetupSuccessDone() {
        goToSetupSuccess();
    }


    /**
     * Past the last page it starts the fade instead of paging. With the two-page list, two calls
     * from page 0 give index 2, which equals the size and triggers the search screen.
     */
    public void nextPage() {
        pageIndex++;
        if (pageIndex < fragments.size()) {
            if (viewPager != null) {
                viewPager.setCurrentItem(pageIndex, true);
            }
        } else {
            animateToNextPage();
        }
    }


    public void refreshAndNext() {
        // Switches back to the two-page list only when the three-page list is showing (size
        // differs from pageCount). A new adapter is needed because the list object is replaced.
        if (fragments.size() != pageCount) {
            buildFragmentList();
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
            }
        }
        nextPage();
    }


    public void startPolling() {
        // A second call while pollTimer is set does nothing. The first run comes after 200 ms,
        // then every 2000 ms on the Timer's background thread.
        if (pollTimer != null) {
            return;
        }
        timerStopped = false;
        pollTimer = new Timer();
        PollTask task = new PollTask(pollTimer);
        pollTimer.schedule(task, 200, 2000);
    }

    public void slideOutGroup(final ViewGroup slidingGroup) {
        // Does nothing in the new-network flow. Otherwise it moves the group down by its own
        // height over 800 ms; a 300 px group, for example, ends at translationY 300.
        boolean isFactoryFlow = isFactoryFlow();
        if (isFactoryFlow) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                if (slidingGroup != null) {
                    slidingGroup.setTranslationY(value * slidingGroup.getHeight());
                }
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // While animating, back asks whether to quit setup; otherwise it pages back.
        if (animating) {
            showQuitDialog();
        } else {
            goToPreviousPage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            goToPreviousPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAppStartState() is 0, no layout or views are set up; onDestroy checks the same
        // state to skip its cleanup.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_add_new_device_new_vi);
        initToolbar();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        if (saveModeDialog != null) {
            saveModeDialog.dismiss();
            saveModeDialog = null;
        }
        // destroyed blocks later fragment swaps, and stopPolling ends the Timer so PollTask stops
        // calling the view model.
        destroyed = true;
        stopPolling();
        QuickSetupCommonUtils.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupAddDevice");
    }

    // Instance state is not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public void rebuildFullAndNext() {
        // Counterpart of refreshAndNext: if the two-page list is current it switches to three
        // pages, then advances. From page 0 this lands on index 1, the PlacementPagerFragment; a
        // second call keeps the list.
        if (fragments.size() == pageCount) {
            buildFullFragmentList();
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
            }
        }
        nextPage();
    }


    public void stopPolling() {
        // The flag also lets a PollTask that is already queued cancel its own timer. Clearing
        // pollTimer lets startPolling start again later.
        timerStopped = true;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    public void goToMain() {
        // Forwards isUpdate, whereas goToMainActivity always passes true.
        QuickSetupCommonUtils.startActivityWithMaster(this,
                MainActivity.class, createNewNetwork, isUpdate,
                masterResult);
        postEventAndFinish();
    }

    public void goToMainWithFlag() {
        // Same as goToMain, but through the old-firmware start helper with its extra flag set to
        // true.
        QuickSetupCommonUtils.startActivityWithMasterOldFirmware(this,
                MainActivity.class, createNewNetwork, isUpdate,
                masterResult, true);
        postEventAndFinish();
    }

    // Starts the local setup whenever the repository is ready; cancels itself once polling is stopped.
    private class PollTask extends TimerTask {
        /**
         * The timer this task was scheduled on, kept so the task can cancel it from run.
         */
        private Timer timer;

        private PollTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            // Checked on each tick; once polling is stopped, the task cancels its timer and does
            // nothing else.
            if (timerStopped) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } else if (viewModel.isRepositoryReady(true)) {
                viewModel.startLocalSetup();
            }
        }
    }
}
