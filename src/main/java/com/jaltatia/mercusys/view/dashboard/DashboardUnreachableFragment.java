/*
 * Shows the screen for a network whose device cannot be reached, and offers a retry and, for
 * multi-device networks, a delete action. It uses the DashboardViewModel shared with the parent
 * fragment and its own DashboardUnreachableViewModel. Each device emission updates the toolbar,
 * the logo header, the account role, whether the "more" menu is offered, and the device icon and
 * its margins. Deleting goes from the "more" menu to a confirmation dialog and then to
 * deleteNetwork, whose result LiveData drives handleReacquireResult.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.popup.PopupMenuWindow;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardUnreachableViewModel;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class DashboardUnreachableFragment extends BaseFragment implements View.OnClickListener {
    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;
    private RelativeLayout coBrandLayout = null;

    private ImageView decoIcon = null;
    private ImageView ispLogo = null;

    /**
     * Refreshed on every device emission and read by onCreateOptionsMenu to decide whether the
     * "more" item appears.
     */
    private boolean hasMoreMenu = false;
    /**
     * Taken from the latest device and used to choose the message of the delete dialog.
     */
    private AccountRole role = null;
    /**
     * Built on the first "more" tap and reused afterwards.
     */
    private PopupMenuWindow moreMenu = null;

    private DashboardViewModel viewModel = null;
    private DashboardUnreachableViewModel unreachableViewModel = null;

    /**
     * The menu has a single entry, so a tap on any position opens the delete dialog.
     */
    private void setupMoreMenu() {
        List<String> moreList = new ArrayList<>();
        moreList.add(getString(R.string.dashboard_delete_this_network));

        moreMenu = new PopupMenuWindow(getActivity(), moreList);
        moreMenu.setOnItemClickListener((view, position) -> showDeleteDialog());
    }

    private void showDeleteDialog() {
        // Returns when the fragment is detached, because the dialog builder needs a context.
        if (getContext() == null) {
            return;
        }

        // Owners see the delete-network message; any other role, null included, sees the
        // remove-user notice. The comparison is null-safe because ROLE_OWNER is on the left.
        int messageRes = (AccountRole.ROLE_OWNER == role) ? R.string.dashboard_delete_this_network_message : R.string.managers_remove_user_notice;
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        builder.setMessageRes(messageRes);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setPositiveButtonRes(R.string.common_delete, v -> unreachableViewModel.deleteNetwork());
        builder.setPositiveButtonStyle(R.style.Widget_App_Button_TextButton_Dialog_Delete);
        // Not cancelable, so only the Cancel or Delete buttons close the dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void handleReacquireResult(Integer result) {
        // A null result shows the waiting popup. Any non-null result first dismisses that popup
        // and then maps the code: 0 reconnects to the current device, -99 shows the
        // cloud-unavailable dialog, and any other value, such as 1, shows the delete-failed tip.
        if (result == null) {
            UiHelper.showCloudProgressWithText(getActivity(), getString(R.string.common_waiting));
        } else {
            UiHelper.dismissLoadingPopup();

            switch (result) {
                case 0:
                    viewModel.connectToCurrentDevice();
                    break;

                case -99:
                    UiHelper.showCloudUnavailableDialog(getActivity());
                    break;

                default: {
                    UiHelper.showTipDialogRes(getActivity(), R.string.dashboard_delete_this_network_failed);
                    break;
                }
            }
        }
    }

    /**
     * A logo result of -1 keeps the plain title and arrow. Any other value shows the logo row with
     * a 56dp end padding.
     */
    private void updateHeader(DeviceComponent deviceComponent) {
        int logoRes = viewModel.getProviderLogo(deviceComponent);
        if (logoRes != -1) {
            ispLogo.setImageResource(logoRes);
            toolbarTitle.setVisibility(View.GONE);
            toolbarArrow.setVisibility(View.GONE);
            coBrandLayout.setVisibility(View.VISIBLE);
            coBrandLayout.setPaddingRelative(coBrandLayout.getPaddingStart(), coBrandLayout.getPaddingTop(), DensityUtils.dpToPx(getContext(), 56), coBrandLayout.getPaddingBottom());
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarArrow.setVisibility(View.VISIBLE);
            coBrandLayout.setVisibility(View.GONE);
        }
    }

    private void observeViewModels() {
        viewModel.getDeviceLiveData().observe(getViewLifecycleOwner(), deviceComponent -> {
            // A null device is not an instance of MultiDeviceNetwork, so it gives false. The flag
            // is updated before setupToolbar so the menu sees the current value when it is next
            // built.
            hasMoreMenu = deviceComponent instanceof MultiDeviceNetwork;
            setupToolbar();
            String model = null;
            String deviceType = null;

            if (deviceComponent != null) {
                toolbarTitle.setText(deviceComponent.getVersion());
                updateHeader(deviceComponent);
                role = deviceComponent.getRole();

                Device device = deviceComponent.getDevice();
                // When the component has no device of its own, a multi-device network falls back
                // to its online master. If that is also null, model and deviceType stay null.
                if (device == null && hasMoreMenu) {
                    // it must be MultiDeviceNetwork
                    device = ((MultiDeviceNetwork)deviceComponent).getOnlineMaster();
                }

                if (device != null) {
                    model = device.getDisplayModel();
                    deviceType = device.getDeviceType();
                }
            }

            // The icon is set even for a null model. Any type other than mesh, null included, gets
            // a 30dp top margin and a 50dp bottom margin, because equalsIgnoreCase(null) returns
            // false.
            decoIcon.setImageResource(DeviceStatusHelper.getUnreachableIcon(model));
            if(!Device.MESH_TYPE.equalsIgnoreCase(deviceType)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) decoIcon.getLayoutParams();
                params.topMargin = DensityUtils.dpToPx(getContext(), 30);
                params.bottomMargin = DensityUtils.dpToPx(getContext(), 50);
                decoIcon.setLayoutParams(params);
            }
        });

        // Each result from deleteNetwork, null included, goes through handleReacquireResult.
        unreachableViewModel.getResultLiveData().observe(getViewLifecycleOwner(), result -> handleReacquireResult(result));
    }

    public void setupToolbar() {
        // The navigation icon depends on whether the laboratory screen has been seen. This method
        // runs again on every device emission.
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen() ?
                R.mipmap.ic_hamburger_special : R.drawable.shape_hamburger_special);

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observation starts here, after onViewCreated has found every view the observers use.
        observeViewModels();
    }

    @Override
    public void onClick(View v) {
        // The reacquire button refreshes the device. The title and arrow set notify to TRUE, and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.arias_not_reachable_reacquire_bt:
                viewModel.refreshDevice();
                break;

            case R.id.toolbar_title:
            case R.id.toolbar_arrow:
                viewModel.setNotify(Boolean.TRUE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The "more" item is inflated only for multi-device networks.
        if (hasMoreMenu) {
            inflater.inflate(R.menu.menu_dashboard_abnormal_more, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelFactory factory = new ViewModelFactory(this);
        // The dashboard view model is shared through the parent when there is one. The unreachable
        // view model is scoped to this fragment alone.
        Fragment parent = getParentFragment() == null ? this : getParentFragment();
        viewModel = ViewModelProviders.of(parent, factory).get(DashboardViewModel.class);
        unreachableViewModel = ViewModelProviders.of(this, factory).get(DashboardUnreachableViewModel.class);
        return inflater.inflate(R.layout.fragment_dashboard_unreachable, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The first tap builds the menu. The tap is consumed with true, and other items go to the
        // superclass.
        if (id == R.id.common_option_more) {
            if (moreMenu == null) {
                setupMoreMenu();
            }
            if (moreMenu != null){
                moreMenu.show();
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        decoIcon =  (ImageView) view.findViewById(R.id.dashboard_deco_unreachable_icon);
        view.findViewById(R.id.arias_not_reachable_reacquire_bt).setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);
        coBrandLayout = view.findViewById(R.id.co_brand_rl);
        ispLogo = view.findViewById(R.id.isp_logo_iv);

        toolbarTitle.setOnClickListener(this);
        toolbarArrow.setOnClickListener(this);

        // When the dashboard is visible, the title and helpful-hint texts are replaced with the
        // offline variants.
        if (viewModel.isDashboardVisible()) {
            ((TextView)view.findViewById(R.id.dashboard_deco_unreachable_title)).setText(R.string.dashboard_inet_status_arias_offline_mer);
            ((TextView)view.findViewById(R.id.dashboard_deco_unreachable_helpful_hints)).setText(R.string.dashboard_network_offline_helpful_hints_five_mer);
        }

        setupToolbar();
    }
}
