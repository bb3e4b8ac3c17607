package com.jaltatia.mercusys.model.quicksetup;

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

    public static class CountryBean {
        private String country;

        private String name;

        public String getCountry() {
            return country;
        }

        public String getName() {
            return name;
        }
    }
}
