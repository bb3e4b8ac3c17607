package com.jaltatia.mercusys.view.firmware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.device.features.NetworkStateBase;

import com.jaltatia.mercusys.view.firmware.v4.FirmwareV4Activity;

import java.util.Locale;

/**
 * Opens the firmware update screen of a network, and formats its countdown.
 */
public class FirmwareActivityLauncher {

    private FirmwareActivityLauncher() {
    }

    /**
     * The screen's view model works on the current network (see ViewModelFactory), so network
     * goes in no extra.
     */
    public static Intent getFirmwareIntent(Context context, NetworkStateBase network) {
        Intent intent = new Intent(context, FirmwareV4Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startFirmwareActivity(Context context, NetworkStateBase network) {
        context.startActivity(getFirmwareIntent(context, network));
    }

    /**
     * Seconds as minutes and seconds, e.g. 125 gives "02:05".
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
