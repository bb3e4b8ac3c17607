/*
 * Lists device series and their models in a four-column grid so the user can pick the device to
 * add. The intent extras (new-network flag, update flag, master result) are read in onCreate and
 * passed on unchanged to AddNewDeviceNewVIActivity or to MainActivity. For each model,
 * isModemCheckNeeded's result is stored as the item's supported flag. Supported picks open the
 * add-device screen; other picks show a dialog. The activity registers on EventBus during setup
 * and finishes when an IndexHolder with index 32 arrives. When ConnectionState.getAppStartState()
 * is 0, onCreate and onDestroy both return early.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.analytics.AnalyticsTracker;
import app.quicksetup.region.ContentGridAdapter;
import app.common.ui.widget.adapter.RegionItem;
import app.core.ui.viewmodel.ViewModelFactory;
import app.log.AppLog;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.model.quicksetup.IndexHolder;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.content.DeviceSeries;
import com.jaltatia.mercusys.view.quicksetup.common.MoreDecoIntroduceActivity;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.quicksetup.secondpart.newvi.AddNewDeviceNewVIActivity;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupSecondViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseRECategoryActivity extends BaseActivity {

  private static final String TAG = ChooseRECategoryActivity.class.getSimpleName();

  /**
   * Set from the tapped item before any action, then read by the analytics call, the add-device
   * intent and the unsupported dialog.
   */
  private String currentDevice = null;
  /**
   * Holds a header row for each series (last argument 1) followed by that series' model rows (last
   * argument 0). Grid positions index this list directly.
   */
  private final List<RegionItem> regionItems = new ArrayList<>();
  private TpMaterialDialog dialog;
  private boolean isCreateNewNetwork = false;
  private boolean isUpdate = false;
  private QsMasterResult masterResult = null;
  private QuickSetupSecondViewModel viewModel;

  /**
   * The model name is formatted into the label; for example, "AB" gives
   * "OnBoardingSelectABSeries". Nothing is sent while no item has been picked.
   */
  private void trackSelectedSeries() {
    if (this.currentDevice != null) {
      AppLog.info(TAG, "currentDevice=" + currentDevice);
      AnalyticsTracker.getInstance().trackEvent("CategoryOnBoarding",
          "ActionOnBoardingSelectMasterModel", String.format("OnBoardingSelect%sSeries",
              currentDevice));
    }
  }

  /**
   * A missing intent or missing extras leave the defaults false, false and null in place.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        isCreateNewNetwork = bundle.getBoolean("is_create_new_network", false);
        isUpdate = bundle.getBoolean("is_update", false);
        masterResult = (QsMasterResult)bundle
            .getSerializable("mNewNetworkMasterId");
      }
    }
  }

  /**
   * Forwards the chosen device together with all three incoming extras, under the same keys they
   * were read from.
   */
  private void openAddDeviceActivity() {
    trackSelectedSeries();
    Intent intent = new Intent(this, AddNewDeviceNewVIActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("device", currentDevice);
    bundle.putBoolean("is_create_new_network", isCreateNewNetwork);
    bundle.putBoolean("is_update", isUpdate);
    bundle.putSerializable("mNewNetworkMasterId", masterResult);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private void openMoreDeco() {
    Intent intent = new Intent(this, MoreDecoIntroduceActivity.class);
    startActivity(intent);
  }

  /**
   * EventBus registration happens here and is undone in onDestroy. The list is built from the view
   * model's region code, so viewModel must already be set.
   */
  private void setupViews() {
    EventBus.getDefault().register(this);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(view -> {
      AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks",
          "ActionOnBoardingSelectMasterModel",
          "OnBoardingCancel");
      exitToMain();
    });

    TextView moreDeco = findViewById(R.id.tv_more_deco);
    moreDeco.setOnClickListener(v -> openMoreDeco());
    String location = viewModel.resolveRegionCode();
    for (DeviceSeries series : DeviceSeries.listSeriesSorted(location)) {
      regionItems.add(new RegionItem(series.getName(), false, 1));
      for (String model : DeviceModel.listModelNamesByCategory(series, location)) {
        regionItems.add(new RegionItem(model, isModemCheckNeeded(model), 0));
      }
    }
    RecyclerView recyclerView = findViewById(R.id.recycler);
    LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // The unmodifiable wrapper is a view over regionItems, not a copy, so the click handler's
    // regionItems.get(position) sees the same rows as the adapter.
    ContentGridAdapter adapter = new ContentGridAdapter(this, java.util.Collections.unmodifiableList(regionItems));
    recyclerView.setAdapter(adapter);
    adapter.setClickListener((v, position) -> {
      RegionItem item = regionItems.get(position);
      currentDevice = item.getValue();
      if (item.isSupported()) {
        openAddDeviceActivity();
      } else {
        showUnsupportedDialog();
      }
    });
  }

  /**
   * A name that matches no DeviceModel yields false, so tapping that model shows the unsupported
   * dialog. The check takes two inputs from masterResult: whether its supported-RE version is
   * positive, and its onboarding version.
   */
  private boolean isModemCheckNeeded(String model) {
    DeviceModel deviceModel = DeviceModel.findExactModel(model);
    return deviceModel != null
        && deviceModel.needsModemCheck(viewModel.resolveSupportREModelVersion(masterResult) > 0,
        viewModel.resolveOnBoardingVersion(masterResult));
  }

  /**
   * The dialog is kept in a field so onDestroy can dismiss it. It cannot be cancelled by back or
   * an outside tap, so only the OK button closes it.
   */
  private void showUnsupportedDialog() {
    TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
    builder.setMessage(getString(R.string.quicksetup_no_support_firmware_update,
        DeviceModel.getFullNameOf(currentDevice)));
    builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
    builder.setPositiveTextRes(R.string.common_ok);
    builder.setDividerVisible(false);
    builder.setCancelable(false);
    builder.setCanceledOnTouchOutside(false);
    dialog = builder.create();
    dialog.show();
  }

  /**
   * Both the toolbar navigation and the back button end up here. finish removes this screen after
   * MainActivity is started with the carried state.
   */
  public void exitToMain() {
    QuickSetupCommonUtils.startActivityWithMaster(this, MainActivity.class, isCreateNewNetwork, isUpdate, masterResult);
    finish();
  }

  @Override
  public void onBackPressed() {
    exitToMain();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With app start state 0 the activity returns before any layout, view model or EventBus setup.
    if (ConnectionState.getAppStartState() == 0) {
      return;
    }
    setContentView(R.layout.activity_choose_re_category);
    viewModel = ViewModelProviders.of(this, new ViewModelFactory(this))
        .get(QuickSetupSecondViewModel.class);
    // Extras must be read before setupViews, because isModemCheckNeeded uses masterResult while
    // the list is built.
    readIntentExtras();
    setupViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This mirrors the early return in onCreate, where EventBus registration never happened.
    if (ConnectionState.getAppStartState() == 0) {
      return;
    }
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IndexHolder holder) {
    // Any other index is ignored.
    if (holder.getIndex() == 32) {
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.getInstance().trackScreen("ScreenOnBoardingSelect");
  }

  /**
   * Because super is not called, neither the view hierarchy nor the fragment state is written to
   * outState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // do not save activity states
  }
}
