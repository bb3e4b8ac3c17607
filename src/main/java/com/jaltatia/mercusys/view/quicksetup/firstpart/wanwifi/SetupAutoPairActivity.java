/*
 * Shows the auto pair pages after quick setup of a master device, then moves on to the main
 * screen. initContent reads the setup flags and the master result from the intent extras. It
 * builds two multi device pages when the suit count is above 1, and one single device page
 * otherwise. Pages advance only through showNextPage, which opens the main activity with the same
 * flags and result once the last page is passed; back presses are ignored.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;
import app.quicksetup.region.FragmentListPagerAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPNoScrollViewPager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Basic auto pair activity for master device
 */
public class SetupAutoPairActivity extends BaseActivity {
    private TPNoScrollViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private int currentPage;

    private boolean isCreateNewNetwork = false;
    private boolean isUpdate = false;
    private boolean isAvsSupported = false;
    private QsMasterResult masterResult = null;

    private void initMeshPages() {
        fragments.clear();
        // Only the second page receives the AVS flag; the first always gets false.
        fragments.add(SetupAutoPairMultiFragment.newInstance(0, masterResult.getDeviceModel(), false));
        fragments.add(SetupAutoPairMultiFragment.newInstance(1, masterResult.getDeviceModel(), isAvsSupported));
    }

    private void initSinglePage() {
        fragments.clear();
        fragments.add(SetupAutoPairSingleFragment.newInstance(masterResult.getDeviceModel()));
    }

    private void initContent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isCreateNewNetwork = bundle.getBoolean("is_create_new_network", false);
                isUpdate = bundle.getBoolean("is_update", false);
                isAvsSupported = bundle.getBoolean("avs_support", false);
                // masterResult is dereferenced right below, so the launching intent must carry
                // this extra.
                masterResult = (QsMasterResult) bundle.getSerializable("mNewNetworkMasterId");
            }
        }
        fragments = new LinkedList<>();
        // A null suit count is treated as a single device: a count of 3 gives two pages, and 1 or
        // null gives one.
        if (masterResult.getSuitCount() != null && masterResult.getSuitCount() > 1) {
            initMeshPages();
        } else {
            initSinglePage();
        }

        viewPager = findViewById(R.id.qs_view_pager);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    public void openResultPage() {
        // Passes the same flags and master result on to the onboarding launcher, then closes this
        // screen.
        QuickSetupCommonUtils.launchOnboarding(this, isCreateNewNetwork, isUpdate, masterResult);
        finish();
    }

    public void openMainActivity() {
        QuickSetupCommonUtils.startActivityWithMaster(this,
                MainActivity.class,
                isCreateNewNetwork,
                isUpdate,
                masterResult);
        finish();
    }

    public void showNextPage() {
        // With two pages, calls move the index from 0 to 1 and then to 2, which equals the size
        // and opens the main screen; with one page, the first call already does.
        currentPage += 1;
        if (currentPage < fragments.size()) {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage, true);
            }
        } else {
            openMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_setup_auto_build_net);
        initContent();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
        return;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("OnBoardingCongratulation");
    }
}
