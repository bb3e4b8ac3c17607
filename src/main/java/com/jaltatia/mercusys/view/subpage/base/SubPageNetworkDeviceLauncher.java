/*
 * Starts the client page for one client from any activity, putting the bean in the intent under
 * the page's own extra key.
 */
package com.jaltatia.mercusys.view.subpage.base;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.view.subpage.SubPageNetworkDeviceActivity;

/**
 * Opens the page of one client of the network.
 */
public final class SubPageNetworkDeviceLauncher {

    /**
     * No instances; launch is static.
     */
    private SubPageNetworkDeviceLauncher() {
    }

    public static void launch(Activity activity, ClientBean client) {
        Intent intent = new Intent(activity, SubPageNetworkDeviceActivity.class);
        intent.putExtra(SubPageNetworkDeviceActivity.EXTRA_CLIENT, client);
        activity.startActivity(intent);
    }
}
