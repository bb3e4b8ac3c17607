/*
 * Hosts three child pages (overview, home care and settings) under a bottom navigation bar. It
 * keeps one instance of each in a map keyed by class name and switches between them with hide and
 * show, so hidden pages keep their state. The visible page's class name is saved in the instance
 * state; on recreation, showFragmentFromState re-registers the children the child fragment manager
 * already restored and then shows the saved one. observeViewModels relays values between the
 * shared DashboardViewModel and this fragment's NoIoTDashboardViewModel, and selects tabs in
 * response to alerts, banner data and the connection state. Switching between the overview and any
 * other page changes the background of a view found in the activity.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.settings.main.SettingsMainFragment;
import app.core.ui.viewmodel.ViewModelFactory;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.homecare.HomeCareFragment;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.jaltatia.mercusys.viewmodel.dashboard.NoIoTDashboardViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoIotDashboardFragment extends BaseFragment {
    private BottomNavigationView bottomNav;
    /**
     * The child page now shown; null until the first switch or restore.
     */
    private BaseFragment currentFragment = null;

    /**
     * Each tag is a fully qualified class name, used as map key, as child fragment tag and as the
     * class name passed to Fragment.instantiate.
     */
    private static final String overviewTag = OverviewFragment.class.getName();
    private static final String homeCareTag = HomeCareFragment.class.getName();
    private static final String moreTag = SettingsMainFragment.class.getName();

    /**
     * Filled lazily as tabs are first shown or restored, with at most one instance per tag.
     */
    private Map<String, BaseFragment> fragments = new HashMap<>();

    private DashboardViewModel dashboardViewModel;
    private NoIoTDashboardViewModel noIotViewModel;

    /**
     * Non-null only while a badge view is attached to the second tab item.
     */
    private View badgeView;
    /**
     * Looked up in the activity, not in this fragment's own view.
     */
    private View mainContent = null;

    private void showOverview() {
        switchTab(overviewTag, overviewTag);
    }

    /**
     * After recreation, the child fragment manager already holds the restored children but the map
     * is empty. This loop puts each known type back under its tag and hides every child, so only
     * the saved page ends up shown.
     */
    private void showFragmentFromState(@NonNull String currentTag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof OverviewFragment) {
                fragments.put(overviewTag, (BaseFragment) fragment);
            } else if (fragment instanceof HomeCareFragment) {
                fragments.put(homeCareTag, (BaseFragment) fragment);
            } else if (fragment instanceof SettingsMainFragment) {
                fragments.put(moreTag, (BaseFragment) fragment);
            }
            transaction.hide(fragment);
        }

        currentFragment = fragments.get(currentTag);
        // A saved tag with no restored child gets a new instance, which is added rather than
        // shown.
        if (currentFragment == null) {
            currentFragment = (BaseFragment) Fragment.instantiate(getContext(), currentTag);
            fragments.put(currentTag, currentFragment);
        }
        if (currentFragment.isAdded()) {
            transaction.show(currentFragment);
        } else {
            transaction.add(R.id.no_iot_dashboard_main_content, currentFragment, currentTag);
        }
        transaction.commit();

        // With no previous page to compare against, the background is set directly from the page
        // type.
        int resid = currentFragment instanceof OverviewFragment ? R.color.dashboard_main_background : R.color.dashboard_main_background_secondary;
        handler.post(() -> mainContent.setBackgroundResource(resid));
    }

    /**
     * Both titles follow isDashboardVisible. This runs once at view creation and again on each
     * cloud-required emission.
     */
    private void updateTabTitles() {
        bottomNav.getMenu().findItem(R.id.tab_overview).setTitle(dashboardViewModel.isDashboardVisible() ? R.string.dashboard : R.string.m6_dashboard_tab_overview);
        bottomNav.getMenu().findItem(R.id.tab_settings).setTitle(dashboardViewModel.isDashboardVisible() ? R.string.sub_page_iot_switch_usage_more : R.string.m6_dashboard_tab_more);
    }

    /**
     * Adds or removes a badge on the menu view's child at index 1, the second tab item. badgeView
     * keeps a second badge from being added, and removal clears the field only when that item was
     * found.
     */
    private void setBadgeVisible(boolean isVisible) {
        if (isVisible) {
            if (badgeView == null) {
                BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
                View v = bottomNavigationMenuView.getChildAt(1);

                if (v != null) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) v;
                    badgeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_badge, bottomNavigationMenuView, false);
                    itemView.addView(badgeView);
                }
            }
        } else {
            if (badgeView != null) {
                BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
                View v = bottomNavigationMenuView.getChildAt(1);

                if (v != null) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) v;
                    itemView.removeView(badgeView);
                    badgeView = null;
                }
            }
        }
    }

    private void observeViewModels() {
        // These two observers only forward the connected-check and loading values to the local
        // view model.
        dashboardViewModel.getConnectedCheckLiveData().observe(getViewLifecycleOwner(), (ready) -> noIotViewModel.postDataReady(ready));
        dashboardViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), (online) -> noIotViewModel.postOnline(online));
        dashboardViewModel.getHomeCareAlertLiveData().observe(getViewLifecycleOwner(), (isAlert) -> {
            // A null value counts as no alert. setSelectedItemId goes through the item-selected
            // listener, so selecting home care also records its analytics event and switches the
            // child page.
            if (isAlert != null && isAlert) {
                // switch to tab HomeCare
                bottomNav.setSelectedItemId(R.id.tab_home_care);
            }
        });
        // Any banner emission, whatever its value, selects the overview tab.
        dashboardViewModel.getBannerData().observe(getViewLifecycleOwner(), (show) -> {
            // switch to overview
            bottomNav.setSelectedItemId(R.id.tab_overview);
        });

        noIotViewModel.getConnectedLiveData().observe(getViewLifecycleOwner(), (connected -> {
            MenuItem itemHomeCare = bottomNav.getMenu().findItem(R.id.tab_home_care);
            // Null counts as connected and shows the home-care tab. False hides the tab and, if it
            // was selected, moves the selection to overview so no hidden tab stays active.
            if (connected == null || connected) {
                if (itemHomeCare != null) {
                    itemHomeCare.setTitle(R.string.m6_setting_home_care_setting);
                    itemHomeCare.setIcon(R.mipmap.ic_shield_highlight);
                    itemHomeCare.setVisible(true);
                }
            } else {
                if (itemHomeCare != null) {
                    itemHomeCare.setVisible(false);
                    if (bottomNav.getSelectedItemId() == R.id.tab_home_care) {
                        bottomNav.setSelectedItemId(R.id.tab_overview);
                    }
                }
            }
        }));

        // Retry values go straight to setNotify. A done value of true asks the dashboard view
        // model to retry, while null or false does nothing.
        noIotViewModel.getRetryLiveData().observe(getViewLifecycleOwner(), (retry) -> dashboardViewModel.setNotify(retry));
        noIotViewModel.getDoneLiveData().observe(getViewLifecycleOwner(), (refresh) -> {
            if (refresh != null && refresh) {
                dashboardViewModel.notifyRetry();
            }
        });

        dashboardViewModel.getCloudRequiredLiveData().observe(getViewLifecycleOwner(), (r) -> updateTabTitles());
    }

    /**
     * Tab switches pass no arguments to the child.
     */
    private void switchTab(@NonNull String tag, @NonNull String class_name) {
        switchFragment(tag, class_name, null);
    }

    private void switchFragment(@NonNull String tag, @NonNull String class_name, @Nullable Bundle args) {
        // Tags are class names, so selecting the tab already shown returns here with no
        // transaction. Example: with an OverviewFragment current and tag overviewTag, nothing
        // happens.
        if (currentFragment != null && currentFragment.getClass().getName().equals(tag)) {
            return;
        }

        BaseFragment fragment = fragments.get(tag);
        if (fragment == null) {
            fragment = (BaseFragment) Fragment.instantiate(getContext(), tag);
            fragments.put(tag, fragment);
        }
        if (args != null) {
            fragment.setArguments(args);
        }

        // The old page is hidden, not removed, so it keeps its state. A cached page that is
        // already added is shown, and a new one is added under class_name as its tag.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.no_iot_dashboard_main_content, fragment, class_name);
        }
        transaction.commit();

        // The background changes only when crossing between the overview and another page. For
        // example, overview to settings sets the secondary colour, home care to settings leaves it
        // unchanged, and -1 marks no change. This comparison reads the old currentFragment, so it
        // must run before the assignment below.
        int resid = -1;
        if (currentFragment instanceof OverviewFragment && !(fragment instanceof OverviewFragment)) {
            resid = R.color.dashboard_main_background_secondary;
        } else if (!(currentFragment instanceof OverviewFragment) && (fragment instanceof OverviewFragment)) {
            resid = R.color.dashboard_main_background;
        }
        currentFragment = fragment;

        if (resid != -1) {
            int finalResid = resid;
            handler.post(() -> mainContent.setBackgroundResource(finalResid));
        }
    }


    @Override
    public boolean interceptIntent(Intent intent) {
        // The intent is offered to each child until one returns true, which then counts as
        // handled; otherwise super's result is returned.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    if (((BaseFragment) fragment).interceptIntent(intent)) {
                        return true;
                    }
                }
            }
        }
        return super.interceptIntent(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        observeViewModels();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelFactory factory = new ViewModelFactory(this);
        dashboardViewModel = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(), factory).get(DashboardViewModel.class);
        noIotViewModel = ViewModelProviders.of(this, factory).get(NoIoTDashboardViewModel.class);

        View view = inflater.inflate(R.layout.fragment_dashboard_no_iot, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The shown page's class name is stored under this key and read back in onViewCreated.
        if (currentFragment != null) {
            outState.putString("no_iot_dashboard_current_fragment", currentFragment.getClass().getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before the first switch below, since both switchFragment and
        // showFragmentFromState post background changes to this view.
        mainContent = getActivity().findViewById(R.id.dashboard_main_content);

        bottomNav = (BottomNavigationView) view.findViewById(R.id.no_iot_dashboard_bottom_bar);
        updateTabTitles();
        // Each known tab logs an analytics event and switches its child, and home care also
        // removes the badge. Returning false for an unknown id leaves the selection unchanged.
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            String tag;
            switch (item.getItemId()) {
                case R.id.tab_overview:
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboardV2", "MainDashboardV2JumpToOverViewV2");
                    tag = overviewTag;
                    break;
                case R.id.tab_home_care:
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboardV2", "MainDashboardV2JumpToHomeCare");
                    setBadgeVisible(false);
                    tag = homeCareTag;
                    break;
                case R.id.tab_settings:
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionMainDashboardV2", "MainDashboardV2JumpToSettings");
                    tag = moreTag;
                    break;
                default:
                    return false;
            }

            switchTab(tag, tag);
            return true;
        });

        // Each item's large label has its padding cleared and gets an end ellipsis, so long titles
        // are cut off instead of overflowing the item.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View textView = ((BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i)).findViewById(R.id.largeLabel);
            if (textView instanceof TextView) {
                textView.setPaddingRelative(0, 0, 0, 0);
                ((TextView) textView).setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        // A first creation shows the overview. After recreation, the saved class name is restored,
        // defaulting to the overview when the key is missing.
        if (savedInstanceState == null) {
            showOverview();
        } else {
            String current = savedInstanceState.getString("no_iot_dashboard_current_fragment", overviewTag);
            showFragmentFromState(current);
        }
    }
}
