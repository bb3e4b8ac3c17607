/*
 * Hosts the dashboard screen: a side drawer with account and network details, a drop-down list of
 * networks at the top, and a child page area whose content the DashboardViewModel chooses. The
 * view model is created in onCreateView. initViews then wires the views and builds the network
 * adapter from it. onActivityCreated subscribes the observers before applying the fragment
 * arguments, so LiveData updates drive page swaps, dialogs and navigation. Later intents arrive
 * through interceptIntent, which runs handleIntent. The pending flags that handleIntent sets are
 * used up by the next page-state update, and a dismissed gateway, master update or subscription
 * dialog asks the view model to clear the dashboard.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.network.model.AccountRole;
import app.model.list.TextItem;
import dashboard.devices.NetworkDropdownAdapter;
import app.core.util.display.DisplayUtils;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.analytics.AnalyticsTracker;

import com.google.android.material.navigation.NavigationView;
import com.mercusys.halo.R;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpcontrols.DropDownView;
import com.jaltatia.libtpcontrols.TPCircleMaskView;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.view.about.AboutActivity;
import com.jaltatia.mercusys.view.account.AccountActivity;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceSetGatewayActivity;
import com.jaltatia.mercusys.view.devicelogin.DeviceLoginActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as the click listener for the drawer's network row, help, about and avatar views, and
 * as the dismiss listener for the gateway, master update and subscription dialogs.
 */
public class DashboardFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener {

    private View rootView = null;
    private DrawerLayout drawerLayout = null;
    private DropDownView dropDownView = null;
    private ImageView collapsedArrow = null;
    private RecyclerView expandedList = null;
    private NetworkDropdownAdapter networkListAdapter = null;
    private TPCircleMaskView avatarView = null;
    private TextView usernameTv = null;
    private TextView userTagTv = null;
    private TextView networkNameTv = null;
    private TextView networkRoleTv = null;

    /**
     * Each dialog field is built lazily on first show and set back to null by its dismiss helper,
     * so null means no dialog is held; handleGatewayStatus checks this for the gateway and master
     * dialogs.
     */
    private TpMaterialDialog gatewayDialog = null;
    private TpMaterialDialog masterUpdateDialog = null;
    private TpMaterialDialog subscriptionDialog = null;
    private TpMaterialDialog loginExpiredDialog = null;
    /**
     * Last fragment placed into the page container by switchFragment; its class name is compared
     * to skip replacing a page with the same class.
     */
    private Fragment currentFragment = null;

    private DashboardViewModel viewModel = null;

    /**
     * Registered with observeForever in observeViewModel, so it is not tied to the view lifecycle
     * and is removed only in onDestroy; its body ignores the value.
     */
    private final Observer<TextItem> fragmentObserver = item -> { };

    /**
     * Set by handleIntent for create-network and update intents, and read once by
     * onFragmentChanged, which clears both on the next page-state value.
     */
    private boolean pendingCreateNetwork = false;
    private boolean pendingUpdate = false;

