/*
 * Fragment that shows two three-column grids of settings entries and opens the screen for
 * whichever entry is tapped. onCreateView gets a SettingsMainViewModel through a ViewModelFactory,
 * inflates the layout and wires both grids. onActivityCreated then subscribes to the view model's
 * two menu lists and asks it to load data, so the observers exist before the first result arrives.
 * Each grid item carries a FeatureType tag, which openFeature maps to an analytics event and a
 * target activity. Block and WAN data is refreshed again on resume, and when the fragment is shown
 * while resumed.
 */
package app.settings.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.setup.AppPreferences;
import app.featureflags.FeatureType;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.advanced.AdvancedSettingV2Activity;
import com.jaltatia.mercusys.view.client.ClientBlackListActivity;
import com.jaltatia.mercusys.view.managers.ManagersActivity;
import com.jaltatia.mercusys.view.monthlyreport.M6MonthlyReportActivity;
import com.jaltatia.mercusys.view.optimization.NetworkOptimizationActivity;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.jaltatia.mercusys.view.qos.QosAviraActivity;
import com.jaltatia.mercusys.view.qos.QosSettingV2Activity;
import com.jaltatia.mercusys.view.rebootschedule.RebootScheduleSettingActivity;
import com.jaltatia.mercusys.view.speedtest.SpeedTestActivity;
import com.jaltatia.mercusys.view.system.SystemActivity;
import com.jaltatia.mercusys.view.wireless.WirelessSettingActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.MerWirelessSettingActivity;
import com.jaltatia.mercusys.view.wps.WPSListActivity;
import com.jaltatia.mercusys.viewmodel.settings.SettingsMainViewModel;

import app.settings.menu.SettingsMenuAdapter;
import app.core.analytics.AnalyticsTracker;
import app.core.util.display.DisplayUtils;
import app.core.ui.viewmodel.ViewModelFactory;

public class SettingsMainFragment extends BaseFragment {
    private Toolbar toolbar;
    private SettingsMenuAdapter routerAdapter;
    private TextView homeCareTitle;
    private RecyclerView homeCareList;
    private SettingsMenuAdapter homeCareAdapter;

    /**
     * Obtained through ViewModelProvider with this fragment as owner, so later gets for this
     * fragment return the same instance.
     */
    private SettingsMainViewModel viewModel;

