/*
 * Marker type for parcelable navigation payloads that DataWrapperHelper keeps unchanged.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data;

import android.os.Parcelable;

public interface DataWrapper extends Parcelable {

}
