/*
 * Turns a client's type string and link list into UI resources: drawable ids for several icon
 * styles, a localized type label, and a connection text. The four type mappings switch on the same
 * eight strings and fall back when the input is null or unrecognised, but their fallbacks differ.
 * The large icon falls back to the phone drawable, while the circle icons and the label fall back
 * to "other". getConnectionTypeText is separate: it builds a band description from the LinkType
 * list and can return null.
 */
package com.jaltatia.mercusys.model.subpage;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.core.network.model.LinkType;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.LinkedDeviceBean;

import java.util.List;

public class ClientDisplayUtils {

    @DrawableRes
    public static int getClientTypeHighlightIcon(String clientType) {
        // Null is checked first because switching on a null String throws NullPointerException.
        if(null==clientType){
            return R.mipmap.ic_client_circle_other_highlight;
        }
        switch (clientType) {
            case "phone":
                return R.mipmap.ic_client_circle_phone_highlight;
            case "tablet":
                return R.mipmap.ic_client_circle_tablet_highlight;
            case "entertainment":
                return R.mipmap.ic_client_circle_entertainment_highlight;
            case "printer":
                return R.mipmap.ic_client_circle_printer_highlight;
            case "iot_device":
                return R.mipmap.ic_client_circle_iotdevices_highlight;
            case "pc":
                return R.mipmap.ic_client_circle_pc_highlight;
            case "laptop":
                return R.mipmap.ic_client_circle_laptop_highlight;
            // Returns the same drawable as the default branch, so "other" and any unrecognised
            // string look the same.
            case "other":
                return R.mipmap.ic_client_circle_other_highlight;
            default:
                return R.mipmap.ic_client_circle_other_highlight;
        }
    }

    @DrawableRes
    public static int getClientLargeIcon(ClientBean client) {
        if(null==client){
            return R.mipmap.ic_client_phone_large_primary;
        }

        String clientType=client.getClient_type();
        if(null==clientType){
            return R.mipmap.ic_client_phone_large_primary;
        }
        switch (clientType) {
            case "phone":
                return R.mipmap.ic_client_phone_large_primary;
            case "tablet":
                return R.mipmap.ic_client_tablet_large_primary;
            case "entertainment":
                return R.mipmap.ic_client_entertainment_large_primary;
            case "printer":
                return R.mipmap.ic_client_printer_large_primary;
            case "iot_device":
                return R.mipmap.ic_client_iotdevices_primary;
            case "pc":
                return R.mipmap.ic_client_pc_large_primary;
            case "laptop":
                return R.mipmap.ic_client_laptop_large_primary;
            case "other":
                return R.mipmap.ic_client_other_large_primary;
            default:
                return R.mipmap.ic_client_phone_large_primary;
        }
    }


    @DrawableRes
    public static int getClientInverseIcon(ClientBean client) {
        if(null==client){
            return R.mipmap.ic_client_circle_other_inverse;
        }

        String clientType=client.getClient_type();
        if(null==clientType){
            return R.mipmap.ic_client_circle_other_inverse;
        }

        switch (clientType) {
            case "phone":
                return R.mipmap.ic_client_circle_phone_inverse;
            case "tablet":
                return R.mipmap.ic_client_circle_tablet_inverse;
            case "entertainment":
                return R.mipmap.ic_client_circle_entertainment_inverse;
            case "printer":
                return R.mipmap.ic_client_circle_printer_inverse;
            case "iot_device":
                return R.mipmap.ic_client_circle_iotdevices_inverse;
            case "pc":
                return R.mipmap.ic_client_circle_pc_inverse;
            case "laptop":
                return R.mipmap.ic_client_circle_laptop_inverse;
            case "other":
                return R.mipmap.ic_client_circle_other_inverse;
            default:
                return R.mipmap.ic_client_circle_other_inverse;
        }
    }

    @DrawableRes
    public static int getClientTransIcon(ClientBean client) {
        if(null==client){
            return R.mipmap.ic_client_circle_other_trans;
        }

        String clientType=client.getClient_type();
        if(null==clientType){
            return R.mipmap.ic_client_circle_other_trans;
        }
        switch (clientType) {
            case "phone":
                return R.mipmap.ic_client_circle_phone_trans;
            case "tablet":
                return R.mipmap.ic_client_circle_tablet_trans;
            case "entertainment":
                return R.mipmap.ic_client_circle_entertainment_trans;
            case "printer":
                return R.mipmap.ic_client_circle_printer_trans;
            case "iot_device":
                return R.mipmap.ic_client_circle_iotdevices_inverse;
            case "pc":
                return R.mipmap.ic_client_circle_pc_trans;
            case "laptop":
                return R.mipmap.ic_client_circle_laptop_trans;
            case "other":
                return R.mipmap.ic_client_circle_other_trans;
            default:
                return R.mipmap.ic_client_circle_other_trans;
        }
    }

