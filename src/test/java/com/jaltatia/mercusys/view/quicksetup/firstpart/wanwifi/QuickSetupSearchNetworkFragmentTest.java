package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.mercusys.halo.R;

import core.common.data.model.OnboardingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The quick setup's search page: its start, up to the step it shows first. */
@RunWith(RobolectricTestRunner.class)
public class QuickSetupSearchNetworkFragmentTest {

    @Test
    public void theSearchPageStartsAndAsksForBluetoothWhenItIsOff() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                QuickSetupSearchNetworkFragment.newInstance("Halo H30G", false, OnboardingMode.MODE_ROUTER)).commitNow();

        // The first layout pass sizes the progress wheels; the ring then sweeps in and the page checks Bluetooth.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NoBluetoothFragment);
    }
}