    /**
     * Root of the inflated layout. initViews looks up every child view from it, so it must be
     * assigned before initViews runs.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewModelFactory vmFactory = new ViewModelFactory(this);
        viewModel = new ViewModelProvider(this, vmFactory).get(SettingsMainViewModel.class);

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings_main, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        setupToolbar();
        // In full-screen mode the toolbar's top margin is set to the status bar height so the
        // toolbar sits below it. The cast requires the toolbar's parent to be a LinearLayout.
        if (isFullScreen()) {
            LinearLayout.LayoutParams toolbarParams =
                    (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarParams.topMargin = DisplayUtils.getStatusBarHeight(getContext());
            toolbar.setLayoutParams(toolbarParams);
        }

        RecyclerView routerSettingList = rootView.findViewById(R.id.router_setting);
        // Three items per row; the adapter stays empty until the settings-menu observer delivers a
        // list.
        routerSettingList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        routerSettingList.setItemAnimator(new DefaultItemAnimator());
        routerAdapter = new SettingsMenuAdapter(getContext());
        routerSettingList.setAdapter(routerAdapter);
        // Tapped items must carry a FeatureType tag, because the tag is cast to FeatureType before
        // openFeature switches on it.
        routerAdapter.setOnMenuItemClickListener(item -> openFeature((FeatureType) item.getTag()));

        // The second grid and its title are kept as fields because the main-menu observer toggles
        // their visibility and sets the title text.
        homeCareTitle = rootView.findViewById(R.id.home_care_setting_title);
        homeCareList = rootView.findViewById(R.id.home_care_setting);
        homeCareList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        homeCareList.setItemAnimator(new DefaultItemAnimator());
        homeCareAdapter = new SettingsMenuAdapter(getContext());
        homeCareList.setAdapter(homeCareAdapter);
        homeCareAdapter.setOnMenuItemClickListener(item -> openFeature((FeatureType) item.getTag()));
    }

    /**
     * Both observers are bound to the view lifecycle owner, so they stop receiving updates when
     * the view is destroyed. They must be registered after onCreateView, and they use the adapters
     * built in initViews.
     */
    private void observeViewModel() {
        viewModel.getSettingsMenuItems().observe(
                getViewLifecycleOwner(), (settingsMenuList) -> {
                    // A null list leaves the router grid showing whatever items it already had.
                    if (settingsMenuList != null) {
                        routerAdapter.setItems(settingsMenuList);
                    }
                });

        viewModel.getMainMenuItems().observe(
                getViewLifecycleOwner(), (mainMenuList) -> {
                    // Any non-null list shows the second section, even an empty one; null hides
                    // both the title and the grid.
                    if (mainMenuList != null) {
                        homeCareTitle.setVisibility(View.VISIBLE);
                        homeCareList.setVisibility(View.VISIBLE);
                        homeCareAdapter.setItems(mainMenuList);
                        // The title depends on the list's contents: a list that includes ANTIVIRUS
                        // gets the m6_setting_home_care_setting string, and any other list gets
                        // common_more_settings.
                        homeCareTitle.setText(mainMenuList.contains(FeatureType.ANTIVIRUS)
                                ? R.string.m6_setting_home_care_setting
                                : R.string.common_more_settings);
                    } else {
                        homeCareTitle.setVisibility(View.GONE);
                        homeCareList.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment is both visible and resumed. Hiding makes isVisible
        // false, so a change to hidden never triggers a load.
        if (isVisible() && isResumed()) {
            viewModel.refreshBlockAndWanData();
        }
        // Showing the fragment again re-runs setupToolbar, so this toolbar is registered again as
        // the activity's support action bar and its title and icon are reset.
        if (!hidden) {
            setupToolbar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is still resumed along with its activity, so this check limits the
        // refresh to when the fragment is showing.
        if (isVisible()) {
            viewModel.refreshBlockAndWanData();
        }
    }

    private void setupToolbar() {
        // The built-in title is blanked so only the custom toolbar_title TextView shows text.
        toolbar.setTitle("");
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.m6_setting_more_title);
        // The navigation icon depends on the laboratory-seen preference: the mipmap icon when it
        // is true, otherwise the shape drawable.
        toolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen()
                ? R.mipmap.ic_hamburger_common
                : R.drawable.shape_hamburger_common);
        // Only a BaseActivity host takes the toolbar as its action bar and turns on the home/up
        // display. With any other host the toolbar still gets its title and icon but is not
        // registered.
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
        observeViewModel();
        // The observers are attached first so they receive the result of this refresh.
        viewModel.refreshAdvancedData();
    }

    /**
     * Maps a tapped FeatureType to one action. Most cases log a button-click event and pick an
     * activity class, which is opened after the switch. FIRMWARE hands off to the view model and
     * returns, and features without a case return without opening anything.
     */
    private void openFeature(FeatureType feature) {
        Class activityClass;
        switch (feature) {
            case WPS: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsWPS"
                );

                activityClass = WPSListActivity.class;
                break;
            }
            case WIFI: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsWireless"
                );

                // The wireless screen depends on the view model's manager mode:
                // WirelessSettingActivity when it is true, MerWirelessSettingActivity otherwise.
                activityClass = viewModel.isManagerMode()
                        ? WirelessSettingActivity.class
                        : MerWirelessSettingActivity.class;
                break;
            }
            case BLACKLIST: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsBlacklist"
                );

                activityClass = ClientBlackListActivity.class;

                break;
            }
            // Opens without logging an analytics event, as SYSTEM does.
            case REBOOT_SCHEDULE: {
                activityClass = RebootScheduleSettingActivity.class;
                break;
            }
            case QOS: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsQoS"
                );

                // QoS opens QosAviraActivity when the view model reports Avira bandwidth ready,
                // and QosSettingV2Activity otherwise.
                activityClass = viewModel.isAviraBandwidthReady()
                        ? QosAviraActivity.class
                        : QosSettingV2Activity.class;

                break;
            }
            case PARENTAL_CONTROL: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsParentalControl"
                );

                activityClass = OwnerListV2Activity.class;

                break;
            }
            case SPEED_TEST: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsSpeedTest"
                );

                activityClass = SpeedTestActivity.class;

                break;
            }
            case ADVANCED: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsAdvanced"
                );

                activityClass = AdvancedSettingV2Activity.class;

                break;
            }
            case NETWORK_OPTIMIZATION: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsNetworkOptimization"
                );

                activityClass = NetworkOptimizationActivity.class;
                break;
            }
            // Both monthly report variants share one event label and one activity.
            case MONTHLY_REPORT:
            case MONTHLY_REPORT_ROUTER: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsMonthlyReport"
                );

                activityClass = M6MonthlyReportActivity.class;
                break;
            }
            case MANAGER: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsManagersV2"
                );

                activityClass = ManagersActivity.class;
                break;
            }
            // Logs the same event label and opens the same activity as MANAGER.
            case MANAGER_ROUTER: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsManagersV2"
                );

                activityClass = ManagersActivity.class;
                break;
            }
            case FIRMWARE: {
                // Analytics event
                AnalyticsTracker.getInstance().trackEvent(
                        "CategoryButtonClicks",
                        "ActionSettings",
                        "SettingsFirmware"
                );

                // Firmware does not go through openActivity. The view model is given the context,
                // and the method returns so no activity class is opened here.
                viewModel.openFirmwareUpdate(getContext());

                return;
            }
            case SYSTEM: {
                activityClass = SystemActivity.class;

                break;
            }
            // Features not listed above are ignored: nothing is logged or opened.
            default: {
                return;
            }
        }
        // Reached only from cases that assign activityClass, so it is always set here.
        openActivity(activityClass);
    }
}
