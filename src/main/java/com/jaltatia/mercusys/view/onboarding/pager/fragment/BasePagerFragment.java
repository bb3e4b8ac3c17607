package com.jaltatia.mercusys.view.onboarding.pager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.state.GuideNavigationState;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.RequestCodeMap;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.PageNavigationData;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import app.log.AppLog;
import app.core.util.display.DisplayUtils;

/**
 * Base class of any view holding a pager to which we want to attach {@link ParcelableViewModel}s.
 * Belongs to the view.onboarding domain.
 *
 * Unlike {@link BasePagerPageFragment}, this fragment holds a {@link ViewPager} that holds
 * different pages.
 */
public abstract class BasePagerFragment<P extends PagerPageViewModel<Q>, Q extends ParcelableViewModel>
        extends BaseFragment implements PagerHost<P, Q>, PagerNavigation, ViewPager.OnPageChangeListener {

    /** Logcat tag */
    public static final String TAG = BasePagerFragment.class.getSimpleName();

    private ViewPager viewPager;
    private PagerFragmentAdapter<P, Q> adapter;

    @Nullable
    protected PagerCallbacks callbacks;

    /** Navigation history map that keeps and stores request codes. */
    private RequestCodeMap navigationHistory;

    protected PagerFragmentFactory<P, Q> factory;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The factory must exist before the adapter, which is built from it on the child fragment
        // manager.
        super.onCreate(savedInstanceState);
        this.factory = createFactory();

        navigationHistory = new RequestCodeMap();

        @NonNull FragmentManager fragmentManager = getChildFragmentManager();
        // The adapter is built here so that setupPager() in onViewCreated can use it.
        adapter = factory.createAdapter(getContext(), fragmentManager, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any layout from getLayoutId() must contain view_pager, back_action_iv and
        // root_constraint_layout, or setup fails with a null view.
        viewPager = view.findViewById(R.id.view_pager);

        setupPager();

        setupBackAction(view);
    }

    /**
     * Current layout to be inflated.
     */
    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_view_pager_container;
    }

    private void setupBackAction(@NonNull View view) {
        // back action
        ImageView backActionIv = view.findViewById(R.id.back_action_iv);
        if (shouldShowBackAction()) {
            backActionIv.setVisibility(View.VISIBLE);
            backActionIv.setOnClickListener(v -> goBack());
        } else {
            backActionIv.setVisibility(View.GONE);
        }

        // status bar margin
        ConstraintLayout rootLayout = view.findViewById(R.id.root_constraint_layout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Pins the back icon's top to the parent top (id 0) with a status bar height margin, so it
        // sits below the status bar.
        constraintSet.connect(backActionIv.getId(),
                ConstraintSet.TOP,
                0,
                ConstraintSet.TOP,
                DisplayUtils.getStatusBarHeight(requireContext()));
        constraintSet.applyTo(rootLayout);
    }

    /**
     * A back action will be shown by default. Subclasses may override this method and return
     * false in order to hide it.
     */
    protected boolean shouldShowBackAction() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean handleBack() {
        // On the first page, when the parent manager's back stack holds more than 1 entry, back is
        // left to the parent by returning false.
        if (viewPager.getCurrentItem() <= 0
                && getParentFragmentManager().getBackStackEntryCount() > 1) {
            return false;
        }

        // Delegate the back behavior to the pages
        BasePagerPageFragment<Q> currentFragment = currentPage();
        // The page gets the first chance to consume back before the pager moves.
        if (currentFragment != null && currentFragment.handleBack()) {
            AppLog.info(TAG, "onBackPressed handled by page");
            return true;
        }

        // Uses the recorded origin of a jump, else currentItem - 1; on page 0 this is -1, so
        // history is cleared and back falls through to super.
        int previousIndex = previousIndex();
        if (previousIndex >= 0) {
            viewPager.setCurrentItem(previousIndex, false);
            return true;
        }
        navigationHistory.clear();
        return super.handleBack();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCallbacks(PagerCallbacks pagerCallbacks) {
        callbacks = pagerCallbacks;
    }

    // -------- ViewPager listener methods

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // No-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageSelected(int position) {
        BasePagerPageFragment<Q> currentFragment = currentPage();
        // No page may be cached for the current item yet, and then the change is not forwarded.
        if (currentFragment == null) {
            return;
        }
        currentFragment.onPageChanged(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void navigateTo(PageNavigationData data) {
        int pageIndex = data.getPageIndex();
        int currentItem = viewPager.getCurrentItem();
        // Walks back through recorded jumps until at or below the target; with no record the walk
        // stops at the target.
        while (currentItem > pageIndex) {
            if (navigationHistory.contains(currentItem)) {
                currentItem = navigationHistory.remove(currentItem);
            } else {
                currentItem = pageIndex;
            }
        }
        // Only animated forward jumps are recorded. Example: an animated jump from page 1 to 4
        // stores 4 -> 1, so back from 4 returns to 1, not 3.
        if (currentItem < pageIndex && data.getAnimated()) {
            navigationHistory.put(pageIndex, currentItem);
        }
        viewPager.setCurrentItem(pageIndex, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openRoute(String route) {
        Fragment page = factory.createFragmentByRoute(getContext(), route);
        if (page != null) {
            addPage(page, route);
        }
    }

    @Override
    public void goNext() {
        int index = viewPager.getCurrentItem() + 1;
        // Moving past the last page finishes the pager instead of changing pages.
        if (index >= adapter.getCount()) {
            onLastPage();
        } else {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void onLastPage() {
        // Without callbacks the fragment leaves through popBackStackSafely() itself.
        if (callbacks != null) {
            callbacks.onFinish();
        } else {
            popBackStackSafely();
        }
    }

    @Override
    public void skip() {
        if (callbacks != null) {
            callbacks.onSkip();
        } else {
            popBackStackSafely();
        }
    }

    @Override
    public void goBack() {
        int previousIndex = previousIndex();
        if (previousIndex < 0) {
            navigationHistory.clear();
            requestBack();
            return;
        }
        viewPager.setCurrentItem(previousIndex, false);
    }

    // ------ Internal methods

    /**
     * Notifies the callbacks (if any) that the user wants to go back, otherwise handles the back
     * action locally.
     */
    public void requestBack() {
        // Without callbacks the back action is handled locally.
        if (callbacks != null) {
            callbacks.onBack();
        } else {
            handleBack();
        }
    }

    /**
     * Setups the pager configuration. Subclasses can override this method to perform any
     * setup.
     */
    public void setupPager() {
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * Add a new {@link Fragment} to the current pager by opening a new fragment.
     * @param page fragment we want to add to the stack
     * @param route route identifier requested
     */
    protected void addPage(Fragment page, String route) {
        // Routes are dropped while no callbacks are set.
        if (callbacks == null) {
            return;
        }
        // Callbacks are handed on before onFragmentOpened so the new fragment already has them.
        if (page instanceof PagerCallbackAware) {
            ((PagerCallbackAware) page).setCallbacks(callbacks);
        }
        callbacks.onFragmentOpened(page, route);
    }

    /**
     * Returns the position of the precedent page if there is any.
     */
    private int previousIndex() {
        final int currentItem = viewPager.getCurrentItem();
        return navigationHistory.contains(currentItem) ? navigationHistory.remove(currentItem) :
                currentItem - 1;
    }

    /**
     * Returns the current page.
     */
    @Nullable
    private BasePagerPageFragment<Q> currentPage() {
        try {
            // Null when the current position has no cached fragment. A page that is not a
            // BasePagerPageFragment is logged and also gives null.
            return (BasePagerPageFragment<Q>) adapter.getFragment(viewPager.getCurrentItem());
        } catch (ClassCastException e) {
            AppLog.logTaggedThrowable(TAG, e, "");
            return null;
        }
    }

    public void saveNavigationState(GuideNavigationState navigationState) {
        if (navigationState == null) {
            return;
        }
        // Saves the live history instance together with the index.
        navigationState.setPageIndex(viewPager.getCurrentItem());
        navigationState.setNavigation(navigationHistory);
    }

    public void restoreNavigationState(GuideNavigationState navigationState) {
        // A saved index beyond the current page count is ignored, and the history is kept as well.
        if (navigationState == null || navigationState.getPageIndex() >= adapter.getCount()) return;
        // The page is set before the history is replaced.
        viewPager.setCurrentItem(navigationState.getPageIndex(), false);
        navigationHistory = navigationState.getNavigation();
    }
}
