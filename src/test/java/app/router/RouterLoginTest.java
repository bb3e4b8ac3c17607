package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in to the router found on the network: discovery finds the router stand-in, the app
 * logs in over SSH and its TMP link, and the dashboard shows the router of the stand-in's state; a
 * wrong password is refused with the router's count of attempts left.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterLoginTest {
    private RouterStandInSupport router;

    @Before
    public void startRouter() throws Exception {
        router = new RouterStandInSupport(false);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void theAppLogsInToTheRouterItFindsAndTheDashboardShowsIt() throws Exception {
        LoginTMPResult result = router.logIn("router-admin");
        assertTrue("login " + result.getErrorCode(), result.isSuccess());

        DashboardViewModel dashboard = new DashboardViewModel(RuntimeEnvironment.getApplication(),
                RouterStandInSupport.networks().getCurrentNetwork());
        dashboard.getDeviceLiveData().observeForever(shown -> { });
        shadowOf(Looper.getMainLooper()).idle();
        DeviceComponent shown = dashboard.getDeviceLiveData().getValue();
        assertEquals(router.deviceId(), shown.getDevice().getDeviceId());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheAttemptsLeft() throws Exception {
        LoginTMPResult result = router.logIn("wrong");
        assertFalse(result.isSuccess());
        assertEquals(-1410, result.getErrorCode());
        LoginErrResult attempts = result.getLoginErrResult();
        assertEquals(1, attempts.getFailedAttempts());
        assertEquals(4, attempts.getRemainAttempts());
        assertEquals(0, attempts.getLockedMinute());
    }
}