    /**
     * context must be non-null, since every branch calls getString on it, including the null-type
     * branch.
     */
    public static String getClientTypeLabel(Context context, String clientType) {
        if(null==clientType){
            return context.getString(R.string.client_type_other);
        }

        switch (clientType) {
            case "phone":
                return context.getString(R.string.client_type_phone);
            case "tablet":
                return context.getString(R.string.client_type_tablet);
            case "entertainment":
                return context.getString(R.string.client_type_entertainment);
            case "printer":
                return context.getString(R.string.client_type_printer);
            case "iot_device":
                return context.getString(R.string.client_type_iot_device);
            case "pc":
                return context.getString(R.string.client_type_pc);
            case "laptop":
                return context.getString(R.string.client_type_laptop);
            case "other":
                return context.getString(R.string.client_type_other);
            default:
                return context.getString(R.string.client_type_other);
        }
    }

    @Nullable
    public static String getConnectionTypeText(Context context, LinkedDeviceBean clientModel) {
        if (clientModel == null || clientModel.getConnection_type() == null) {
            return null;
        }
        List<LinkType> connectionType = clientModel.getConnection_type();

        String text = null;
        // When BAND2_4 is present, its text always comes first, and any 5 band part is joined to
        // it through the wireless_band_multi format.
        if (connectionType.contains(LinkType.BAND2_4)) {

            String text_24 = context.getString(R.string.wireless_band_2_4);
            // With both split 5 bands, the format is nested. The inner call joins 5_1 and 5_2, and
            // the outer call joins that result to the 2.4 text. For example, [BAND2_4, BAND5_1,
            // BAND5_2] gives multi(2.4, multi(5_1, 5_2)).
            if (connectionType.contains(LinkType.BAND5_1) && connectionType.contains(LinkType.BAND5_2)) {
                String text_51_and_52 = context.getString(R.string.wireless_band_multi,
                        context.getString(R.string.wireless_band_5_1),
                        context.getString(R.string.wireless_band_5_2));
                text = context.getString(R.string.wireless_band_multi, text_24, text_51_and_52);
            } else {
                // Plain BAND5, or only one of the split bands, collapses to the generic 5 label.
                // For example, [BAND2_4, BAND5_2] gives multi(2.4, 5).
                if (connectionType.contains(LinkType.BAND5) || connectionType.contains(LinkType.BAND5_1) || connectionType.contains(LinkType.BAND5_2)) {
                    String text_5 = context.getString(R.string.wireless_band_5);
                    text = context.getString(R.string.wireless_band_multi, text_24, text_5);
                } else {
                    text = text_24;
                }
            }
        } else {
            // Without BAND2_4, the same band rules apply with no 2.4 prefix.
            if (connectionType.contains(LinkType.BAND5_1) && connectionType.contains(LinkType.BAND5_2)) {
                text = context.getString(R.string.wireless_band_multi,
                        context.getString(R.string.wireless_band_5_1),
                        context.getString(R.string.wireless_band_5_2));
            } else {
                if (connectionType.contains(LinkType.BAND5) || connectionType.contains(LinkType.BAND5_1) || connectionType.contains(LinkType.BAND5_2)) {
                    text = context.getString(R.string.wireless_band_5);
                } else {
                    // Wired, Zigbee and Bluetooth are reported only when no wireless band matched,
                    // and in that priority. [WIRED, BLUETOOTH] reads as wired, and [BAND5, WIRED]
                    // reads only as the 5 band.
                    if (connectionType.contains(LinkType.WIRED)) {
                        text = context.getString(R.string.sub_page_iot_detail_connect_type_wired);
                    } else if (connectionType.contains(LinkType.ZIGBEE)) {
                        text = context.getString(R.string.sub_page_iot_detail_connect_type_zigbee);
                    } else if (connectionType.contains(LinkType.BLUETOOTH)) {
                        text = context.getString(R.string.sub_page_iot_detail_connect_type_bluetooth);
                    }
                }
            }
        }
        // An empty list reaches here with text still null.
        return text;
    }
}
