/*
 * Lets the user choose an onboarding operating mode for the device model named in the launching
 * intent, then starts CreateNewNetworkNewVIActivity for that mode. onCreate takes the model's
 * supported modes to fill the ModeAdapter list and decides whether the tip link appears. A tap on
 * a mode records it through AnalyticsManager and launches the next screen with request code 3001.
 * A successful result is passed back up with its device extra, and this activity finishes. The
 * activity also finishes when an IndexHolder with index 16 arrives on the default EventBus; it
 * registers in onCreate and unregisters in onDestroy under the same app-start-state check.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.common.data.model.OnboardingMode;
import app.core.ui.quicksetup.adapter.ModeAdapter;
import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.model.quicksetup.IndexHolder;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.CreateNewNetworkNewVIActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnboardingModeSelectActivity extends BaseActivity {

    @BindView(R.id.mode_list_rv)
    RecyclerView mModeListRv;

    @BindView(R.id.mode_tip_tv)
    TextView mModeTipTv;

    /**
     * Device string from the launching intent, or null without an intent or extra. It is used for
     * DeviceModel.findModel and forwarded to the next screen.
     */
    private String device;

    private void openCreateNetwork(String deviceModel, OnboardingMode mode) {
        AnalyticsManager.getInstance().trackOnboardingMode(mode);
        Intent intent = new Intent(this, CreateNewNetworkNewVIActivity.class);
        intent.putExtra("device", deviceModel);
        intent.putExtra("onboarding_mode", mode);
        // Request code 3001 is the one matched in onActivityResult.
        startActivityForResult(intent, 3001);
    }


    private void showModeTipDialog() {
        // The tip sheet is created by class name with no arguments and shown under that same name
        // as its tag.
        OnboardingModeTipFragment fragment = (OnboardingModeTipFragment) Fragment.instantiate(this, OnboardingModeTipFragment.class.getName());
        fragment.show(getSupportFragmentManager(), OnboardingModeTipFragment.class.getName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so another mode can be
        // picked. The device extra is copied only when present; otherwise finish runs without
        // setting a result.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            if(data != null && data.getStringExtra("device") != null){
                Intent intent = new Intent();
                intent.putExtra("device",data.getStringExtra("device"));
                setResult(RESULT_OK,intent);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance().trackEvent("CategoryOnBoarding","ActionOnBoardingSelectMasterModel","OnBoardingCancel");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app start state is 0, onCreate returns before the layout, the bindings or the
        // EventBus registration; onDestroy checks the same value so it does not unregister what
        // was never registered.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_onboarding_mode_select);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            device = intent.getStringExtra("device");
        }

        initToolbar();
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_cross_bold_primary);

        DeviceModel deviceModel = DeviceModel.findModel(device);
        List<OnboardingMode> modes = deviceModel.getSupportedModes();

        // The tip link shows only when the model supports 5G mobile or LTE mode; a null list hides
        // it.
        if (modes != null && (modes.contains(OnboardingMode.MODE_MOBILE_5G) || modes.contains(OnboardingMode.MODE_LTE))) {
            mModeTipTv.setVisibility(View.VISIBLE);
            mModeTipTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mModeTipTv.setOnClickListener(v -> showModeTipDialog());
        } else {
            mModeTipTv.setVisibility(View.GONE);
        }

        ModeAdapter adapter = new ModeAdapter(deviceModel.getSupportedModes());
        // Each item view's tag holds its OnboardingMode.
        adapter.setOnItemClickListener(v -> openCreateNetwork(device, (OnboardingMode) v.getTag()));
        mModeListRv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexHolder event) {
        // 16 is the only index that closes this screen; every other IndexHolder event is ignored.
        if (event.getIndex() == 16) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home icon is set to a cross in onCreate. Pressing it logs a cancel under a different
        // category than the back key does, and it finishes without going through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks","ActionOnBoardingSelectMasterModel","OnBoardingCancel");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().trackScreen("OnBoardingSelectOperatingMode");

    }
}
