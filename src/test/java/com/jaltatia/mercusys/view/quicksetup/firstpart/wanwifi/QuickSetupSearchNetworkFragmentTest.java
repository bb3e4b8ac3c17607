package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DevicePlaceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NoBluetoothFragment;
import com.mercusys.halo.R;

import app.router.BleUnit;
import app.router.RouterStandInSupport;
import core.common.data.model.OnboardingMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The quick setup's search page: its start, up to the step it shows first; with Bluetooth on, reached
 * through the pages before it, finding the new unit (a factory-new stand-in), negotiating with it
 * and, its place chosen, running the internet test on to the connection-type page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSetupSearchNetworkFragmentTest {
    private RouterStandInSupport unit;
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** Destroys the pages so the search page leaves the (process-wide) event bus; then stops the unit. */
    @After
    public void stopUnit() throws Exception {
        for (ActivityController<?> controller : built) {
            controller.pause().stop().destroy();
        }
        if (unit != null) {
            unit.stop();
        }
    }

    @Test
    public void theSearchPageStartsAndAsksForBluetoothWhenItIsOff() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        built.add(controller);
        FragmentActivity activity = controller.get();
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

    @Test
    public void withBluetoothOnTheSearchPageFindsTheNewUnitAndAsksForItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The host's part: the new unit (a factory-new stand-in) in Bluetooth range.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice near = adapter.getRemoteDevice("80:CE:62:00:A1:B2");
        unit = new RouterStandInSupport(true);
        BleUnit.serve(near, unit.router);

        Intent intent = new Intent(app, CreateNewNetworkNewVIActivity.class)
                .putExtra("device", DeviceModel.getDefaultModelName()).putExtra("onboarding_mode", OnboardingMode.MODE_ROUTER);
        ActivityController<CreateNewNetworkNewVIActivity> controller =
                Robolectric.buildActivity(CreateNewNetworkNewVIActivity.class, intent).setup();
        built.add(controller);
        CreateNewNetworkNewVIActivity create = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Through the pages before it (prepare, modem, connect, modem check, LED) to the search page.
        ViewPager pages = create.findViewById(R.id.qs_view_pager);
        while (create.getSupportFragmentManager().findFragmentById(R.id.qs_main_container) == null) {
            Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
            page.getView().findViewById(R.id.quicksetup_create_new_network_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        create.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        RouterStandInSupport.until(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(near, -40, new byte[0]);
        // Negotiated with the unit, the page moves on from the search to the unit's placement list.
        RouterStandInSupport.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return create.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof DevicePlaceFragment;
        });
        assertEquals("router", unit.state().section("quick_setup").get("mode").getAsString());
        // A place chosen, the internet test flashes the arrow line (a bitmap its size); Bluetooth still
        // on and the unit's session live, the unit found online, the page offers its connection type
        // (dynamic IP, ready to connect).
        ListView places = create.findViewById(R.id.device_place_list);
        places.performItemClick(places.getAdapter().getView(2, null, places), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View search = create.getSupportFragmentManager().findFragmentById(R.id.qs_main_container).getView();
        assertTrue(((ImageView) search.findViewById(R.id.arrow_line)).getDrawable() instanceof BitmapDrawable);
        Fragment next = create.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(String.valueOf(next), next instanceof IpSettingFragment);
        assertTrue(next.getView().findViewById(R.id.btn_bottom).isEnabled());
    }
}
