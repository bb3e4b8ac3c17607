/*
 * Singleton that works out which fragment is on screen and reports each change to the registered
 * FragmentVisibilityListeners. registerFragmentCallbacks runs for each activity. It subscribes to
 * the activity's support FragmentManager, nested managers included, adds a back-stack listener and
 * scans the content view for ViewPagers. Created fragments and views add back-stack, pager and
 * layout listeners of their own. Resume, page selection, back-stack changes and a view turning
 * visible all end in setCurrentFragment, which owns the shared state: a weak reference to the
 * current fragment and the listener list.
 */
package app.analytics.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentTracker extends FragmentManager.FragmentLifecycleCallbacks {
    private static FragmentTracker instance;
    /**
     * Weak so a fragment that leaves the screen can be collected; once it is, listeners receive
     * null as the previous fragment.
     */
    private WeakReference<Fragment> visibleFragment = new WeakReference<>(null);//当前可见的fragment
    private final ArrayList<FragmentVisibilityListener> listeners = new ArrayList<>();

    /**
     * Each call adds a new observer to the view's tree; it runs once per fragment view created.
     */
    private void addLayoutListener(Fragment fragment, View view) {
        //监听view的可见性
        if (fragment != null && view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutVisibilityListener(view, fragment));
        }
    }

    /**
     * 注册Fragment的子FragmentManager回退栈变化监听来更新页面
     */
    private void registerChildFragmentListener(Fragment fragment) {
        // Runs from onFragmentCreated, so every created fragment gets a listener on its own child
        // manager.
        if (fragment == null) {
            return;
        }
        fragment.getChildFragmentManager().addOnBackStackChangedListener(new BackStackListener(fragment.getChildFragmentManager()));
    }

    private void registerActivityFragmentListener(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(activity.getSupportFragmentManager()));
    }

    /**
     * Depth-first walk: each ViewPager whose adapter is a FragmentPagerAdapter or
     * FragmentStatePagerAdapter gets a PagerPageListener, and the walk also descends into the
     * pager's own children. Views that are not ViewGroups end the recursion.
     */
    private void attachPagerListeners(View decor) {
        //递归查找ViewPager并添加page监听
        if (decor == null) {
            return;
        }
        if (decor instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decor;
            int count = group.getChildCount();
            for (int index = 0; index < count; index++) {
                View child = group.getChildAt(index);
                // A null child ends the loop, so later siblings in this group are not scanned.
                if (child == null) {
                    return;
                }
                if (child instanceof ViewPager) {
                    //找到ViewPager
                    ViewPager pager = (ViewPager) child;
                    if ((pager.getAdapter() instanceof FragmentPagerAdapter || pager.getAdapter() instanceof FragmentStatePagerAdapter)
                            && pager.getAdapter() != null) {
                        pager.addOnPageChangeListener(new PagerPageListener(pager));
                    }
                }
                attachPagerListeners(child);

            }
        }

    }

    public static FragmentTracker getInstance() {
        if (instance == null) {
            synchronized (FragmentTracker.class) {
                if (instance == null) {
                    instance = new FragmentTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Visible means not hidden, user-visible hint set and view present; null counts as not
     * visible.
     */
    private boolean isFragmentVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        return !fragment.isHidden() && fragment.getUserVisibleHint() && fragment.getView() != null;
    }

    /**
     * Skipped only when force is false and the new fragment is the same non-null object as the
     * current one. Each listener gets onFragmentShown(new) and then onFragmentChanged(old, new).
     * The reference is replaced after the loop, so old is still the previous fragment; null is
     * always passed on.
     */
    private void setCurrentFragment(Fragment currentFragment, boolean force) {
        if (!force && visibleFragment.get() != null && currentFragment != null && visibleFragment.get() == currentFragment) {
            //非强制更新条件下如果新的fragment和当前fragment相同则不触发事件
            return;
        }
        for (FragmentVisibilityListener listener : listeners) {
            listener.onFragmentShown(currentFragment);
            listener.onFragmentChanged(visibleFragment.get(), currentFragment);
        }
        visibleFragment = new WeakReference<>(currentFragment);
    }

    public void addListener(FragmentVisibilityListener listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so an equal listener is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterFragmentCallbacks(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
            manager.unregisterFragmentLifecycleCallbacks(this);
        }
    }

    public void removeListener(FragmentVisibilityListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        registerChildFragmentListener(f);
    }

    /**
     * Walks up from f through its parent fragments, and f is reported only if it and every
     * ancestor pass isFragmentVisible. Example: a resumed child inside a hidden parent fails at
     * the parent, so nothing is reported.
     */
    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        boolean visible = true;
        Fragment current = f;
        while (current != null) {
            if (!isFragmentVisible(current)) {
                visible = false;
                break;
            }
            current = current.getParentFragment();
        }
        if (visible) {
            setCurrentFragment(f, false);
        }
    }

    /**
     * Fragment layouts are also scanned for ViewPagers and get a visibility watcher.
     */
    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        attachPagerListeners(v);
        addLayoutListener(f, v);
    }

    /**
     * ActivityTracker calls this on activity creation; activities that are not FragmentActivity
     * are ignored. The true flag makes the callbacks fire for fragments in child managers as well.
     */
    public void registerFragmentCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
            manager.registerFragmentLifecycleCallbacks(this, true);
            registerActivityFragmentListener(fragmentActivity);
            //扫描
            if (activity.getWindow() == null) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            if (contentView != null) {
                // post runs the scan after the current main-thread work, by which point the
                // activity's onCreate may have filled the content view.
                contentView.post(() -> attachPagerListeners(contentView));
            }


        }
    }

    //Fragment对外屏的监听
    public interface FragmentVisibilityListener {
        void onFragmentShown(Fragment fragment);

        void onFragmentChanged(Fragment from, Fragment to);
    }

    /**
     * Keeps the visibility it last saw, starting from the value at construction, so only a real
     * change to VISIBLE triggers a report.
     */
    private class LayoutVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<Fragment> fragment;
        private WeakReference<View> view;
        private int visibility;

        public LayoutVisibilityListener(View view, Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
            this.view = new WeakReference<>(view);
            this.visibility = view.getVisibility();
        }

        /**
         * Reports each visible child, then recurses into it; hidden children are not descended.
         * Example: parent P, visible child C, visible grandchild G reports C, then G, so G ends up
         * current.
         */
        private void updateChildFragments(Fragment fragment) {
            if (fragment == null) {
                return;
            }
            FragmentManager manager = fragment.getChildFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            for (Fragment child : fragments) {
                if (isFragmentVisible(child)) {
                    setCurrentFragment(child, false);
                    updateChildFragments(child);
                }
            }
        }

        /**
         * Example: GONE to VISIBLE reports the fragment and then its visible descendants; VISIBLE
         * to GONE only stores the new value. Nothing happens once the view is collected.
         */
        @Override
        public void onGlobalLayout() {
            if (view.get() != null) {
                if (view.get().getVisibility() != visibility) {
                    visibility = view.get().getVisibility();
                    if (visibility == View.VISIBLE) {
                        setCurrentFragment(fragment.get(), false);//更新fragment
                        updateChildFragments(fragment.get());
                    }
                }
            }
        }
    }

    //ViewPager页面改变监听
    private class PagerPageListener implements ViewPager.OnPageChangeListener {
        /**
         * pager stays null with the adapter-only constructor, and onPageSelected then does
         * nothing.
         */
        private WeakReference<PagerAdapter> adapter;
        private WeakReference<ViewPager> pager = new WeakReference<>(null);

        public PagerPageListener(PagerAdapter adapter) {
            this.adapter = new WeakReference<>(adapter);
        }

        /**
         * Keeps the adapter the pager has at construction time.
         */
        public PagerPageListener(ViewPager pager) {
            this(pager.getAdapter());
            this.pager = new WeakReference<>(pager);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * instantiateItem gives the fragment the adapter holds for the selected position, and that
         * fragment is reported.
         */
        @Override
        public void onPageSelected(int position) {
            PagerAdapter pagerAdapter = adapter.get();
            ViewPager viewPager = pager.get();
            if (pagerAdapter != null && viewPager != null) {
                if (position >= pagerAdapter.getCount()) {
                    //避免数据变化时出现崩溃
                    return;
                }
                if (pagerAdapter instanceof FragmentPagerAdapter) {
                    FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) pagerAdapter;
                    setCurrentFragment((Fragment) fragmentPagerAdapter.instantiateItem(viewPager, position), false);
                } else if (pagerAdapter instanceof FragmentStatePagerAdapter) {
                    FragmentStatePagerAdapter fragmentStatePagerAdapter = (FragmentStatePagerAdapter) pagerAdapter;
                    setCurrentFragment((Fragment) fragmentStatePagerAdapter.instantiateItem(viewPager, position), false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    //Fragment回退栈监听，监听回退栈变化选取当前显示的fragment
    private class BackStackListener implements FragmentManager.OnBackStackChangedListener {
        private WeakReference<FragmentManager> fragmentManager;

        public BackStackListener(FragmentManager fragmentManager) {
            this.fragmentManager = new WeakReference<>(fragmentManager);
        }

        /**
         * Scans the manager's fragments from last to first and picks the first one with a view,
         * which is the latest added one that still has a view. An empty list, or no fragment with
         * a view, ends the call.
         */
        @Override
        public void onBackStackChanged() {
            //回退栈changed事件
            if (fragmentManager.get() != null) {
                FragmentManager manager = fragmentManager.get();
                Fragment visibleFragment = null;
                for (int index = manager.getFragments().size() - 1; index >= 0; index--) {
                    if (manager.getFragments().get(index) != null && manager.getFragments().get(index).getView() != null) {
                        visibleFragment = manager.getFragments().get(index);
                        break;
                    }
                }
                if (visibleFragment == null) {
                    return;
                }
                //与当前fragment不同且可见时更新fragment
                if (visibleFragment != FragmentTracker.this.visibleFragment.get() && isFragmentVisible(visibleFragment)) {
                    setCurrentFragment(visibleFragment, false);
                }

            }
        }
    }
}
