package com.jaltatia.mercusys.view.onboarding.pager.fragment;

import androidx.fragment.app.Fragment;

/**
 * Defines the events that happen while working with a pager, to notify its host.
 */
public interface PagerCallbacks {

    /**
     * Called if the user wants to go back, but there are no more pages to show in the pager.
     */
    void onBack();

    /**
     * Called if the user wants to skip the pager actions.
     */
    void onSkip();

    /**
     * Add {@code fragment} to the current pager. Called when a fragment is opened for a route.
     * @param fragment new {@link Fragment} that belongs to the pager
     * @param route resource identifier
     */
    void onFragmentOpened(Fragment fragment, String route);

    /**
     * Called when the user has terminated its workflow on the pager. This won't be triggered unless
     * there are no more pages in the pager.
     */
    void onFinish();
};
