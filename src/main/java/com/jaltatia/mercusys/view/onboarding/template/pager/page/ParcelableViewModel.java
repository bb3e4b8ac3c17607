package com.jaltatia.mercusys.view.onboarding.template.pager.page;

import android.os.Parcelable;

import com.jaltatia.mercusys.view.onboarding.pager.PagerItem;

/**
 * Item model for a pager page that can be parcelled along with the page model.
 */
public interface ParcelableViewModel extends PagerItem, Parcelable {
}
