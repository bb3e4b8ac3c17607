/*
 * Carries the content of an animated or tappable guide page: a Lottie animation file and its image
 * assets folder, a label string resource, and the navigation action reported when the modem image
 * is tapped. GuidePageViewHolder reads it while inflating content. Values come only from a
 * RouterPageContentBuilder. The parcel form stores just a presence marker, so a restored copy has
 * every field null.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RouterPageContentViewModel implements ParcelableViewModel {
    public static final Parcelable.Creator CREATOR = new Creator();
    private PageNavigationAction action;
    private String animationFile;
    private String imageFolder;
    private Integer iconRes;

    public RouterPageContentViewModel() {
    }

    /**
     * Mapping: animationFile from getTitle(), imageFolder from getDescription(), iconRes from
     * getPageIndex() and action from getNavigationAction().
     */
    public RouterPageContentViewModel(RouterPageContentBuilder routerPageContentBuilder) {
        this();
        Intrinsics.checkNotNullParameter(routerPageContentBuilder, "builder");
        animationFile = routerPageContentBuilder.getTitle();
        imageFolder = routerPageContentBuilder.getDescription();
        iconRes = routerPageContentBuilder.getPageIndex();
        action = routerPageContentBuilder.getNavigationAction();
    }

    /**
     * Used as the device label's string resource; when it is null the holder falls back to
     * working_mode_router.
     */
    public final Integer getIconRes() {
        return iconRes;
    }

    public final String getAnimationFile() {
        return animationFile;
    }

    public final String getImageFolder() { return imageFolder; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passed to PageActionListener.onAction when img_modem_about is tapped, and may be null.
     */
    public final PageNavigationAction getAction() {
        return action;
    }

    // Only a presence marker is written; the fields are not parcelled.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator<RouterPageContentViewModel> {
        @Override
        public final RouterPageContentViewModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A zero marker yields null; a non-zero marker yields an empty model whose animation
            // file, assets folder, label and action are all null.
            return parcel.readInt() != 0 ? new RouterPageContentViewModel() : null;
        }

        @Override
        public final RouterPageContentViewModel[] newArray(int size) {
            return new RouterPageContentViewModel[size];
        }
    }
}
