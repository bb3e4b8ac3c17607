/*
 * Carries the optional device image resource that the applying page's inflate listener sets on
 * applying_device. It is built from a ContentViewModelBuilder. Its Parcelable pair writes and
 * reads a single int, so any copy restored from a parcel comes back with imageRes null.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.applying.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RouterApplyingPageContentViewModel implements ParcelableViewModel {
    public static final Parcelable.Creator CREATOR = new Creator();
    private Integer imageRes;

    public RouterApplyingPageContentViewModel() {
    }

    /**
     * Copies the builder's image resource once, so later builder changes do not reach this model.
     */
    public RouterApplyingPageContentViewModel(ContentViewModelBuilder contentViewModelBuilder) {
        this();
        Intrinsics.checkNotNullParameter(contentViewModelBuilder, "builder");
        imageRes = contentViewModelBuilder.getImageRes();
    }

    public final Integer getImageRes() {
        return imageRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only a presence marker is written; the fields are not parcelled.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator<RouterApplyingPageContentViewModel> {
        @Override
        public final RouterApplyingPageContentViewModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A zero marker restores null, and any non-zero marker yields a fresh model with every
            // field at its default.
            return parcel.readInt() != 0 ? new RouterApplyingPageContentViewModel() : null;
        }

        @Override
        public final RouterApplyingPageContentViewModel[] newArray(int size) {
            return new RouterApplyingPageContentViewModel[size];
        }
    }
}
