/*
 * Gson fills regionList from the "region_list" key, and each CountryBean can travel through a
 * Parcel. Its CREATOR rebuilds a CountryBean with the Parcel constructor, which reads the same two
 * strings that writeToParcel writes. A change to the fields has to be made in both places.
 */
package com.jaltatia.mercusys.model.quicksetup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the DSL region list: each country's code and display name. The list stays null
 * when its key is absent.
 */
public class DslCountryBean {

    @SerializedName("region_list")
    private List<CountryBean> regionList;

    public List<CountryBean> getRegionList() {
        return regionList;
    }

    /**
     * With no SerializedName on its fields, Gson matches the JSON keys "country" and "name" to the
     * field names as they stand.
     */
    public static class CountryBean implements Parcelable {
        public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
            @Override
            public CountryBean createFromParcel(Parcel in) {
                return new CountryBean(in);
            }

            @Override
            public CountryBean[] newArray(int size) {
                return new CountryBean[size];
            }
        };

        private String country;

        private String name;

        /**
         * Reads country and then name, the order writeToParcel writes them; swapping either side
         * would put each value in the other field.
         */
        protected CountryBean(Parcel in) {
            country = in.readString();
            name = in.readString();
        }

        public String getCountry() {
            return country;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(country);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }
    }
}