    /**
     * Turns an incoming intent into a single action: the else-if chain below checks flags in a
     * fixed priority, so a bundle with both is_delete_network and is_update only selects the local
     * device. Both pending flags are reset first so a value from an earlier intent never carries
     * over to the next page-state update.
     */
    private void handleIntent(Intent intent) {
        pendingCreateNetwork = false;
        pendingUpdate = false;

        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // deviceId starts empty and later extras overwrite it in order: new network master, then
        // reboot_device_id, then new_gateway_id, then reconnect_device_id when lanIpSetup is set.
        String deviceId = "";
        String network = null;
        int wifiReconnectResult = 0;
        boolean connectionForcedOffline = false;
        boolean deleteNetwork = false;
        boolean userAbandon = false;
        boolean oldFirmware = false;
        boolean createNetwork = false;
        boolean update = false;
        boolean lanIpSetup = false;
        boolean setGateway = false;
        boolean needRefresh = false;
        boolean switchToHome = false;
        boolean masterDevice = false;
        boolean workingMode = false;
        // Stays -1 only when the intent has no extras; with a bundle the reboot time defaults to
        // 3.
        int workingModeTime = -1;

        QsMasterResult masterDeviceId = null;

        if (bundle != null) {
            deleteNetwork = bundle.getBoolean("is_delete_network", false);
            userAbandon = bundle.getBoolean("is_user_abandon", false);
            oldFirmware = bundle.getBoolean("is_old_firmware", false);
            createNetwork = bundle.getBoolean("is_create_new_network", false);
            update = bundle.getBoolean("is_update", false);
            lanIpSetup = bundle.getBoolean("is_lan_ip_setup", false);
            masterDeviceId = (QsMasterResult)bundle.getSerializable("mNewNetworkMasterId");
            deviceId = masterDeviceId != null && masterDeviceId.getMasterDeviceId() != null ? masterDeviceId.getMasterDeviceId() : "";
            needRefresh = bundle.getBoolean("NEED_REFRESH_NETWORK", false);
            switchToHome = bundle.getBoolean("NEED_SWITCH_TO_HOME", false);

            // Reboot extras are read only when no new-network master result is present; in that
            // case deviceId is still empty here and takes reboot_device_id.
            if (masterDeviceId == null) {
                masterDevice = bundle.getBoolean("is_master_device", false);
                deviceId = bundle.getString("reboot_device_id", "");
            }

            // Gateway extras are read only when neither a new-network master nor a master reboot
            // is described; is_master_device true skips this block and keeps reboot_device_id.
            if (masterDeviceId == null && !masterDevice) {
                setGateway = bundle.getBoolean("is_set_gateway", false);
                deviceId = bundle.getString("new_gateway_id", "");
            }

            workingMode = bundle.getBoolean("is_working_mode_reboot", false);
            workingModeTime = bundle.getInt("working_mode_reboot_time", 3);

            // A LAN IP setup overrides any ID chosen above with the device to reconnect to.
            if (lanIpSetup) {
                deviceId = bundle.getString("reconnect_device_id", "");
            }

            wifiReconnectResult = bundle.getInt("auto_reconnect_result", 0);

            connectionForcedOffline = bundle.getBoolean("connection_forced_offline", false);
            // Defaults to the empty string, which skips the selectDevice branch below.
            network = bundle.getString("switch_network_key", "");
        }

        // Runs before any branch, so the view model gets the old-firmware flag even when a
        // different branch is taken.
        viewModel.setSwitchPending(oldFirmware);

        if (deleteNetwork) {
            viewModel.selectLocalDevice();
        } else if (masterDevice && TextUtils.isEmpty(deviceId)) {
            final TpMaterialDialog.TpMaterialDialogBuilder dialogBuilder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            dialogBuilder.setMessageRes(viewModel.isMercusysNetwork() ? R.string.dashboard_mercusys_network_deleted_notice : R.string.dashboard_network_deleted_notice);
            dialogBuilder.setCanceledOnTouchOutside(false);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle("");
            dialogBuilder.setPositiveButtonRes(R.string.common_ok, v -> viewModel.selectLocalDevice());
            dialogBuilder.showDialog();
        } else if (createNetwork || update || oldFirmware || masterDevice || setGateway || userAbandon) {
            pendingCreateNetwork = createNetwork;
            pendingUpdate = update;
            // Create, update and old-firmware paths use connectDevice, while master reboot,
            // gateway change and user abandon use connectToDeviceId, both with the deviceId
            // resolved above.
            if (createNetwork || update || oldFirmware) {
                viewModel.connectDevice(deviceId);
            } else {
                viewModel.connectToDeviceId(deviceId);
            }
        } else if (workingMode) {
            viewModel.switchToPage(workingModeTime);
        } else if (lanIpSetup) {
            viewModel.connectToDeviceId(deviceId);
        } else if (wifiReconnectResult == 2) {
            viewModel.selectLocalDevice();
        } else if (needRefresh) {
            refreshNetwork();
        } else if (switchToHome) {
            navigateToHome();
        } else if (!TextUtils.isEmpty(network)) {
            viewModel.selectDevice(network);
        } else {
            // Fallback when nothing above matched: the view model is told the device changed,
            // unless the connection was forced offline.
            if (!connectionForcedOffline) {
                viewModel.notifyDeviceChanged();
            }
        }
    }

