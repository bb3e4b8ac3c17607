/*
 * Holds a guide page's settings as GuidePageViewHolder reads them: resource ids for the image,
 * description, button text, title and link text, the layout to inflate, an optional content model
 * and the guide step. All values are copied in the constructor from a RouterGuidePageBuilder whose
 * getter names do not match the fields they fill, so the mapping there decides where each builder
 * value lands. The holder checks each int id with > 0, so 0 or less means absent. The parcel form
 * carries only a presence marker.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.mercusys.view.onboarding.router.e.guide.GuideStep;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RouterGuidePageViewModel implements ParcelableViewModel {
    public static final Parcelable.Creator CREATOR = new Creator();
    private RouterPageContentViewModel contentViewModel;
    /**
     * Exposed through getContentViewRes(), but not read by GuidePageViewHolder.
     */
    private int contentViewRes;
    /**
     * Starts empty rather than null, but the builder constructor replaces it with whatever
     * getSubtitle() returns.
     */
    private String descriptionText = "";
    private int descriptionRes;
    private int buttonTextRes;
    private int footerRes;
    private int imageRes;
    private int layoutRes;
    private GuideStep step;
    private int subtitleRes;

    public RouterGuidePageViewModel() {
    }

    /**
     * Mapping: imageRes from getPosition(), contentViewRes from getTotal(), footerRes from
     * getProgress(), descriptionRes from getIconRes(), buttonTextRes from getTitleRes(),
     * subtitleRes from getDescriptionRes(), layoutRes from getButtonRes(), contentViewModel from
     * getContent(), descriptionText from getSubtitle() and step from getButtons().
     */
    public RouterGuidePageViewModel(RouterGuidePageBuilder routerGuidePageBuilder) {
        this();
        Intrinsics.checkNotNullParameter(routerGuidePageBuilder, "builder");
        imageRes = routerGuidePageBuilder.getPosition();
        contentViewRes = routerGuidePageBuilder.getTotal();
        footerRes = routerGuidePageBuilder.getProgress();
        descriptionRes = routerGuidePageBuilder.getIconRes();
        buttonTextRes = routerGuidePageBuilder.getTitleRes();
        subtitleRes = routerGuidePageBuilder.getDescriptionRes();
        layoutRes = routerGuidePageBuilder.getButtonRes();
        contentViewModel = routerGuidePageBuilder.getContent();
        descriptionText = routerGuidePageBuilder.getSubtitle();
        step = routerGuidePageBuilder.getButtons();
    }

    public final int getImageRes() {
        return imageRes;
    }

    /**
     * The view holder handles a null step like PREPARE_HARDWARE.
     */
    public final GuideStep getStep() {
        return step;
    }

    public final int getDescriptionRes() {
        return descriptionRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getDescriptionText() { return descriptionText; }

    public final int getSubtitleRes() {
        return subtitleRes;
    }

    public final int getContentViewRes() {
        return contentViewRes;
    }

    public final int getButtonTextRes() {
        return buttonTextRes;
    }

    public final RouterPageContentViewModel getContentViewModel() {
        return contentViewModel;
    }

    public final int getFooterRes() {
        return footerRes;
    }

    /**
     * Must be positive, together with a non-null content model, for the holder to inflate content
     * instead of showing the plain image.
     */
    public final int getLayoutRes() {
        return layoutRes;
    }

    // Only a presence marker is written; the fields are not parcelled.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator<RouterGuidePageViewModel> {
        @Override
        public final RouterGuidePageViewModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A non-zero marker gives a model with every id 0, empty description text and null
            // step and content. The holder renders such a page with contentIv and the description
            // GONE and with the button, title and link text INVISIBLE.
            return parcel.readInt() != 0 ? new RouterGuidePageViewModel() : null;
        }

        @Override
        public final RouterGuidePageViewModel[] newArray(int size) {
            return new RouterGuidePageViewModel[size];
        }
    }
}
