/*
 * Payload for a jump navigation: the target page index and whether the move is animated, which
 * defaults to true. BasePagerPageFragment casts NAVIGATE_JUMP data to this type.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data;

import android.os.Parcel;

public class PageNavigationData implements DataWrapper {
    private final int pageIndex;

    /**
     * No setter exists, so only a value read from a parcel can change the default.
     */
    private boolean animated = true;

    public static final Creator<PageNavigationData> CREATOR = new Creator<PageNavigationData>() {
        public PageNavigationData createFromParcel(Parcel in) {
            return new PageNavigationData(in);
        }

        public PageNavigationData[] newArray(int size) {
            return new PageNavigationData[size];
        }
    };

    public int getPageIndex() {
        return pageIndex;
    }


    public boolean getAnimated() {
        return animated;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        // The flag is written as an int. For example, index 3 without animation writes 3 and then
        // 0, and the Parcel constructor must read the values in that same order.
        dest.writeInt(animated ? 1 : 0);
    }

    protected PageNavigationData(Parcel in) {
        pageIndex = in.readInt();
        // Any nonzero int reads back as true.
        animated = in.readInt() != 0;
    }

    public PageNavigationData(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
