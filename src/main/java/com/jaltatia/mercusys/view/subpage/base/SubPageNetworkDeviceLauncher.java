package com.jaltatia.mercusys.view.subpage.base;

import android.app.Activity;

import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

/**
 * Opens the page of one client of the network: its name (stored Base64-encoded), MAC and IP.
 */
public final class SubPageNetworkDeviceLauncher {

    private SubPageNetworkDeviceLauncher() {
    }

    public static void launch(Activity activity, ClientBean client) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(activity);
        builder.setTitle(DataCodec.base64Decode(client.getName()));
        builder.setMessage(activity.getString(R.string.subpage_network_device_info, client.getMac(), client.getIp()));
        builder.setPositiveTextRes(R.string.common_ok);
        builder.showDialog();
    }
}
