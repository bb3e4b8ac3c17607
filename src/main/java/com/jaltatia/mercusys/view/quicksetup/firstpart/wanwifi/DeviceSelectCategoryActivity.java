/*
 * Lists device series and their models in a four column grid so the user can pick the device being
 * set up. A tap on a model tracks the choice, then starts either the onboarding mode chooser or
 * the create network flow with the model as the "device" extra, under request code 3001. A
 * successful result that names a device repeats that launch for it. A view model is refreshed on
 * resume and cleared on pause, and its device LiveData can open an ISP onboarding dialog; an
 * EventBus IndexHolder with index 16 closes the screen.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.analytics.AnalyticsTracker;
import app.common.ui.widget.adapter.RegionItem;
import app.common.ui.widget.adapter.RegionListAdapter;
import app.log.AppLog;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.model.quicksetup.IndexHolder;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.content.DeviceSeries;
import com.jaltatia.mercusys.view.quicksetup.common.MoreDecoIntroduceActivity;
import com.jaltatia.mercusys.view.quicksetup.firstpart.OnboardingModeSelectActivity;
import com.jaltatia.mercusys.viewmodel.quicksetup.MeshDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSelectCategoryActivity extends BaseActivity {
    private final static String className = DeviceSelectCategoryActivity.class.getSimpleName();
    /**
     * Flat list fed to the grid: each series entry is followed by its own model entries, in sorted
     * series order.
     */
    private final List<RegionItem> deviceItems = new ArrayList<>();
    private MeshDeviceViewModel viewModel;

    private void trackSelectedDevice(String model) {
        // Null models are neither logged nor tracked; a model named M yields the label
        // OnBoardingSelectMSeries.
        if (model != null) {
            AppLog.info(className, "currentDevice=" + model);
            AnalyticsTracker.getInstance().trackEvent("CategoryOnBoarding", "ActionOnBoardingSelectMasterModel",
                    String.format("OnBoardingSelect%sSeries", model));
        }
    }

    private void openDevice(String model) {
        trackSelectedDevice(model);
        Intent intent;
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(model);
        // Models whose resolved entry lists supported modes go to mode selection first; all others
        // go straight to the new network flow.
        if (deviceModel.getSupportedModes() != null) {
            intent = new Intent(this, OnboardingModeSelectActivity.class);
        } else {
            intent = new Intent(this, CreateNewNetworkNewVIActivity.class);
        }
        intent.putExtra("device", model);
        // onActivityResult matches this request code before relaunching.
        startActivityForResult(intent, 3001);
    }

    private void openMoreDecoIntroduce() {
        startActivity(new Intent(this, MoreDecoIntroduceActivity.class));
    }

    private void initViews() {
        // Registered here, after onCreate's start state check, and onDestroy unregisters under the
        // same check, so the two stay paired.
        EventBus.getDefault().register(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionOnBoardingSelectMasterModel", "OnBoardingCancel");
            finish();
        });
        TextView tvMoreDeco = findViewById(R.id.tv_more_deco);
        tvMoreDeco.setOnClickListener(v -> openMoreDecoIntroduce());

        String country = viewModel.getCountryCode();
        List<DeviceSeries> series = DeviceSeries.listSeriesSorted(country);
        for (DeviceSeries logo : series) {
            // The second RegionItem argument is 1 for a series entry and 0 for each model entry
            // under it.
            deviceItems.add(new RegionItem(logo.getName(), 1));
            List<String> models = DeviceModel.listModelNamesByCategory(logo, country);
            for (String model : models) {
                deviceItems.add(new RegionItem(model, 0));
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recycler);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Orientation 1 is RecyclerView.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        RegionListAdapter adapter = new RegionListAdapter(this, deviceItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(v -> {
            // Each clicked view's tag holds its RegionItem, whose value is passed on as the model
            // name.
            RegionItem item = (RegionItem) v.getTag();
            openDevice(item.getValue());
        });

    }

    private void showDeviceInfoDialog(TDPMeshDevice device) {
        // The dialog opens only when the device has a group name and ISP data and no fragment with
        // this tag is attached, so repeated LiveData updates don't stack copies.
        if (device != null && device.getGroupName() != null
                && device.getExtraISP() != null && getSupportFragmentManager().findFragmentByTag(IspOnboardingFragment.class.getName()) == null) {
            IspOnboardingFragment.newInstance(device.getDeviceModel(), device.getGroupName(),
                    device.getExtraISP().getProvider()).show(getSupportFragmentManager(), IspOnboardingFragment.class.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned "device" extra runs openDevice again for that model, which starts a new child
        // screen under the same request code.
        if (requestCode == 3001
                && resultCode == RESULT_OK
                && data != null
                && data.getStringExtra("device") != null) {
            openDevice(data.getStringExtra("device"));
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance().trackEvent("CategoryOnBoarding", "ActionOnBoardingSelectMasterModel",
                "OnBoardingCancel");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        // The view model must exist before initViews, which reads its country code to pick the
        // series and models.
        viewModel = ViewModelProviders.of(this).get(MeshDeviceViewModel.class);
        setContentView(R.layout.activity_choose_re_category);
        initViews();
        viewModel.getDeviceLiveData().observe(this, this::showDeviceInfoDialog);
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
    public void onEventMainThread(IndexHolder holder) {
        // Index 16 closes this screen; other indexes are ignored.
        if (holder.getIndex() == 16) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with refreshDevice in onResume: pending work is cleared on each pause and
        // requested again on each resume.
        viewModel.clearDisposables();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refreshDevice();
        AnalyticsTracker.getInstance().trackScreen("ScreenOnBoardingSelect");
    }
}
