package app.router;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.tdp.DiscoveryClient;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.router.RouterStandIn;
import standin.router.RouterState;

/**
 * The router stand-in started in the test on free loopback ports, with the app's discovery pointed
 * at it by the router_discovery_address setting and the phone on Wi-Fi; logs the app in to it as
 * the router login page does (MeshNetworkManager.loginWithToken: discovery, then
 * MeshNetworkRepository's login over TmpConnectionManager, TmpClient and SSH).
 */
public final class RouterStandInSupport {
    public final RouterStandIn router;

    public RouterStandInSupport(boolean factoryMode) throws IOException {
        router = RouterStandIn.start(RouterState.load(null, factoryMode), "127.0.0.1", 0, 0);
        AppPreferences.getInstance().putString(DiscoveryClient.DISCOVERY_ADDRESS_KEY, "127.0.0.1:" + router.tdpPort());
        // As after the user's sign-in to a cloud account, which local logins wait for.
        AppPreferences.getInstance().setHaveLoginCloudAccount(true);
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On Wi-Fi, with no network of Robolectric's to bind sockets to (its bound sockets can't
        // connect), so the app's sockets go out plainly to the stand-in.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (Network network : connectivity.getAllNetworks()) {
            shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
        }
    }

    public RouterState state() {
        return router.state();
    }

    /** The router's device id, as discovery gives it to the login page. */
    public String deviceId() {
        return state().text("system", "device_id");
    }

    public static MeshNetworkManager networks() {
        return RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    /** Logs in with password as the router login page does. */
    public LoginTMPResult logIn(String password) throws InterruptedException {
        return await(networks().loginWithToken(RuntimeEnvironment.getApplication(), deviceId(), null, password))
                .assertNoErrors().assertComplete().values().get(0);
    }

    /** Runs the main looper until the stream ends (answers are delivered on the main thread). */
    public static <T> TestObserver<T> await(Observable<T> stream) throws InterruptedException {
        TestObserver<T> observer = stream.test();
        for (int i = 0; i < 3000 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    /**
     * Runs the main looper, its clock going with this machine's, until done holds (screens show
     * answers through LiveData and poll on delays); fails after 10 s.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stops the stand-in; a screen that entered the router's network leaves none current for later tests. */
    public void stop() throws IOException, ReflectiveOperationException {
        router.stop();
        Field current = MeshNetworkManager.class.getDeclaredField("currentNetwork");
        current.setAccessible(true);
        current.set(networks(), null);
    }
}
