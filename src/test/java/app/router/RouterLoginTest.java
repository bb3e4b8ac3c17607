package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.network.type.OperationResult;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.router.RouterStandIn;

/**
 * Logging in to the router found on the network: discovery finds the router stand-in, its owner's
 * account login reaches it over SSH and its TMP link as a mesh, and the dashboard shows both units
 * of the stand-in's state; a wrong password on the single router's login page is refused with the
 * router's count of attempts left.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterLoginTest {
    private RouterStandInSupport router;

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void theOwnerReachesTheMeshItFindsAndTheDashboardShowsBothUnits() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();

        DashboardViewModel dashboard = new DashboardViewModel(RuntimeEnvironment.getApplication(),
                RouterStandInSupport.networks().getCurrentNetwork());
        // Watched as the dashboard page watches them: its units, and its page by the link's state.
        dashboard.getDeviceLiveData().observeForever(shown -> { });
        dashboard.getStateLiveData().observeForever(page -> { });
        RouterStandInSupport.until(() -> dashboard.getDeviceLiveData().getValue() instanceof MultiDeviceNetwork
                && ((MultiDeviceNetwork) dashboard.getDeviceLiveData().getValue()).getDevices().size() == 2);
        MultiDeviceNetwork shown = (MultiDeviceNetwork) dashboard.getDeviceLiveData().getValue();
        assertEquals(router.deviceId(), shown.getDevices().get(0).getDeviceId());
        // The network list names the mesh by the group name discovery gives ("SG9tZQ==" in the state).
        assertEquals("Home", shown.getMasterDevice().getGroupName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheAttemptsLeft() throws Exception {
        router = new RouterStandInSupport(false);
        LoginTMPResult result = router.logIn("wrong");
        assertFalse(result.isSuccess());
        assertEquals(-1410, result.getErrorCode());
        LoginErrResult attempts = result.getLoginErrResult();
        assertEquals(1, attempts.getFailedAttempts());
        assertEquals(4, attempts.getRemainAttempts());
        assertEquals(0, attempts.getLockedMinute());
    }

    @Test
    public void theOwnersLinkComesBackByItselfWhenTheRouterDropsIt() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        MeshNetworkRepository link = ViewModelProviders.get(RouterStandInSupport.networks().getCurrentNetwork(), MeshNetworkRepository.class);

        // The router drops the SSH session and is back on the same ports at once.
        router.router.stop();
        RouterStandIn again = RouterStandIn.start(router.state(), "127.0.0.1", router.router.sshPort(), router.router.tdpPort());
        try {
            RouterStandInSupport.until(() -> !link.isLoggedIn());
            RouterStandInSupport.until(link::isLoggedIn);
            assertTrue(link.getStatusLiveData().getValue() == OperationResult.CONNECTED);
        } finally {
            again.stop();
        }
    }
}
