/*
 * Collects Wi-Fi scan results when the platform broadcasts that a scan has finished, and copies
 * them into a list that callers read through getResults. Register it with the filter from
 * createScanFilter. Each matching broadcast clears the scanning flag on the TPWifiManager
 * singleton before the results are fetched.
 */
package com.jaltatia.libtpwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class TPWifiScanReceiver extends BroadcastReceiver {
    private List<ScanResult> results = new ArrayList<>();

    public static IntentFilter createScanFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        return filter;
    }

    /**
     * Returns the receiver's own list object, which the next broadcast clears and refills.
     */
    public List<ScanResult> getResults() {
        return results;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            WifiManager wifiManager = TPWifiManager.getInstance().getWifiManager();
            // Clearing first means a null, empty or failing fetch leaves no stale results behind.
            results.clear();
            TPWifiManager.getInstance().setScanning(false);
            try {
                List<ScanResult> list = wifiManager.getScanResults();
                if (list != null && list.size() > 0) {
                    results.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