    /**
     * Starts the device list first and then calls LifecycleActivityStack.clearStack(). cannotBack is
     * passed through as the "cannot_back" extra.
     */
    private void openDeviceList(boolean cannotBack) {
        Intent intent = new Intent(requireActivity(), MercusysDeviceListActivity.class);
        intent.putExtra("cannot_back", cannotBack);
        startActivity(intent);
        LifecycleActivityStack.clearStack();
    }

    /**
     * Applies the fragment's creation arguments once, from onActivityCreated; a null bundle only
     * triggers notifyDeviceChanged. Unlike handleIntent, it looks only at the old-firmware,
     * create, update and network-switch keys.
     */
    private void handleArguments(Bundle bundle) {
        if (bundle == null) {
            viewModel.notifyDeviceChanged();
            return;
        }

        boolean oldFirmware = bundle.getBoolean("is_old_firmware", false);
        boolean createNetwork = bundle.getBoolean("is_create_new_network", false);
        boolean update = bundle.getBoolean("is_update", false);
        String network = bundle.getString("switch_network_key", "");

        String deviceId = "";
        QsMasterResult masterDeviceId = (QsMasterResult)bundle.getSerializable("mNewNetworkMasterId");
        if (masterDeviceId != null) {
            // The master ID is taken exactly as returned and may be null here, whereas
            // handleIntent substitutes an empty string.
            deviceId = masterDeviceId.getMasterDeviceId();
        }

        viewModel.setSwitchPending(oldFirmware);

        if (createNetwork || update || oldFirmware) {
            viewModel.connectDevice(deviceId);
        } else {
            // A switch key selects that network first, and notifyDeviceChanged runs afterwards
            // whether or not a key was given.
            if (!TextUtils.isEmpty(network)) {
                viewModel.selectDevice(network);
            }
            viewModel.notifyDeviceChanged();
        }
    }

