/*
 * Lists device series, each with a name, a sort order and a title string resource, and resolves a
 * series from its name, with H, the only constant, as the default.
 */
package com.jaltatia.mercusys.view.onboarding.content;

import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.login.RegionCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum DeviceSeries {
    /**
     * Its getTitleRes override returns the same string as the base method.
     */
    H("H", 1) {
        @Override
        public int getTitleRes() {
            return R.string.quick_setup_category_h_series;
        }
    };

    private final String name;
    private final int order;

    DeviceSeries(String name, int order) {
        this.name = name;
        this.order = order;
    }

    /**
     * Exact, case-sensitive match on the series name; null, empty or unknown names give null.
     */
    @Nullable
    public static DeviceSeries findSeries(@Nullable String seriesName) {
        if (StringUtils.isEmpty(seriesName)) {
            return null;
        }

        for (DeviceSeries series : values()) {
            if (seriesName.equals(series.getName())) {
                return series;
            }
        }
        return null;
    }

    /**
     * Falls back to H whenever findSeries returns null.
     */
    public static DeviceSeries findSeriesOrDefault(String seriesName) {
        DeviceSeries result = findSeries(seriesName);
        return result != null ? result : DeviceSeries.H;
    }

    /**
     * values() returns a new array on each call, so sorting this list view leaves the enum's own
     * order untouched. Both comparators sort by ascending order.
     */
    public static List<DeviceSeries> listSeriesSorted(String region) {
        List<DeviceSeries> categories = Arrays.asList(DeviceSeries.values());
        Collections.sort(categories, RegionCode.US.getRegionCode().equals(region)
                ? (a, b) -> a.getOrder() - b.getOrder()
                : (a, b) -> a.order - b.order);
        return categories;
    }

    public String getName() {
        return name;
    }

    public int getTitleRes() {
        return R.string.quick_setup_category_h_series;
    }

    public int getOrder() {
        return order;
    }
}
