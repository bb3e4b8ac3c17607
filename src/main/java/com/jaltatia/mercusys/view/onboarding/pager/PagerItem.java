package com.jaltatia.mercusys.view.onboarding.pager;

/**
 * Marker for the items that a {@link ViewSwapper} can bind.
 */
public interface PagerItem {

}
