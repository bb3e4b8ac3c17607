/*
 * Turns each element of a JSON array into a NewMonthlyReportBean, keeping array order, using one
 * Gson from GsonProvider.createGson; a null array yields an empty list, and Gson parse errors are
 * not caught here.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty;

import app.setup.GsonProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class MonthlyReportTransformUtil {
    public static List<NewMonthlyReportBean> parseMonthlyData(JsonArray content) {
        List<NewMonthlyReportBean> beans = new ArrayList<>();
        if (content != null) {
            Gson gson = GsonProvider.createGson();
            for (JsonElement element : content) {
                // A JSON null entry becomes a null item in the list.
                NewMonthlyReportBean bean = gson.fromJson(element, NewMonthlyReportBean.class);
                beans.add(bean);
            }
        }
        return beans;
    }
}