    /**
     * Request code 1000 is handled in onActivityResult, which either refreshes the device or
     * selects the returned network key.
     */
    private void openNetworkList() {
        Intent intent = new Intent(getContext(), MercusysDeviceListActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Must run after onCreateView, since it uses getViewLifecycleOwner and the views built by
     * initViews; every observer except fragmentObserver stops when the view is destroyed.
     */
    private void observeViewModel() {
        viewModel.getAccountLiveData().observe(getViewLifecycleOwner(), this::updateAccountInfo);
        viewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), this::updateNetworkInfo);
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::onFragmentChanged);
        viewModel.getNameLiveData().observe(getViewLifecycleOwner(), this::switchNetwork);
        viewModel.getStateNameData().observe(getViewLifecycleOwner(), this::showFragmentForced);
        viewModel.getErrorCodeLiveData().observe(getViewLifecycleOwner(), this::handleNetworkError);
        // Only a non-null true value opens the firmware dialog; null and false are ignored.
        viewModel.getSwitchCompleteLiveData().observe(getViewLifecycleOwner(), flag -> {
            if (flag != null && flag) {
                viewModel.showFirmwareDialog(getContext());
            }
        });
        // Any emitted value toggles the network drop-down, collapsing it if open and expanding it
        // otherwise.
        viewModel.getNotifyLiveData().observe(getViewLifecycleOwner(), b -> {
            if (dropDownView.isExpanded()) {
                dropDownView.collapse();
            } else {
                dropDownView.expand();
            }
        });
        viewModel.getDashboardStatusLiveData().observe(getViewLifecycleOwner(), this::handleGatewayStatus);
        viewModel.getAutoUpdateLiveData().observe(getViewLifecycleOwner(), b -> {
            if (b != null && b) {
                dismissMasterUpdateDialog();
            }
        });
        // This second observer on the state data outlives the view and is removed only in
        // onDestroy.
        viewModel.getStateLiveData().observeForever(fragmentObserver);
        // The status data has two observers: this one shows the subscription dialog only for true,
        // while the one below opens the network list for every emitted value.
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), this::showSubscriptionDialog);
        // Null counts as false, which leaves any existing login-expired dialog unchanged.
        viewModel.getLoginExpiredLiveData().observe(getViewLifecycleOwner(), b -> showLoginExpiredDialog(b != null && b));
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), b -> openNetworkList());
    }

    /**
     * Shows the email, or the cloud user name when the email is empty. A non-null avatar URL is
     * loaded and cached through the view model; otherwise the cached image name is shown. The user
     * tag is hidden on every call, even for a null bean.
     */
    private void updateAccountInfo(TCAccountBean accountBean) {
        if (accountBean != null) {
            final String name = TextUtils.isEmpty(accountBean.getEmail()) ? accountBean.getCloudUserName() : accountBean.getEmail();
            usernameTv.setText(name);
            final String imageUrl = accountBean.getAvatarUrl();
            if (imageUrl != null) {
                avatarView.setImageUrl(imageUrl);
                viewModel.updateCachedImage(imageUrl);
            } else {
                showAvatar(viewModel.getCachedImageName());
            }
        }
        userTagTv.setVisibility(View.GONE);
    }

    /**
     * Fills the drawer's network name and role from the current device component and refreshes the
     * drop-down list; a null component changes nothing.
     */
    private void updateNetworkInfo(DeviceComponent nas) {
        if (nas == null) {
            return;
        }

        networkNameTv.setText(nas.getVersion());
        // Checks the text view after setting it, so an empty version string takes the else branch,
        // which clears the role and resets the adapter to the plain device list.
        if (!TextUtils.isEmpty(networkNameTv.getText())) {
            // A non-mesh device with no component account, or with an empty account device ID,
            // shows no role; otherwise the owner role shows the owner label and every other role
            // shows the admin label.
            if (!Device.MESH_TYPE.equals(nas.getDevice().getDeviceType()) && (nas.getDevice().getComponentAccount() == null || TextUtils.isEmpty(nas.getDevice().getComponentAccount().getDeviceId()))) {
                networkRoleTv.setText("");
            } else {
                if (AccountRole.ROLE_OWNER == nas.getRole()) {
                    networkRoleTv.setText(R.string.common_owner);
                } else {
                    networkRoleTv.setText(R.string.common_admin);
                }
            }
            // replaceNetworks gets the current component together with the list, while setNetworks
            // below gets only the list.
            networkListAdapter.replaceNetworks(nas, viewModel.getDeviceList());
        } else {
            networkRoleTv.setText("");
            networkListAdapter.setNetworks(viewModel.getDeviceList());
        }
    }

    /**
     * Uses up both pending flags on each non-null page-state value; null values are ignored and
     * leave the flags set.
     */
    private void onFragmentChanged(TextItem item) {
        if (item == null) {
            return;
        }

        // Computed before switchFragment replaces currentFragment: true only when an update intent
        // is pending and the NoIotDashboardFragment on screen has the same class as the requested
        // page.
        boolean confirmRequired = pendingUpdate && currentFragment instanceof NoIotDashboardFragment && currentFragment.getClass().getName().equals(item.getText());
        pendingUpdate = false;
        // A pending create-network forces a fresh fragment even when the class is unchanged, as
        // does an enabled item.
        switchFragment(item.getText(), null, item.isEnabled() || pendingCreateNetwork);
        pendingCreateNetwork = false;
        if (confirmRequired) {
            viewModel.setConnectedCheckValue(true);
        }
    }

    /**
     * A non-null value brings MainActivity to the top with gateway_non_qualified, then shows the
     * gateway dialog for true and the master update dialog for false. A null value dismisses both
     * dialogs.
     */
    private void handleGatewayStatus(Boolean nonQualified) {
        if (nonQualified != null) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("gateway_non_qualified", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            if (nonQualified) {
                showGatewayUpdateDialog();
            } else {
                showMasterUpdateDialog();
            }
        } else {
            // Checked before the dismiss calls: the dashboard is cleared here only when neither
            // dialog is held, because held dialogs have this fragment as their dismiss listener
            // and onDismiss clears it.
            if (gatewayDialog == null && masterUpdateDialog == null) {
                viewModel.clearDashboard();
            }
            dismissGatewayUpdateDialog();
            dismissMasterUpdateDialog();
        }
    }

    /**
     * Replaces the child page in dashboard_normal_page with a new instance of the named class,
     * which must extend BaseFragment for the cast to hold. Without newCreate, a request for the
     * class already shown is skipped, so the same class name sent twice with newCreate false
     * creates only one fragment.
     */
    private void switchFragment(String className, String bundleString, boolean newCreate) {
        if (!newCreate && currentFragment != null && currentFragment.getClass().getName().equals(className)) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        BaseFragment fragment = (BaseFragment)Fragment.instantiate(getContext(), className);

        // The reboot page locks the drawer closed and unlocks it through the view callback the
        // fragment receives.
        if (DashboardRebootFragment.class.getName().equals(className)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            fragment.setViewCallback(() -> drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED));
        } else if (ForcedOfflineFragment.class.getName().equals(className)) {
            dropDownView.setVisibility(View.INVISIBLE);
            if (dropDownView.isExpanded()) {
                dropDownView.collapse();
            }
        }

        // bundleString becomes the fragment tag; every caller here passes null.
        transaction.replace(R.id.dashboard_normal_page, fragment, bundleString);
        transaction.commit();
        // commit runs asynchronously, so currentFragment may point to a fragment that is not
        // attached yet.
        currentFragment = fragment;
    }

    /**
     * Three cases from the name data: null dismisses the loading popup, a non-empty class name
     * shows switching progress and force-creates that page, and an empty string shows the
     * switch-failed tip. Each popup is posted with a 5 ms delay on the inherited handler.
     */
    private void switchNetwork(String network) {
        if (network == null) {
            handler.postDelayed(UiHelper::dismissLoadingPopup, 5);
        } else if (!network.isEmpty()) {
            handler.postDelayed(() -> UiHelper.showCloudProgressWithText(getActivity(), getResources().getString(R.string.dashboard_network_switching_network)), 5);
            switchFragment(network, null, true);
        } else {
            handler.postDelayed(() -> UiHelper.showTipDialogRes(getActivity(), R.string.dashboard_network_switch_mercusys_network_failed), 5);
        }
    }

    /**
     * Always rebuilds the page, even when the same class is on screen.
     */
    private void showFragmentForced(String network) {
        switchFragment(network, null, true);
    }

    /**
     * Only RESULT_OK is handled: it drops the gateway dialog and brings MainActivity to the top
     * with the gateway flag and new gateway ID from the result. data is read without a null check,
     * so an OK result must carry an intent.
     */
    private void handleGatewaySetResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            dismissGatewayUpdateDialog();
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("is_set_gateway", data.getBooleanExtra("is_set_gateway", false));
            intent.putExtra("new_gateway_id", data.getStringExtra("new_gateway_id"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Must run after the view model exists, since setupNetworkList reads the current device from
     * it; onCreateView creates the view model first.
     */
    private void initViews() {
        NavigationView navigationView = rootView.findViewById(R.id.dashboard_side);
        navigationView.findViewById(R.id.side_menu_network_cl).setOnClickListener(this);
        navigationView.findViewById(R.id.help_item).setOnClickListener(this);
        navigationView.findViewById(R.id.about_item).setOnClickListener(this);
        avatarView = navigationView.findViewById(R.id.account_avatar_iv);
        usernameTv = navigationView.findViewById(R.id.side_menu_username_tv);
        userTagTv = navigationView.findViewById(R.id.side_menu_user_tag_tv);
        networkNameTv = navigationView.findViewById(R.id.side_menu_network_name_tv);
        networkRoleTv = navigationView.findViewById(R.id.side_menu_network_user_role_tv);
        avatarView.setOnClickListener(this);

        drawerLayout = rootView.findViewById(R.id.activity_main_drawerlayout);
        drawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.text_color_primary_alpha_30));

        dropDownView = rootView.findViewById(R.id.dashboard_drop_down_view);
        // In full-screen mode the drop-down content is pushed below the status bar by adding its
        // height to the top padding; a top padding of 16 with a status bar of 63 gives 79.
        if (isFullScreen()) {
            View dropDownViewContainer = dropDownView.findViewById(R.id.drop_down_container);
            dropDownViewContainer.setPaddingRelative(dropDownViewContainer.getPaddingStart(), dropDownViewContainer.getPaddingTop() + DisplayUtils.getStatusBarHeight(getContext()), dropDownViewContainer.getPaddingEnd(), dropDownViewContainer.getPaddingBottom());
        }

        View collapsedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dashboard_drop_down_collapsed, null, false);
        View expandedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dashboard_drop_down_expanded, null, false);

        dropDownView.setHeaderView(collapsedView);
        dropDownView.setExpandedView(expandedView);
        collapsedArrow = dropDownView.findViewById(R.id.collapsed_header_arrow);
        expandedList = dropDownView.findViewById(R.id.expanded_list);
        // Expanding locks the drawer closed and rotates the arrow to 180 degrees. Collapsing
        // rotates it back from -180 to 0, and only hides the drop-down and unlocks the drawer when
        // that animation ends.
        dropDownView.setDropDownListener(new DropDownView.DropDownListener() {
            @Override
            public void onExpand() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                dropDownView.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(collapsedArrow, View.ROTATION.getName(), 180).start();
            }

            @Override
            public void onCollapse() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(collapsedArrow, View.ROTATION.getName(), -180, 0);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dropDownView.setVisibility(View.INVISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                });
                animator.start();
            }
        });

        setupNetworkList();
    }

    private void setupNetworkList() {
        expandedList.setLayoutManager(new LinearLayoutManager(getContext()));
        networkListAdapter = new NetworkDropdownAdapter(getContext(), new ArrayList<>(), viewModel.getCurrentDevice());
        networkListAdapter.setOnNetworkSelectedListener((network, isCurrentSelected) -> {
            // A null network from the adapter is the add-device entry: quick setup starts with
            // request 20, and a refresh is requested for the next onResume.
            if (network == null) {
                QuickSetupCommonUtils.openSetUpDeviceForResult(getActivity(), 20);
                viewModel.setRefreshRequested(true);
                if (dropDownView.isExpanded()) {
                    dropDownView.collapse();
                }
            } else {
                if (dropDownView.isExpanded()) {
                    dropDownView.collapse();
                }
                // Tapping the network already selected only collapses the list.
                if (!isCurrentSelected) {
                    // Outside restricted mode, a factory-default device, or one with an empty
                    // nickname and no valid device, goes to the device login screen; every other
                    // device is selected directly.
                    if (!viewModel.isRestrictedMode() && (viewModel.isFactoryDefault(network) || (viewModel.isNicknameEmpty(network) && !viewModel.hasValidDevice(network)))) {
                        openDeviceLogin(network, viewModel.isFactoryDefault(network));
                    } else {
                        viewModel.selectDeviceItem(network);
                    }
                }
            }
        });
        expandedList.setAdapter(networkListAdapter);
    }

    /**
     * Expects a non-null name; an empty name leaves the image unset and removes the stroke.
     */
    private void showAvatar(String imageName) {
        if (!imageName.isEmpty()) {
            avatarView.setImageUrl(imageName);
        } else {
            avatarView.setStrokeWidth(0);
        }
    }

    /**
     * Does nothing unless both the component and its device exist; a null alias is sent as an
     * empty name.
     */
    private void openDeviceLogin(DeviceComponent nasDevice, boolean isUsingDefault) {
        if (nasDevice != null && nasDevice.getDevice() != null) {
            Intent intent = new Intent(getContext(), DeviceLoginActivity.class);
            intent.putExtra("DEVICE_ID", nasDevice.getDevice().getDeviceIdOrModel());
            intent.putExtra("DEVICE_NAME", nasDevice.getDevice().getAlias() != null ? nasDevice.getDevice().getAlias() : "");
            intent.putExtra("DEVICE_MODEL", nasDevice.getDevice().getDeviceModel());
            intent.putExtra("FACTORY_DEFAULT", isUsingDefault);
            startActivity(intent);
        }
    }

    /**
     * Null means a reacquire is under way, so any loading popup is replaced by a progress popup. A
     * non-null code first dismisses the popup, and 0 stops there.
     */
    private void handleNetworkError(Integer errorCode) {
        if (errorCode == null) {
            if (UiHelper.isLoadingPopupShowing()) {
                UiHelper.dismissLoadingPopup();
            }
            UiHelper.showCloudProgressWithText(getActivity(), getString(R.string.dashboard_network_reacquiring_network));
        } else {
            UiHelper.dismissLoadingPopup();
            if (errorCode == 0) {
                return;
            }
            // These codes send the user back to the login screen
            if (errorCode == -20661 || errorCode == -20615 || errorCode == 2
                    || errorCode == -20602 || errorCode == -20601 || errorCode == -20600
                    || errorCode == -20202 || errorCode == -20201 || errorCode == -20200) {
                openActivity(LoginActivity.class);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (errorCode == 14) {
                openDeviceList(true);
            } else if (errorCode == 4 || errorCode == 5) {
                QuickSetupCommonUtils.startBeginCreateNetwork(getContext());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                UiHelper.showTipDialogRes(getActivity(), R.string.dashboard_network_reacquire_mercusys_network_failed);
            }
        }
    }

    /**
     * 1000 comes from openNetworkList and 1110 from the gateway dialog's OK button; other request
     * codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // A reconnect request takes priority over a returned network key.
                if (data.getBooleanExtra("need_reconnect_network", false)) {
                    viewModel.refreshDevice();
                } else if (!TextUtils.isEmpty(data.getStringExtra("switch_network_key"))) {
                    viewModel.selectDevice(data.getStringExtra("switch_network_key"));
                }
                break;
            case 1110:
                handleGatewaySetResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void navigateToHome() {
        // postValue hands the value to the main thread later, so this can be called from any
        // thread.
        viewModel.getBannerData().postValue(true);
    }

    /**
     * Builds the dialog once and reuses it for later true values. The positive button logs out of
     * the cloud, and both buttons dismiss the dialog, which runs onDismiss.
     */
    private void showSubscriptionDialog(Boolean subExpired) {
        if (subExpired != null && subExpired) {
            if (subscriptionDialog == null) {
                TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
                builder.setCardViewRes(R.layout.layout_account_subscription_dialog);
                builder.setCustomContentListener((dialog, view) -> {
                    view.findViewById(R.id.btn_positive).setOnClickListener(v -> {
                        viewModel.logoutCloud();
                        dialog.dismiss();
                    });
                    view.findViewById(R.id.btn_negative).setOnClickListener(v -> dialog.dismiss());
                });
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                subscriptionDialog = builder.create();
                subscriptionDialog.setOnDismissListener(this);
            }
            subscriptionDialog.show();
        }
    }

    /**
     * Clearing the reference lets the next true value build a new dialog.
     */
    private void dismissSubscriptionDialog() {
        if (subscriptionDialog != null) {
            subscriptionDialog.dismiss();
            subscriptionDialog = null;
        }
    }

    /**
     * On true, builds the dialog if none is held and shows it if it is hidden; false does nothing.
     * OK starts login in a new task that clears the old one. No dismiss listener is attached, so
     * closing this dialog does not clear the dashboard.
     */
    private void showLoginExpiredDialog(boolean loginExpired) {
        if (loginExpired && loginExpiredDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setPositiveButtonRes(R.string.common_ok, v -> {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            });
            builder.setMessageRes(R.string.login_cloud_v2_expired);
            builder.setTitle("");
            builder.setCanceledOnTouchOutside(false);
            loginExpiredDialog = builder.create();
        }

        if (loginExpired && !loginExpiredDialog.isShowing()) {
            loginExpiredDialog.show();
        }
    }

    private void dismissLoginExpiredDialog() {
        if (loginExpiredDialog != null) {
            loginExpiredDialog.dismiss();
            loginExpiredDialog = null;
        }
    }

    /**
     * Offers the intent to child BaseFragments in order and stops at the first that handles it.
     * handleIntent then runs whatever they return, and the method always reports the intent as
     * handled.
     */
    @Override
    public boolean interceptIntent(Intent intent) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.size() > 0) {
            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof BaseFragment && ((BaseFragment)fragment).interceptIntent(intent)) {
                    break;
                }
            }
        }

        handleIntent(intent);
        return true;
    }

    public void refreshNetwork() {
        viewModel.refreshDevice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.side_menu_network_cl:
                // Each drawer entry closes the drawer after a 100 ms post.
                drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100L);
                // While the forced-offline page is shown, the network row only closes the drawer.
                if (currentFragment instanceof ForcedOfflineFragment) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2SwitchNetwork");
                openNetworkList();
                break;
            case R.id.account_avatar_iv:
                openAccount();
                break;
            case R.id.help_item:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2Feedback");
                openActivity(FeedBackWebActivity.class);
                // Assumes the fragment is attached, since getActivity() is used without a null
                // check.
                getActivity().overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
                drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100L);
                break;
            case R.id.about_item:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2About");
                drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100L);
                openActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    private void openAccount() {
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLeftSideMenuV2", "LeftSideMenuV2JumpToAccount");
        drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 100L);
        openActivity(AccountActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onOptionsItemSelected receive the home button, which opens the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment and created before initViews, which reads it.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DashboardViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setDrawerStatusBar(getActivity(), drawerLayout, getResources().getColor(R.color.teal_23a2b3));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are attached before the arguments are applied, so values that handleArguments
        // triggers are observed.
        observeViewModel();

        handleArguments(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh requested when the add-device flow was started from the drop-down.
        viewModel.refreshIfRequested();
    }

    @Override
    public boolean handleBack() {
        // Back closes an open drawer first, then an expanded drop-down, and only then falls back
        // to the superclass.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        } else if (dropDownView.isExpanded()) {
            dropDownView.collapse();
            return true;
        }
        return super.handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // viewModel is still null if onCreateView never ran.
        if (viewModel != null) {
            viewModel.getStateLiveData().removeObserver(fragmentObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed together with the view; for the three that have a dismiss
        // listener, this also runs onDismiss and clears the dashboard.
        dismissGatewayUpdateDialog();
        dismissMasterUpdateDialog();
        dismissSubscriptionDialog();
        dismissLoginExpiredDialog();
        super.onDestroyView();
    }

    /**
     * OK opens the gateway screen for request 1110, and Cancel calls markUpdateShown. The dialog
     * cannot be cancelled by back or an outside touch.
     */
    private void showGatewayUpdateDialog() {
        if (gatewayDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.dashboard_need_to_update_gateway_device));
            builder.setPositiveButtonRes(R.string.common_ok, v -> {
                Intent intent = new Intent(getContext(), DeviceSetGatewayActivity.class);
                startActivityForResult(intent, 1110);
            });
            builder.setNegativeButtonRes(R.string.common_cancel, v -> viewModel.markUpdateShown());
            builder.setTitle("");
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDismissOnNegativeClick(false);

            gatewayDialog = builder.create();
            gatewayDialog.setOnDismissListener(this);
        }

        if (!gatewayDialog.isShowing()) {
            gatewayDialog.show();
        }
    }

    private void dismissGatewayUpdateDialog() {
        if (gatewayDialog != null) {
            gatewayDialog.dismiss();
            gatewayDialog = null;
        }
    }

    /**
     * OK opens the firmware dialog through the view model. The dialog is removed when the
     * auto-update data reports true or the gateway status becomes null.
     */
    private void showMasterUpdateDialog() {
        if (masterUpdateDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            builder.setMessage(getString(R.string.dashboard_need_to_update_master_device_firmware));
            builder.setPositiveButtonRes(R.string.common_ok, v -> viewModel.showFirmwareDialog(getActivity()));
            builder.setTitle("");
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDismissOnPositiveClick(false);

            masterUpdateDialog = builder.create();
            masterUpdateDialog.setOnDismissListener(this);
        }

        if (!masterUpdateDialog.isShowing()) {
            masterUpdateDialog.show();
        }
    }

    private void dismissMasterUpdateDialog() {
        if (masterUpdateDialog != null) {
            masterUpdateDialog.dismiss();
            masterUpdateDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shared by the gateway, master update and subscription dialogs, so any of them closing
        // clears the dashboard state.
        viewModel.clearDashboard();
    }
}
