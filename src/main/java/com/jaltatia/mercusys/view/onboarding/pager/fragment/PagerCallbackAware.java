package com.jaltatia.mercusys.view.onboarding.pager.fragment;

/**
 * Describes a fragment that can attach the corresponding callbacks.
 */
public interface PagerCallbackAware {

    /**
     * Sets the callbacks so that the fragment is able to communicate with its host.
     * @param pagerCallbacks impl
     */
    void setCallbacks(PagerCallbacks pagerCallbacks);
}
