/*
 * Checks that a filter level's categories_list, an array of one-key objects, is folded into a
 * single map from category name to FilterCategoryStatus.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol;

import static org.junit.Assert.assertEquals;

import app.common.model.enums.FilterCategoryStatus;

import com.google.gson.Gson;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelDetailBean;

import org.junit.Test;

import java.util.Map;

public class DefaultFilterLevelTest {
    @Test
    public void eachCategoryOfALevelIsBlockedOrAllowed() {
        Gson gson = new Gson();
        DefaultFilterLevelDetailBean level = gson.fromJson("{\"categories_list\":[{\"adult_content\":\"blocked\"},"
                + "{\"games\":\"allowed\"},{\"media\":\"unknown\"}]}", DefaultFilterLevelDetailBean.class);
        Map<String, FilterCategoryStatus> statuses = level.getCategoriesStatusMap();

        assertEquals(FilterCategoryStatus.BLOCKED, statuses.get("adult_content"));
        assertEquals(FilterCategoryStatus.ALLOWED, statuses.get("games"));
        // A status word with no matching constant keeps its key with a null value, which is why
        // the map still has three entries.
        assertEquals(null, statuses.get("media"));
        assertEquals(3, statuses.size());
    }
}
