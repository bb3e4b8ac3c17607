/*
 * Lists the available networks and lets the user switch to one, open a device's details, log in to
 * a device, add a device or get help. Data and the current network index come from a lazily
 * created view model. The adapter highlights that index, and the highlight is refreshed whenever
 * the view model's refresh LiveData fires. Results from the detail screen (request 10) and the
 * login screen (request 11) trigger a network reload. Back and toolbar navigation can be blocked,
 * redirected to MainActivity, or set a need_reconnect_network result first.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.analytics.AnalyticsTracker;
import dashboard.devices.DeviceListAdapter;
import app.ui.binding.MercusysDeviceListBinding;
import app.ui.binding.ToolbarBinding;
import app.core.ui.viewmodel.ViewModelFactory;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPJsonDevice;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.devicelogin.DeviceLoginActivity;
import com.jaltatia.mercusys.view.onboarding.SetUpDeviceActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.MercusysDeviceDetailViewModel;
import com.jaltatia.mercusys.viewmodel.dashboard.MercusysDeviceListViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MercusysDeviceListActivity extends BaseActivity {

    /**
     * Set when a login screen is opened for a non-local network, and never cleared here. Once it
     * is true, tapping the current network no longer takes the finish-only branch.
     */
    private boolean pendingSwitch;

    private MercusysDeviceListBinding binding;

    private DeviceListAdapter adapter;
    /**
     * Cleared in setupViews when the screen came from a reset or the view model forbids going
     * back. While it is false, onBackPressed does nothing.
     */
    private boolean allowBack = true;

    // The view model is created on first access
    private final Lazy<MercusysDeviceListViewModel> viewModel = LazyKt.lazy(new Function0<MercusysDeviceListViewModel>() {
        @Override
        public MercusysDeviceListViewModel invoke() {
            MercusysDeviceListActivity activity = MercusysDeviceListActivity.this;
            return new ViewModelProvider(activity, new ViewModelFactory(activity))
                    .get(MercusysDeviceListViewModel.class);
        }
    });

    private final MercusysDeviceListViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    private final void setupViews() {
        // && binds tighter than ||, so either the reset extra or getCannotBack alone locks
        // navigation. INVISIBLE hides the toolbar but keeps its space in the layout.
        if (getIntent() != null && getIntent().getBooleanExtra("is_from_reset", false) || getViewModel().getCannotBack()) {
            this.allowBack = false;
            final ViewGroup toolbar = ToolbarBinding.bind(binding.getRoot()).toolbar;
            toolbar.setVisibility(View.INVISIBLE);
        }
        initToolbar();

        // The cannot-find-network text opens UnableFindNetworkNoticeActivity.
        binding.cannotFindNetworkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                forwardBackClick(MercusysDeviceListActivity.this);
            }
        });

        int currentNetworkIndex = this.getViewModel().getCurrentNetworkIndex();

        // The adapter starts with the current network highlighted. It sends row taps, the create
        // row and the more button to the switch logic, set-up and details.
        adapter = new DeviceListAdapter(this,
                currentNetworkIndex,
                getViewModel().getNetworkList(),
                new DeviceListAdapter.DeviceActionListener() {
                    @Override
                    public void onDeviceClick(int position) {
                        MercusysDeviceListActivity.forwardCategoryClick(MercusysDeviceListActivity.this, position);
                    }

                    @Override
                    public void onCreateNetworkClick() {
                        MercusysDeviceListActivity.forwardAddDevice(MercusysDeviceListActivity.this);
                    }

                    @Override
                    public void onDeviceMoreClick(int position) {
                        MercusysDeviceListActivity.forwardSelectDevice(MercusysDeviceListActivity.this, position);
                    }
                });

        binding.deviceListRv.setAdapter(adapter);
        binding.deviceListRv.setLayoutManager(new LinearLayoutManager(MercusysDeviceListActivity.this));
    }

    /**
     * Only moves the highlight to the view model's current index. It does nothing if no adapter
     * exists yet.
     */
    private final void refreshAdapter() {
        if(adapter != null){
            adapter.setHighlightedPosition(getViewModel().getCurrentNetworkIndex());
        }
    }

    private void observeRefresh() {
        getViewModel().getRefreshState().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean refreshed) {
                MercusysDeviceListActivity.forwardRefreshList(MercusysDeviceListActivity.this);
            }
        });
    }

    /**
     * CLEAR_TOP clears any activities above an existing MainActivity in the task.
     */
    public void navigateToMainAfterReconnect() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("auto_reconnect_result", 2);
        startActivity(intent);
        overridePendingTransition(com.mercusys.halo.R.anim.translate_between_interface_bottom_in,
                com.mercusys.halo.R.anim.translate_between_interface_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request 10 that came back OK records the selected name and then reloads. A request 10
        // with any other result returns early. Request 11 reloads whatever its result. All other
        // codes are ignored.
        if (requestCode != 10 || resultCode != RESULT_OK) {
            if (requestCode != 11) {
                return;
            }
        } else {
            getViewModel().recordSelectedNetworkName();
        }
        getViewModel().refreshNetwork();
    }

    @Override
    public void onBackPressed() {
        // When navigation is locked, the back press is swallowed entirely.
        if (!getViewModel().getCannotBack() && this.allowBack) {
            if (getViewModel().getNeedBackToMain()) {
                navigateToMainAfterReconnect();
                return;
            }
            // The result is set before super so it is in place when the activity finishes.
            reportNetworkResult();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = MercusysDeviceListBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // applyIntent runs before setupViews because setupViews reads getCannotBack and the
        // current index. refreshNetwork runs last, after the observer is registered.
        getViewModel().applyIntent(getIntent());
        setupViews();
        observeRefresh();
        getViewModel().refreshNetwork();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Toolbar items are consumed while locked. Only getCannotBack is checked here, not
        // allowBack.
        if (getViewModel().getCannotBack()) {
            return true;
        }
        if (getViewModel().getNeedBackToMain()) {
            navigateToMainAfterReconnect();
            return true;
        }
        reportNetworkResult();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sets a result only when the view model reports the empty state. Otherwise any result set
     * earlier is left as it was.
     */
    private void reportNetworkResult() {
        if (getViewModel().shouldShowEmptyState()) {
            Intent intent = new Intent();
            intent.putExtra("need_reconnect_network", true);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * The forward methods below are static bridges that let anonymous listeners call this
     * activity's private handlers.
     */
    public static final void forwardSelectDevice(com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity mercusysDeviceListActivity, int position) {
        mercusysDeviceListActivity.openDeviceDetail(position);
    }

    public static final void forwardAddDevice(com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity mercusysDeviceListActivity) {
        mercusysDeviceListActivity.openSetUpDevice();
    }

    public static final void forwardBackClick(com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity mercusysDeviceListActivity) {
        mercusysDeviceListActivity.openUnableFindNetwork();
    }

    public static final void forwardCategoryClick(com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity mercusysDeviceListActivity, int position) {
        mercusysDeviceListActivity.onCategoryClicked(position);
    }

    public static final void forwardRefreshList(com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity mercusysDeviceListActivity) {
        mercusysDeviceListActivity.refreshAdapter();
    }

    /**
     * The position is stored in the view model, which onActivityResult later uses through
     * recordSelectedNetworkName. It is also passed to the detail screen under that view model's
     * key.
     */
    private final void openDeviceDetail(int position) {
        getViewModel().setSelectedPosition(position);
        Intent intent = new Intent(this, MercusysDeviceDetailActivity.class);
        intent.putExtra(MercusysDeviceDetailViewModel.Companion.getDevicePositionKey(), position);
        startActivityForResult(intent, 10);
    }

    /**
     * Each extra looks the device up again. A missing device or TDP device yields null extras, and
     * FACTORY_DEFAULT is put as a Boolean that may be null.
     */
    private final void openDeviceLogin(int position) {
        Intent intent = new Intent(this, DeviceLoginActivity.class);
        Boolean factoryDefault = null;
        TDPJsonDevice tdpDeviceForModel;
        TDPJsonDevice tdpDeviceForFactoryDefault;
        Device deviceForId = getViewModel().getDeviceAt(position);
        intent.putExtra("DEVICE_ID", deviceForId != null ? deviceForId.getDeviceIdOrModel() : null);
        Device deviceForName = getViewModel().getDeviceAt(position);
        intent.putExtra("DEVICE_NAME", deviceForName != null ? deviceForName.getAlias() : null);
        Device deviceForModel = getViewModel().getDeviceAt(position);
        intent.putExtra("DEVICE_MODEL", (deviceForModel == null || (tdpDeviceForModel = deviceForModel.getTdpMeshDevice()) == null) ? null : tdpDeviceForModel.getDeviceModel());
        Device deviceForFactoryDefault = getViewModel().getDeviceAt(position);
        if (!(deviceForFactoryDefault == null || (tdpDeviceForFactoryDefault = deviceForFactoryDefault.getTdpMeshDevice()) == null)) {
            factoryDefault = tdpDeviceForFactoryDefault.isFactoryDefault();
        }
        intent.putExtra("FACTORY_DEFAULT", factoryDefault);
        startActivityForResult(intent, 11);
    }

    /**
     * Carries the switched network's key to MainActivity, clearing any activities above it.
     */
    private final void startMainWithNetworkKey(String networkKey) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("switch_network_key", networkKey);
        startActivity(intent);
        overridePendingTransition(com.mercusys.halo.R.anim.translate_between_interface_bottom_in,
                com.mercusys.halo.R.anim.translate_between_interface_bottom_out);
    }

    private final void openSetUpDevice() {
        launchActivity(SetUpDeviceActivity.class);
    }

    private final void openUnableFindNetwork() {
        launchActivity(UnableFindNetworkNoticeActivity.class);
    }

    /**
     * The current network without a pending switch sets a reconnect result only if it was visited,
     * then finishes. A non-local network opens login without finishing. A local network is
     * switched to, and its key is handed back.
     */
    private final void onCategoryClicked(int position) {
        if (getViewModel().isCurrentNetwork(position) && !this.pendingSwitch) {
            if (getViewModel().isCurrentNetworkVisited(position)) {
                Intent intent = new Intent();
                intent.putExtra("need_reconnect_network", true);
                setResult(RESULT_OK, intent);
            }
        } else if (!getViewModel().isLocalNetworkAt(position)) {
            this.pendingSwitch = true;
            openDeviceLogin(position);
            return;
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionSwitchDeviceNetworkV2", "SwitchDeviceNetworkV2SwitchNetwork");
            // The key returned by switchNetwork is what MainActivity or the caller uses to pick
            // the network.
            String switchNetwork = getViewModel().switchNetwork(getViewModel().getNetworkList().get(position));
            // When opened outside the dashboard, MainActivity is started directly and this path
            // returns before the finish below.
            if (getIntent().getBooleanExtra("not_from_dashboard", false)) {
                startMainWithNetworkKey(switchNetwork);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("switch_network_key", switchNetwork);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

}
