/*
 * Runs a paged quick-setup walkthrough. initPages builds the fragment list from the onboarding
 * mode passed in the intent, and a view pager shows one page at a time. goToNextPage moves the
 * pager forward and goToPreviousPage moves it back, both through the shared currentPage index. The
 * modem page decides whether the optional modem check page stays in the list, and the adapter is
 * rebuilt whenever the list changes. Moving past the last page fades the pager out and replaces
 * the main container with the network search fragment, after which back shows a quit dialog.
 * Stepping back from the first page, or confirming that dialog, pops the back stack and finishes
 * the activity.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.analytics.AnalyticsTracker;
import core.common.data.model.OnboardingMode;
import app.quicksetup.region.FragmentListPagerAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPNoScrollViewPager;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateNewNetworkNewVIActivity extends BaseActivity implements View.OnClickListener,
        androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {

    private TPNoScrollViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the page currently shown, starting at 0; dropping below 0 or passing the last index
     * ends the pager part of the flow.
     */
    private int currentPage;
    /**
     * Size of the list initPages built, including the modem check page where the mode adds it; add
     * and remove compare the current size with it to tell whether that page has been taken out.
     */
    private int pageCount;
    private TpMaterialDialog saveModeDialog;
    private OnboardingMode onboardingMode;
    private ConnectFragment networkSettingFragment;
    private ModemCheckFragment extraFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set in onDestroy so that showFragment skips its transaction, such as the one started by the
     * exit animation, once the activity is gone.
     */
    private boolean isActivityDestroyed;
    private String deviceModel;

    private TpMaterialDialog quitDialog = null;
    /**
     * Becomes true when the exit animation starts, so onBackPressed then shows the quit dialog
     * instead of paging back; finishFlow resets it.
     */
    private boolean isOnboardingDone;
    /**
     * Passed to the search fragment at the end of the flow; true when the last answer on the modem
     * page removed the check page.
     */
    private boolean isSkippingExtraPage = false;

    /**
     * goto previous screen
     */
    private void goToPreviousPage() {
        // Stepping back from page 0 makes the index -1, which closes the whole flow instead of
        // moving the pager.
        currentPage -= 1;
        if (currentPage == -1) {
            finishFlow();
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage, true);
            }
        }
    }

    /**
     * Remove optional extra page from flow
     */
    private void removeExtraPage() {
        isSkippingExtraPage = true;
        // Acts only while the list still has its initial size, so a second removal leaves the list
        // alone; in DSL modem mode the list never held the check page, so this reaches refresh.
        // The step to the next page runs in every case.
        if (fragments.size() == pageCount) {
            // Remove extra page from flow
            networkSettingFragment.setHasModem(false);
            if (fragments.contains(extraFragment)) {
                // A new list without the check page replaces the old one and gets a fresh adapter;
                // for the five page list this leaves prepare, modem, network and LED at indexes 0
                // to 3.
                List<Fragment> listCopy = new ArrayList<>();
                for (Fragment fragment : fragments) {
                    if (fragment == extraFragment) {
                        continue;
                    }
                    listCopy.add(fragment);
                }
                fragments = listCopy;

                pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
                if (viewPager != null) {
                    viewPager.setAdapter(pagerAdapter);
                }
            } else {
                pagerAdapter.refresh();
            }
        }
        // From the modem page at index 1 this moves to index 2, the network page, whether or not
        // the check page was removed.
        goToNextPage();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceModel = intent.getStringExtra("device");
            onboardingMode = (OnboardingMode) intent.getSerializableExtra("onboarding_mode");
        }
        isActivityDestroyed = false;
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);

        viewPager = findViewById(R.id.qs_view_pager);
        initPages();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        // In power save mode a notice is shown on top, and the pages still load.
        if (QuickSetupCommonUtils.isPowerSaveMode(this)) {
            showSaveModeDialog();
        }
    }

    private void initPages() {
        fragments = new ArrayList<>();
        // One shared listener advances the flow for every page except the modem page, which
        // instead decides whether the check page is kept.
        DebouncedClickListener nextClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                goToNextPage();
            }
        };
        PrepareDeviceFragment prepareDeviceFragment = PrepareDeviceFragment.newInstance(deviceModel, onboardingMode, nextClickListener);

        ModemPageFragment modemPageFragment = ModemPageFragment.newInstance(onboardingMode);
        modemPageFragment.setOnNextListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The clicked view's tag carries the choice: a Boolean true keeps or restores the
                // check page, and anything else, including no tag, removes it.
                if (view.getTag() instanceof Boolean && (Boolean) view.getTag()) {
                    addExtraPage();
                } else {
                    removeExtraPage();
                }
            }
        });

        networkSettingFragment = ConnectFragment.newInstance(deviceModel, onboardingMode, nextClickListener);

        extraFragment = new ModemCheckFragment();
        extraFragment.setOnNextListener(nextClickListener);

        LedStatusFragment ledStatusFragment = LedStatusFragment.newInstance(deviceModel, onboardingMode, nextClickListener);

        fragments.add(prepareDeviceFragment);

        // Mobile 5G and LTE get prepare, network, LED; DSL modem gets prepare, modem, network,
        // LED; every other mode also gets the check page before LED, for five pages.
        if (onboardingMode == OnboardingMode.MODE_MOBILE_5G ||
                onboardingMode == OnboardingMode.MODE_LTE) {
            fragments.add(networkSettingFragment);
        } else {
            if (onboardingMode != OnboardingMode.MODE_DSL_MODEM) {
                fragments.add(modemPageFragment);
                fragments.add(networkSettingFragment);
                fragments.add(extraFragment);
            } else {
                fragments.add(modemPageFragment);
                fragments.add(networkSettingFragment);
            }
        }

        // Add final page of flow
        fragments.add(ledStatusFragment);
        this.pageCount = fragments.size();
    }

    private void showFragment(Fragment fragment) {
        // The check on isActivityDestroyed stops the transaction once the activity is destroyed;
        // commitAllowingStateLoss lets the replace go through even after the activity's state
        // would have been saved.
        if (null == getSupportFragmentManager() || isActivityDestroyed) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.qs_main_container, fragment);
        ft.commitAllowingStateLoss();
    }

    private void goToNextPage() {
        currentPage += 1;
        // Once the index passes the last page, for example reaching 4 in a four page list, the
        // exit animation takes over from the pager.
        if (currentPage < fragments.size()) {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage, true);
            }
        } else {
            playExitAnimation();
        }
    }

    /**
     * Add optional extra page into flow.
     */
    private void addExtraPage() {
        isSkippingExtraPage = false;
        // Acts only after removeExtraPage shrank the list; while the list is still full, including
        // DSL modem mode where the page never existed, it just advances.
        if (fragments.size() != pageCount) {
            networkSettingFragment.setHasModem(true);
            if (!fragments.contains(extraFragment)) {
                // Copying keeps the order, and index 3 places the page right after the network
                // page, the slot initPages gave it.
                List<Fragment> listCopy = new ArrayList<>(fragments);
                listCopy.add(3, extraFragment); // Insert as the 4th page
                fragments = listCopy;
                pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
                if (viewPager != null) {
                    viewPager.setAdapter(pagerAdapter);
                }
            } else {
                pagerAdapter.refresh();
            }
        }
        goToNextPage();
    }

    private void showQuitDialog() {
        // Built on first use and reused for later back presses.
        if (quitDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
            builder.setMessage(getString(R.string.quicksetup_quit_message));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setNegativeTextRes(R.string.common_no);
            builder.setPositiveButtonRes(R.string.common_yes, v -> {
                // A yes is tracked as a user cancel before the flow closes.
                AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonUserCancel");
                finishFlow();
            });
            builder.setDividerVisible(false);
            quitDialog = builder.create();
        }
        quitDialog.show();
    }

    private void showSaveModeDialog() {
        if (saveModeDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
            builder.setMessage(getString(R.string.quicksetup_save_mode_off));
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setPositiveTextRes(R.string.common_ok);
            // Outside taps and back are both set not to cancel this notice.
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.setDividerVisible(false);
            saveModeDialog = builder.create();
        }
        saveModeDialog.show();
    }

    private void playExitAnimation() {
        // Disable TouchDelegate for ViewPager and disable screen swipe
        isOnboardingDone = true;
        if (viewPager != null) {
            viewPager.setTouchDelegate(null);
            viewPager.setClickable(false);
            viewPager.setEnabled(false);
        }
        // Fade out the pager, then show the search page
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(800);
        // Pager alpha falls from 1 to 0 over the 800 ms run; at a value of 0.5 the pager is half
        // transparent.
        animator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            if (null != viewPager) {
                viewPager.setAlpha(1.0f - animatedValue);
            }

            // Only a frame where the value has reached 1 clears the pager's views and swaps in the
            // search fragment, passing along whether the check page was skipped.
            if (animatedValue >= 1) {
                if (null != viewPager) {
                    viewPager.removeAllViewsInLayout();
                }
                showFragment(QuickSetupSearchNetworkFragment.newInstance(deviceModel, isSkippingExtraPage, onboardingMode));
            }
        });
        animator.start();
    }

    public void finishFlow() {
        isOnboardingDone = false;
        if (getSupportFragmentManager() != null) {
            try {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so with a null name every
                // back stack entry is popped; this can throw IllegalStateException once state is
                // saved.
                getSupportFragmentManager().popBackStack(null, 1);
            } catch (IllegalStateException e) {
                // Ignored; the activity is finished right after
            }
        }

        finish();
    }

    public void exitFlow() {
        finishFlow();
    }

    @Override
    public void onBackPressed() {
        // Before the pages end, back acts like the toolbar back icon; after the exit animation has
        // started, it asks whether to quit.
        if (isOnboardingDone) {
            showQuitDialog();
        } else {
            goToPreviousPage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            goToPreviousPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app start state reads 0, setup stops right after super, leaving no layout or
        // pages; onDestroy checks the same value to skip its cleanup.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_create_new_network_new_vi);
        initToolbar();
        initViews();
    }

    /**
     * super is not called, so no framework view or fragment state is written to the bundle either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        // The save mode dialog is dismissed and cleared, and the flag set below blocks
        // showFragment if the exit animation ends later.
        if (null != saveModeDialog) {
            saveModeDialog.dismiss();
            saveModeDialog = null;
        }
        isActivityDestroyed = true;
        QuickSetupCommonUtils.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenOnBoarding");
    }

}
