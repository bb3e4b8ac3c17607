/*
 * Describes one navigation request from a pager page: a NavigationType plus an optional payload,
 * made Parcelable so it can travel in bundles. Payloads pass through DataWrapperHelper: a String
 * is wrapped in PageStringData and comes back as a String from getData(), a DataWrapper is kept as
 * it is, and any other object becomes null. writeToParcel and the Parcel constructor must keep the
 * same order: type name first, then the wrapped data.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.DataWrapper;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.DataWrapperHelper;

public class PageNavigationAction implements Parcelable {
    private final NavigationType type;

    private final DataWrapper data;

    public static final Creator<PageNavigationAction> CREATOR = new Creator<PageNavigationAction>() {
        @Override
        public PageNavigationAction createFromParcel(Parcel in) {
            return new PageNavigationAction(in);
        }

        @Override
        public PageNavigationAction[] newArray(int size) {
            return new PageNavigationAction[size];
        }
    };

    public NavigationType getType() {
        return type;
    }

    /**
     * Returns Object, so callers cast to the type they expect; a String payload comes back as a
     * String, not as PageStringData.
     */
    public Object getData() {
        return DataWrapperHelper.unwrap(this.data);
    }

    protected PageNavigationAction(Parcel in) {
        // The type travels by enum name. An unknown name makes valueOf throw
        // IllegalArgumentException, and a null name makes it throw NullPointerException.
        type = NavigationType.valueOf(in.readString());
        // Uses this class's loader to resolve the concrete DataWrapper class. Data written as null
        // is read back as null.
        data = in.readParcelable(PageNavigationAction.class.getClassLoader());
    }

    /**
     * Use this constructor for actions with no payload, because the two-argument constructor needs
     * a non-null value.
     */
    public PageNavigationAction(NavigationType type) {
        this.type = type;
        this.data = null;
    }

    /**
     * Wrapping calls getClass on the value, so null data throws NullPointerException here.
     */
    public PageNavigationAction(NavigationType type, Object data) {
        this.type = type;
        this.data = DataWrapperHelper.wrap(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum name rather than its ordinal, so reordering the constants keeps existing
        // parcels readable.
        dest.writeString(type.name());
        dest.writeParcelable(data, flags);
    }

}
