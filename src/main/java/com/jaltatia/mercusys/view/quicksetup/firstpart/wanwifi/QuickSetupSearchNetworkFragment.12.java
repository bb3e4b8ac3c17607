package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import androidx.lifecycle.Observer;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import java.util.Timer;
import java.util.TimerTask;
import app.core.analytics.AnalyticsTracker;

/**
 * 搜索宽带类型
 */
public class QuickSetupSearchNetworkFragment extends BaseFragment implements View.OnClickListener {

    private QuickSetupViewModel mViewModel;
    private int mPageType;
    private boolean mHasWifiResult;
    private NetworkInputFragment mNextDialog;
    private NetworkStepHelper mStepHelper;
    private ImageView mImgDeviceTop;

    private boolean isInit;

    private volatile boolean isPause = false;

    public static long TIME_LAST;

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupSearchNetwork");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP",
                "QuickSetupAPBegin");
        // Static, so the timestamp set on each resume is shared by every instance.
        TIME_LAST = System.currentTimeMillis();
        if (null != getView()) {
            // The view must be focusable and hold focus, or back key events never reach this
            // listener.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                // Only ACTION_UP is acted on, so one back press calls onBackPressed once.
                // Returning true consumes the event.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    onBackPressed();
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prepareStep();

        initViews();

        mImgDeviceTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so adjustHeight runs only on the first layout
                // pass and not on every relayout.
                mImgDeviceTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustHeight();
            }
        });
    }

    public void observeViewModel() {
        mViewModel.getNegotiationResult().h(mWifiNegResultObserver);
        mViewModel.getInternetResult().h(mInternetObserver);
        mViewModel.getWanSettingsResult().h(mWanSettingsObserver);
        mViewModel.getEponymousResult().h(mDslSettingsObserver);
        mViewModel.getMasterResult().h(mQuerySlaveListObserver);
        mViewModel.getConnectWifiResult().h(mConnectWifiObserver);
    }


    /**
     * Runs on a java.util.Timer background thread, not the main thread.
     */
    private class PollTask extends TimerTask {
        private Timer timer;

        private PollTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            // isPause is volatile because run() executes on the Timer's thread. Once paused, the
            // task cancels its own timer and drops the reference, so the cancel happens only once.
            if (isPause) {
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }
            } else if (!mHasWifiResult || mViewModel.shouldContinuePolling()) {
                // keep polling until the wifi result is in and no further polling is needed
                mViewModel.pollStatus();
            }
        }
    }

    private int mRetryCount = 0;

    private Observer<TMPDataWrapper<EponymousResult>> mDslSettingsObserver = eponymousResultTMPDataWrapper -> {
        if (null != eponymousResultTMPDataWrapper && eponymousResultTMPDataWrapper.getErrorCode() == 0) {
            EponymousResult eponymousResult = eponymousResultTMPDataWrapper.getData();
            handleEponymousResult(eponymousResult);
        } else {
            finishStep(81);
        }

    };

    private Observer<TMPDataWrapper<QsMasterResult>> mQuerySlaveListObserver = masterResult -> {
        // Unlike the DSL observer, missing data also counts as a failure here.
        if (null == masterResult || masterResult.getErrorCode() != 0 || null == masterResult.getData()) {
            finishStep(81);
            return;
        }

        handleMasterResult(masterResult.getData());
    };

    private Observer<TMPDataWrapper<Boolean>> mConnectWifiObserver = success -> {
        // Only the error code decides success; the Boolean payload is never read.
        if (success == null || success.getErrorCode() != 0) {
            handleConnectFailure();
            return;
        }
        scheduleTimeout();
    };
}
