/*
 * Lists the units of one mesh network and offers network-wide actions from an overflow dialog: set
 * the main gateway, transfer ownership, delete the network and reboot. Network state comes from
 * DeviceListViewModel through LiveData observers, and each update redraws the title, status text,
 * unit list and diagnose link. Refresh starts on resume and is cancelled on pause. Tapping a unit
 * adds a detail fragment over the list on the back stack, and the back-stack listener restores the
 * list's title and menu when it is popped. The operating flag is set while a reboot runs; it
 * blocks back navigation and disables the menu group.
 */
package com.jaltatia.mercusys.view.device;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.network.model.AccountRole;
import app.device.adapter.DeviceListAdapter;
import app.ui.binding.DeviceListBinding;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.device.status.DeviceDetailFragment;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceDetailV3Fragment;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceRebootFragment;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceSetGatewayActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceListViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {

    private DeviceListBinding binding;

    private DeviceListViewModel viewModel;

    /**
     * Set when a reboot status arrives as null (pending) and again when the reboot fragment is
     * shown. It is cleared only by a failed reboot result, so after a successful reboot back stays
     * blocked.
     */
    private boolean operating = false;
    private DeviceListAdapter deviceAdapter = null;
    private FragmentManager fragmentManager;
    private Menu optionsMenu = null;
    /**
     * Recomputed on every network status update and read only by onCreateOptionsMenu. The menu
     * therefore reflects it only once the menu is rebuilt.
     */
    private boolean isOwner = false;
    /**
     * Holds the network component's name, not a unit's id; it is passed to the reboot fragment
     * under "deviceId".
     */
    private String deviceId;
    private AccountRole role = null;
    /**
     * Stays -1 until the first non-null value from the view model and ignores later values. The
     * reboot fragment gets that first value, or -1 if none arrived.
     */
    private int rebootTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the start state is 0, nothing below runs: no layout, fragment manager, view model
        // or observers are set up.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        binding = DeviceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.setTranslucentStatusBar(this, getResources().getColor(R.color.teal_23a2b3));

        // Assigned before the toolbar and menu are set up, because onCreateOptionsMenu reads the
        // back-stack count from it.
        fragmentManager = getSupportFragmentManager();
        // Back from a unit's page: the units page's title and menu again.
        fragmentManager.addOnBackStackChangedListener(() -> {
            updateNetworkStatus(viewModel.getNetworkState().getValue());
            invalidateOptionsMenu();
        });

        initToolbar();
        initViews();

        // The refresh and click listeners reach viewModel through the field only when fired, so
        // creating it after initViews works. observeViewModel must come after this line.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DeviceListViewModel.class);
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the view model's refresh with false; pull-to-refresh passes true
        // instead.
        this.viewModel.startRefresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refreshing stops whenever the activity leaves the foreground and resumes in onResume.
        this.viewModel.cancelRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // optionsMenu is still null if the menu was never created.
        if (optionsMenu != null) {
            optionsMenu.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // While a reboot is in progress, back is swallowed, including the toolbar home button,
        // which routes here.
        if (operating) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1110 is the request code used when showDeviceMenu opens DeviceSetGatewayActivity. Its
        // extras are forwarded to MainActivity, and CLEAR_TOP closes the activities above an
        // existing MainActivity in the task.
        if (requestCode == 1110 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("is_set_gateway", data.getBooleanExtra("is_set_gateway", false));
            intent.putExtra("new_gateway_id", data.getStringExtra("new_gateway_id"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // Back from a unit's page to the units page, else out of the page.
            onBackPressed();
            return true;
        } else if (itemId == R.id.common_option_more) {
            // The device menu opens only while the back stack is empty. Otherwise the item falls
            // through to the superclass.
            if (fragmentManager.getBackStackEntryCount() <= 0) {
                showDeviceMenu();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Only owners get the overflow item, not over a unit's page, and isOwner is updated from
        // the network status.
        if (isOwner && fragmentManager.getBackStackEntryCount() == 0) {
            getMenuInflater().inflate(R.menu.common_option_more, menu);
        }

        // The rebuilt menu stays disabled while operating, since the back-stack listener can call
        // invalidateOptionsMenu during a reboot.
        if (operating) {
            menu.setGroupEnabled(Menu.NONE, false);
        }

        // Kept so handleRebootResult can enable or disable the group directly and onDestroy can
        // clear it.
        optionsMenu = menu;

        return true;
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.deviceList.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled by updateNetworkStatus on the first mesh network
        // state.
        deviceAdapter = new DeviceListAdapter(this, new ArrayList<>());
        binding.deviceList.setAdapter(deviceAdapter);

        // A manual pull passes true; the spinner is stopped only when the view model reports its
        // timeout through stopRefreshing.
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.startRefresh(true));
        deviceAdapter.setOnItemClickListener(view -> {
            // The clicked row's tag is read as the Device; a null tag reaches onDeviceClicked, and
            // the show methods ignore it.
            Device device = (Device) view.getTag();
            this.onDeviceClicked(device);
        });

        binding.diagnoseText.setOnClickListener(v -> this.showSpeedDiagnose());
    }

    private void observeViewModel() {
        this.viewModel.getNetworkState().observe(this, this::updateNetworkStatus);

        // Fired after updateManageState from the menu's delete item. True opens the delete
        // confirmation; false or null shows the unable-to-remove notice.
        this.viewModel.getCanManage().observe(this, canManageNetwork -> {
            if (canManageNetwork != null && canManageNetwork) {
                showDeleteNetworkDialog();
            } else {
                showUnableRemoveNetworkDialog();
            }
        });
        // Delete progress and outcome arrive here as an error code; see handleDeleteNetworkResult.
        this.viewModel.getOperationStatus().observe(this, this::handleDeleteNetworkResult);
        this.viewModel.getTimeoutReached().observe(this, this::stopRefreshing);
        // The emitted value decides whether the bind-failed dialog sends the user to login.
        this.viewModel.getDeleteAllowed().observe(this, this::showBindFailedDialog);
        this.viewModel.getRebootStatusLive().observe(this, this::handleRebootResult);
        this.viewModel.getRebootTimeLive().observe(this, rebootTime -> {
            if (this.rebootTime == -1 && rebootTime != null) {
                this.rebootTime = rebootTime;
            }
        });
    }

    private void stopRefreshing(Boolean stop) {
        if (stop != null && stop) {
            this.binding.refreshLayout.finishRefreshing();
        }
    }

    /**
     * Called by the network-state observer and by the back-stack listener with the current value.
     * A null component leaves the default all-well text, sets isOwner false and hides the diagnose
     * link.
     */
    private void updateNetworkStatus(DeviceComponent deviceComponent) {
        String deviceStatusText = getString(R.string.dashboard_inet_status_all_arias_run_well_tip);

        if (deviceComponent != null) {
            this.deviceId = deviceComponent.getName();
            this.role = deviceComponent.getRole();
            // The window's title, so that a unit's page over the list can title it with the
            // unit's name while it shows (an action bar title set here would pin it).
            if (fragmentManager.getBackStackEntryCount() == 0) {
                setTitle(deviceComponent.getVersion());
            }
            if (deviceComponent instanceof MultiDeviceNetwork) {
                List<MeshDeviceNode> availableDeviceList = ((MultiDeviceNetwork) deviceComponent).getDevices();
                if (availableDeviceList != null) {
                    // A copy is handed to the adapter. Non-mesh components or a null list leave
                    // the previous rows in place.
                    deviceAdapter.setDeviceList(new ArrayList<>(availableDeviceList));
                }
            }
            // Priority runs warning first, then all offline, then some with problems, else the
            // default. For example, a component that both has a warning and is all offline shows
            // the warning text.
            if (deviceComponent.hasWarningMsg()) {
                deviceStatusText = getString(R.string.quicksetup_hathway_ip_failed_hint);
            } else if (deviceComponent.isAllOffline()) {
                deviceStatusText = getString(R.string.dashboard_inet_status_all_arias_offlinet_tip);
            } else if (!deviceComponent.isAllRunningWell()) {
                deviceStatusText = getString(R.string.dashboard_inet_status_some_arias_with_problems_tip);
            }
        }

        this.binding.deviceStatusText.setText(deviceStatusText);
        this.isOwner = (deviceComponent != null) && (deviceComponent.getRole() == AccountRole.ROLE_OWNER);

        // The diagnose link shows only when the view model reports the network online and the
        // component's device is speed diagnosing.
        if (this.viewModel.isNetworkOnline()) {
            this.binding.diagnoseText.setVisibility((deviceComponent != null)
                    && deviceComponent.getDevice().isSpeedDiagnosing() ? View.VISIBLE : View.GONE);
        } else {
            this.binding.diagnoseText.setVisibility(View.GONE);
        }
    }

    /**
     * Null means the delete is still running and shows a waiting popup. 0 means success: it
     * returns to MainActivity with is_delete_network and finishes. -99 shows a connection-failed
     * tip, and any other code shows a failure toast.
     */
    private void handleDeleteNetworkResult(Integer errorCode) {
        if (errorCode == null) {
            UiHelper.showCloudProgressWithText(this, getString(R.string.common_waiting));
            return;
        }

        UiHelper.dismissLoadingPopup();
        if (errorCode == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("is_delete_network", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (errorCode == -99) {
            UiHelper.showTipDialogRes(this, R.string.common_connection_failed);
        } else {
            UiHelper.showToastRes(this, R.string.dashboard_delete_this_network_failed);
        }
    }

    /**
     * Null means the reboot is pending: it sets operating, disables the menu and shows progress. 0
     * hides the list, shows the reboot fragment and fades the content in. Any other code clears
     * operating and re-enables the menu; 9999 shows a generic failure tip, and other codes show
     * the reboot-failed text.
     */
    private void handleRebootResult(Integer errorCode) {
        if (errorCode == null) {
            operating = true;
            optionsMenu.setGroupEnabled(Menu.NONE, false);
            UiHelper.showCloudProgress(this);
            return;
        }

        UiHelper.dismissLoadingPopup();
        if (errorCode == 0) {
            this.binding.refreshLayout.setVisibility(View.GONE);
            // operating stays true here, so back stays blocked while the reboot fragment is shown.
            showDetailFragment();
            fadeInContent();
        } else {
            operating = false;
            if (errorCode == 9999) {
                optionsMenu.setGroupEnabled(Menu.NONE, true);
                UiHelper.showTipDialogRes(this, R.string.common_failed);
            } else {
                optionsMenu.setGroupEnabled(Menu.NONE, true);
                UiHelper.showTipDialog(this, getString(R.string.device_aria_reboot_fail));
            }
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside or by back. With isRelogin true, OK opens
     * login and the dialog is not dismissed by the click; otherwise OK only dismisses it.
     */
    private void showBindFailedDialog(boolean isRelogin) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setTitleRes(R.string.device_isp_status_bind_failed_title);
        builder.setMessageRes(R.string.device_isp_status_bind_failed_message);
        builder.setNegativeButtonRes(R.string.common_ok, view -> {
            if (isRelogin) {
                openLogin();
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.setDismissOnClicks(!isRelogin);
        builder.show();
    }

    /**
     * Feature 3 takes precedence and opens the V3 detail; otherwise status 1 or 2 opens the
     * overview. If neither holds, the tap does nothing.
     */
    private void onDeviceClicked(Device device) {
        if (this.viewModel.isFeatureAvailable(3)) {
            showEditFragment(device);
        } else if (this.viewModel.isStatusSupported(1) || this.viewModel.isStatusSupported(2)) {
            showOverviewFragment(device);
        }
    }

    /**
     * The owner gets the delete-network message; a user, any other role or a null role gets the
     * remove-user notice. Delete calls removeDevices, whose progress returns through
     * getOperationStatus.
     */
    private void showDeleteNetworkDialog() {
        int stringId = R.string.managers_remove_user_notice;

        if (role == AccountRole.ROLE_OWNER) {
            stringId = R.string.dashboard_delete_this_network_message;
        } else if (role == AccountRole.ROLE_USER) {
            stringId = R.string.managers_remove_user_notice;
        }

        TpMaterialDialog.TpMaterialDialogBuilder materialBuilder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        materialBuilder.setMessageRes(stringId);
        materialBuilder.setNegativeTextRes(R.string.common_cancel);
        materialBuilder.setPositiveButtonRes(R.string.common_delete, v -> viewModel.removeDevices());
        materialBuilder.setPositiveButtonStyle(R.style.Widget_App_Button_TextButton_Dialog_Delete);
        materialBuilder.setCanceledOnTouchOutside(false);
        materialBuilder.create().show();
    }

    private void showUnableRemoveNetworkDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.m6_device_detail_unable_remove_network_notice);
        builder.setNegativeTextRes(R.string.common_ok);
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    /**
     * Replace without a back-stack entry, so back cannot pop it, and operating blocks back anyway.
     * It reads deviceId and rebootTime as last set by the observers.
     */
    private void showDetailFragment() {
        operating = true;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putInt("rebootTime", rebootTime);
        Fragment f = Fragment.instantiate(this, DeviceRebootFragment.class.getName(), args);
        transaction.replace(R.id.device_detail_content, f);
        transaction.commit();
    }

    /**
     * Added on the back stack over the list, so back pops to the list, and the back-stack listener
     * then restores the title and menu.
     */
    private void showOverviewFragment(Device device) {
        if (device == null) {
            return;
        }

        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("device_id", device.getDeviceId());
        DeviceDetailFragment fragment = (DeviceDetailFragment) Fragment.instantiate(this,
                DeviceDetailFragment.class.getName(), args);
        transaction.add(R.id.device_detail_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same placement and back-stack handling as showOverviewFragment, using the V3 detail
     * fragment.
     */
    private void showEditFragment(Device device) {
        if (device == null) {
            return;
        }

        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("device_id", device.getDeviceId());
        DeviceDetailV3Fragment fragment = (DeviceDetailV3Fragment) Fragment.instantiate(this,
                DeviceDetailV3Fragment.class.getName(), args);
        transaction.add(R.id.device_detail_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showDeviceMenu() {
        TpMaterialDialog.TpMaterialDialogBuilder dialogBuilder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        dialogBuilder.setCustomLayoutRes(R.layout.layout_device_menu_dialog);
        dialogBuilder.setCustomViewListener((dialog, view) -> {
            final TextView tvSetMainGateway = view.findViewById(R.id.device_gateway_set_tv);
            final TextView tvChangeOwner = view.findViewById(R.id.change_owner_tv);
            // Set main gateway appears only with feature 3 while the network is online, and change
            // owner only when all units are connected. Delete and reboot are always shown.
            boolean canSetAsGateway = viewModel.isFeatureAvailable(3) && viewModel.isNetworkOnline();
            tvSetMainGateway.setVisibility(canSetAsGateway ? View.VISIBLE : View.GONE);
            tvChangeOwner.setVisibility(viewModel.isAllConnected() ? View.VISIBLE : View.GONE);
            tvSetMainGateway.setOnClickListener(v -> {
                // Each item dismisses the menu dialog before starting its action.
                dialog.dismiss();
                startActivityForResult(new Intent(this, DeviceSetGatewayActivity.class), 1110);
            });
            tvChangeOwner.setOnClickListener(v -> {
                dialog.dismiss();
                showOwnershipTransferDialog();
            });
            view.findViewById(R.id.network_delete_tv).setOnClickListener(v -> {
                dialog.dismiss();
                // updateManageState answers through getCanManage, whose observer picks the dialog
                // to show.
                viewModel.updateManageState();
            });
            view.findViewById(R.id.reboot_devices_tv).setOnClickListener(v -> {
                dialog.dismiss();
                showRebootDialog();
            });
        });
        dialogBuilder.show();
    }

    private void showOwnershipTransferDialog() {
        // Shown as a dialog on the activity's fragment manager, tagged with its class name.
        DeviceOwnershipTransferFragment fragment = (DeviceOwnershipTransferFragment) Fragment.instantiate(this, DeviceOwnershipTransferFragment.class.getName());
        fragment.show(fragmentManager, DeviceOwnershipTransferFragment.class.getName());
    }

    private void fadeInContent() {
        // The content frame goes from transparent to opaque over 300 ms after a 300 ms delay,
        // letting the reboot fragment fade in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.contentFrame, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.setStartDelay(300);
        animator.start();
    }

    private void showSpeedDiagnose() {
        DeviceSpeedDiagnoseFragment diagnoseFragment = new DeviceSpeedDiagnoseFragment();
        diagnoseFragment.show(getSupportFragmentManager(), DeviceSpeedDiagnoseFragment.class.getName());
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts login in a fresh task, closing the activities of the
        // current one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // 重启
    private TpMaterialDialog rebootDialog;

    /**
     * Built once and reused. Reboot calls rebootDevices, and its progress and outcome return
     * through getRebootStatusLive.
     */
    private void initRebootDialog() {
        if (rebootDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
            builder.setMessageRes(R.string.dashboard_reboot_all_devices_tip);
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_cancel);
            builder.setPositiveButtonRes(R.string.common_reboot, v -> viewModel.rebootDevices());
            builder.setPositiveButtonStyle(R.style.Widget_App_Button_TextButton_Dialog_Delete);
            builder.setCanceledOnTouchOutside(false);
            rebootDialog = builder.create();
        }
    }

    /**
     * The first call builds and shows the dialog; later calls show it again unless it is already
     * showing, so repeated taps do not reopen it.
     */
    public void showRebootDialog() {
        if (rebootDialog == null) {
            initRebootDialog();
        } else {
            if (rebootDialog.isShowing()) {
                return;
            }
        }
        rebootDialog.show();
    }
}
