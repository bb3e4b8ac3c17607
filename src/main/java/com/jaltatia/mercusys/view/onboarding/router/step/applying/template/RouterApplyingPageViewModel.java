/*
 * Snapshot of an applying page's settings, read by ApplyingPageViewHolder.bindItem: the back icon
 * with its visibility and click listener, the bottom status as a resource or as text, the stub
 * layout and a nested content model. Values arrive only through the ApplyingPageBuilder
 * constructor; there are no setters. Parcelling round-trips only a presence marker, so a model
 * recreated from a parcel has every field null and visible true.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.applying.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RouterApplyingPageViewModel implements ParcelableViewModel {
    public static final Parcelable.Creator CREATOR = new Creator();
    private String bottomStatusText;
    private Integer bottomStatusRes;
    private View.OnClickListener clickListener;
    private Integer imageRes;
    /**
     * Only the no-argument path keeps this default; the builder constructor overwrites it with the
     * builder's value, which also defaults to true.
     */
    private boolean visible = true;
    private RouterApplyingPageContentViewModel contentViewModel;
    private Integer stubLayoutRes;

    public RouterApplyingPageViewModel() {
    }

    /**
     * Copies each builder field at construction, so the model keeps the values the builder held
     * when build() was called.
     */
    public RouterApplyingPageViewModel(ApplyingPageBuilder applyingPageBuilder) {
        this();
        Intrinsics.checkNotNullParameter(applyingPageBuilder, "builder");
        imageRes = applyingPageBuilder.getImageRes();
        clickListener = applyingPageBuilder.getClickListener();
        visible = applyingPageBuilder.isVisible();
        bottomStatusRes = applyingPageBuilder.getBottomStatusRes();
        stubLayoutRes = applyingPageBuilder.getStubLayoutRes();
        contentViewModel = applyingPageBuilder.getContentViewModel();
        bottomStatusText = applyingPageBuilder.getBottomStatusText();
    }

    public final String getBottomStatusText() { return bottomStatusText; }

    /**
     * When non-null, this takes precedence over getBottomStatusText() in the view holder.
     */
    public final Integer getBottomStatusRes() {
        return bottomStatusRes;
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final Integer getImageRes() {
        return imageRes;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final RouterApplyingPageContentViewModel getContentViewModel() {
        return contentViewModel;
    }

    /**
     * Null makes the view holder skip content inflation entirely.
     */
    public final Integer getStubLayoutRes() {
        return stubLayoutRes;
    }

    // Only a presence marker is written; the fields are not parcelled.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator<RouterApplyingPageViewModel> {
        @Override
        public final RouterApplyingPageViewModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads the marker written by writeToParcel: non-zero gives a default-constructed
            // model, and zero gives null.
            return parcel.readInt() != 0 ? new RouterApplyingPageViewModel() : null;
        }

        @Override
        public final RouterApplyingPageViewModel[] newArray(int size) {
            return new RouterApplyingPageViewModel[size];
        }
    }
}
