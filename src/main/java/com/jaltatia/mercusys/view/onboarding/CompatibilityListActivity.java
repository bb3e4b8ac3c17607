/*
 * Builds three groups keyed halo, ro and re, each created empty, and hands them to
 * CompatibilityAdapter. The LinkedHashMap keeps that insertion order for the adapter. Two public
 * helpers sit beside this: one returns the Wi-Fi gateway as text, the other opens a URL through
 * DisplayUtils.
 */
package com.jaltatia.mercusys.view.onboarding;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.util.display.DisplayUtils;
import app.model.pair.NamePair;
import ui.compatibility.CompatibilityAdapter;

/**
 * Lists the compatible devices by kind ("halo", "ro", "re"), each group with a link to its setup
 * page.
 */
public class CompatibilityListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility_list);
        setupToolbar(R.string.compatibility_list_title);

        Map<String, ArrayList<NamePair>> groups = new LinkedHashMap<>();
        groups.put("halo", new ArrayList<>());
        groups.put("ro", new ArrayList<>());
        groups.put("re", new ArrayList<>());
        RecyclerView list = findViewById(R.id.compatibility_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CompatibilityAdapter(this, groups));
    }

    /**
     * The gateway of the Wi-Fi network the phone is on, or "" when there is none.
     */
    public String getHostAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // No Wi-Fi service, no DHCP info and a zero gateway all return an empty string, so callers
        // always get text.
        if (info == null || info.gateway == 0) {
            return "";
        }
        // Formatter.formatIpAddress turns the packed int into dotted-quad text.
        return Formatter.formatIpAddress(info.gateway);
    }

    /**
     * Hands the URL to DisplayUtils.openUrl with whatever context the caller passes, which need
     * not be this activity.
     */
    public void openWebPage(Context context, String url) {
        DisplayUtils.openUrl(context, url);
    }
}
