package com.jaltatia.mercusys.view.devicelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceDetailActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.MercusysDeviceListViewModel;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.RouterStandInSupport;
import app.router.Screens;
import app.ui.binding.LoginActivityBinding;

/**
 * The router found on the network, opened from the router list: with no password saved the login
 * asks for one (an empty one can't be sent), and the router's admin password logs in through the
 * router stand-in and opens the dashboard, whose overview lists the router and its clients. An
 * account's login on a phone that holds no password for the account's router opens the router list
 * (code 14) with the account kept signed in, so after the router's login the list still shows the
 * router as the account's and its Unbind reaches the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginActivityTest {
    private RouterStandInSupport router;

    @Before
    public void startRouter() throws Exception {
        router = new RouterStandInSupport(false);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    private static void idle(DeviceLoginActivity activity, Class<?> until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (until.isInstance(shown) || shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
            Thread.sleep(25);
        }
    }

    @Test
    public void theRouterAsksForItsPasswordAndLogsIn() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceLoginActivity.class)
                .putExtra("DEVICE_ID", router.deviceId())
                .putExtra("DEVICE_NAME", "")
                .putExtra("DEVICE_MODEL", router.state().text("system", "device_model"))
                .putExtra("FACTORY_DEFAULT", false);
        DeviceLoginActivity activity = Robolectric.buildActivity(DeviceLoginActivity.class, open).setup().get();
        idle(activity, RouterPasswordFragment.class);

        assertFalse(activity.findViewById(R.id.primary_button).isEnabled());
        ((EditText) activity.findViewById(R.id.password_et)).setText("router-admin");
        activity.findViewById(R.id.primary_button).performClick();
        idle(activity, Void.class);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(router.deviceId(), RouterStandInSupport.networks().getCurrentNetwork().getState().getDevice().getDeviceId());
        // The dashboard's overview lists the router, the single router's one unit, and its clients.
        MainActivity main = Screens.open(MainActivity.class, next);
        RecyclerView units = main.findViewById(R.id.overview_unit_list);
        RecyclerView clients = main.findViewById(R.id.overview_device_list);
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 1 && clients.getAdapter().getItemCount() > 0);
        Screens.layOut(units);
        assertEquals("Home", ((TextView) units.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void anAccountWhoseBoundRouterThePhoneHasNoPasswordForOpensTheRouterList() throws Exception {
        String owner = router.signIn().getAccount().getCloudUserName();
        // The router bound to the account, as after its quick setup; the phone holds no password for it.
        router.cloud("bindDevice", "{\"deviceId\":\"" + router.deviceId() + "\",\"deviceType\":\"MER.ROUTER\",\"deviceMac\":\""
                + router.state().text("system", "mac") + "\",\"deviceModel\":\"" + router.state().text("system", "device_model")
                + "\",\"alias\":\"SG9tZQ==\"}");
        router.state().section("account").addProperty("owner", owner);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityBinding screen = LoginActivityBinding.bind(login.findViewById(R.id.login_ll));
        screen.accountEdit.setText(owner);
        screen.passwordEdit.setText("secret");
        screen.loginButton.performClick();
        RouterStandInSupport.until(() -> shadowOf(login).peekNextStartedActivity() != null);

        // The account's login reaches the router but not its admin (code 14): the router list opens,
        // with no way back (its toolbar hidden), and lists the router as the account's.
        MercusysDeviceListActivity networks = Screens.next(login, MercusysDeviceListActivity.class);
        assertEquals(View.INVISIBLE, networks.findViewById(R.id.toolbar).getVisibility());
        RecyclerView list = networks.findViewById(R.id.device_list_rv);
        // Listed at once from the login's devices; the page's own refresh (discovery and the cloud,
        // which refill the list and the networks) has ended too.
        MercusysDeviceListViewModel listed = new ViewModelProvider(networks).get(MercusysDeviceListViewModel.class);
        RouterStandInSupport.until(() -> list.getAdapter().getItemCount() == 2 && listed.getRefreshState().getValue() != null);
        Screens.layOut(list);
        assertEquals(networks.getString(R.string.cloud_devices),
                ((TextView) list.getChildAt(0).findViewById(R.id.device_status_tv)).getText().toString());
        // Its password is asked for on the router's login page.
        Screens.tap(list, 0);
        DeviceLoginActivity activity = Screens.next(networks, DeviceLoginActivity.class);
        idle(activity, RouterPasswordFragment.class);
        ((EditText) activity.findViewById(R.id.password_et)).setText("router-admin");
        activity.findViewById(R.id.primary_button).performClick();
        idle(activity, Void.class);
        MainActivity main = Screens.next(activity, MainActivity.class);

        // Still signed in to the account: from the side menu the router is listed as the account's,
        // and its Unbind reaches the cloud.
        main.findViewById(R.id.side_menu_network_cl).performClick();
        MercusysDeviceListActivity again = Screens.next(main, MercusysDeviceListActivity.class);
        RecyclerView rows = again.findViewById(R.id.device_list_rv);
        // Its refresh asks the cloud again, as the account is signed in.
        RouterStandInSupport.until(() -> {
            Screens.layOut(rows);
            return rows.getChildCount() == 2 && again.getString(R.string.cloud_devices).contentEquals(
                    ((TextView) rows.getChildAt(0).findViewById(R.id.device_status_tv)).getText());
        });
        rows.getChildAt(0).findViewById(R.id.help_iv).performClick();
        MercusysDeviceDetailActivity detail = Screens.next(again, MercusysDeviceDetailActivity.class);
        detail.findViewById(R.id.unbind_btn).performClick();
        Screens.tapDialog(R.id.btn_positive);
        RouterStandInSupport.until(detail::isFinishing);
        assertEquals(0, router.cloud("getDeviceListByPage", "{}").getAsJsonObject().getAsJsonArray("deviceList").size());
    }
}
