package com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerNavigation;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import java.util.List;

/**
 * Simple implementation of our {@link FragmentStatePagerAdapter} responsible for managing our pages.
 *
 * @param <T> model that helps to instantiate the corresponding {@link Fragment}
 */
public abstract class PagerFragmentAdapter<T extends PagerPageViewModel<R>, R extends ParcelableViewModel> extends FragmentStatePagerAdapter {

    /** Fragment manager associated to the adapter. */
    private final FragmentManager fragmentManager;

    /** Instantiated {@link Fragment}s of this adapter */
    private final SparseArray<Fragment> fragments;

    /** Factory that will instantiate the {@link Fragment}s */
    private final PagerFragmentFactory<T, R> factory;

    /** Navigation handed to each page */
    private final PagerNavigation navigator;

    /** Currently loaded pages on the adapter */
    @Nullable
    private final List<T> pages;

    public PagerFragmentAdapter(Context context,
                                FragmentManager fragmentManager,
                                PagerFragmentFactory<T, R> factory,
                                PagerNavigation navigator) {
        // Only the visible page reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Live fragments by position, filled in instantiateItem and cleared in destroyItem.
        this.fragments = new SparseArray<>();
        this.fragmentManager = fragmentManager;
        this.factory = factory;
        this.navigator = navigator;
        // May return null; getCount() then reports 0 pages.
        this.pages = factory.loadPages(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super so getFragment() never returns a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Cached from what super returns, so the map holds the instance actually attached.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Only reached for positions below getCount(), so pages is not null here.
        final T model = pages.get(position);
        final BasePagerPageFragment<R> page = factory.createPage(fragmentManager, model);
        // Navigation is set before the model is loaded, so the page can navigate while handling
        // it.
        page.setCallbacks(navigator);
        page.onModelLoaded(model);
        return page;
    }

    /**
     * Returns the fragment at {@code position}.
     * @param position position of the fragment to obtain.
     * @return the {@link Fragment} fragment at {@code position}.
     */
    public Fragment getFragment(int position) {
        // Null for positions not instantiated or already destroyed.
        return fragments.get(position);
    }
}
