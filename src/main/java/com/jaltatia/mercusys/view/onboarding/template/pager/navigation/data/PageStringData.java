/*
 * Wraps a String payload so it can be parcelled. DataWrapperHelper creates it from strings and
 * unwraps it back to the text.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data;

import android.os.Parcel;

public class PageStringData implements DataWrapper {

    private final String text;

    public static final Creator<PageStringData> CREATOR = new Creator<PageStringData>() {
        @Override
        public PageStringData createFromParcel(Parcel source) {
            return new PageStringData(source);
        }

        @Override
        public PageStringData[] newArray(int size) {
            return new PageStringData[size];
        }
    };

    public String getText() {
        return this.text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the constructor below then reads it back as null.
        dest.writeString(this.text);
    }

    protected PageStringData(Parcel in) {
        this.text = in.readString();
    }

    public PageStringData(String text) {
        this.text = text;
    }

}
