package app.router;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.core.cloud.repository.RepositoryFactory;
import app.core.network.type.OperationResult;
import app.login.viewmodel.HelloCloudViewModel;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.util.DataCodec;
import app.tdp.DiscoveryClient;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltatia.mercusys.core.AppEnvironment;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import io.reactivex.observers.TestObserver;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudStandIn;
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
    private CloudStandIn cloud;

    /** The state's router as a single router (the type the password login page logs in to). */
    public RouterStandInSupport(boolean factoryMode) throws IOException {
        this(factoryMode, false);
    }

    /** mesh: the state's router as the mesh it is, which the app reaches through the cloud account. */
    public RouterStandInSupport(boolean factoryMode, boolean mesh) throws IOException {
        RouterState state = RouterState.load(null, factoryMode);
        if (!mesh) {
            state.section("system").addProperty("device_type", "MER.ROUTER");
            state.section("devices").getAsJsonArray("device_list")
                    .forEach(unit -> unit.getAsJsonObject().addProperty("device_type", "MER.ROUTER"));
        }
        router = RouterStandIn.start(state, "127.0.0.1", 0, 0);
        AppPreferences.getInstance().putString(DiscoveryClient.DISCOVERY_ADDRESS_KEY, "127.0.0.1:" + router.tdpPort());
        AppPreferences.getInstance().putString(TCProtocolRepository.INTERNET_CHECK_HOST_KEY, "127.0.0.1");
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

    /**
     * Signs in to a cloud account on the cloud stand-in that owns the router, as the app's account
     * login does (MeshNetworkManager.onAccountLogin: discovery, the account's devices, then the
     * owner's login to the mesh).
     */
    public void logInToMesh() throws IOException, InterruptedException {
        CloudContext context = signIn();
        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        // The router bound to the account, as after quick setup.
        cloud("bindDevice", "{\"deviceId\":\"" + deviceId() + "\",\"deviceType\":\"MER.MESH\"}");
        state().section("account").addProperty("owner", context.getAccount().getCloudUserName());
        state().section("account").addProperty("cloud_password", "secret");
        await(networks().onAccountLogin(RuntimeEnvironment.getApplication(), accounts.getCurrentAccount(),
                AppEnvironment.buildSdkConfig(), false)).assertNoErrors().assertValue(true);
        // With the cloud reachable the login answers at once and links to the router behind it;
        // the dashboard shows the network once that link is up.
        MeshNetworkRepository link = ViewModelProviders.get(networks().getCurrentNetwork(), MeshNetworkRepository.class);
        until(() -> link.getStatusLiveData().getValue() == OperationResult.CONNECTED);
    }

    /**
     * Signs a new owner in to a cloud account on a cloud stand-in, as the app's account login
     * does, with the router pointed at that cloud for its binding.
     */
    public CloudContext signIn() throws IOException, InterruptedException {
        cloud = new CloudStandIn(0);
        cloud.start();
        state().cloudAddress = cloud.getUrl();
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        CloudContextManager.init(new AppCloudContextProvider(RuntimeEnvironment.getApplication()));
        // A new owner each time: the app keeps one cloud context per account name for the process.
        String owner = "owner" + System.nanoTime() + "@example.com";
        CloudContext context = CloudContextManager.contextFor(new TCAccountBean(owner, "secret"));
        // The cloud greeted as at the app's start (WelcomeActivity's HelloCloudViewModel), so the
        // account's login finds it reachable.
        new HelloCloudViewModel(RuntimeEnvironment.getApplication()).startHelloCloudCheck();
        until(RepositoryFactory.get(context, TCProtocolRepository.class)::isCloudReachable);
        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        accounts.registerAccount(owner, "Owner", "secret", "en_US", "DE", false).blockingAwait();
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).blockingFirst();
        return context;
    }

    /** One call to the cloud stand-in with the signed-in account's token: its answer's result. */
    public JsonElement cloud(String method, String params) throws IOException {
        String call = "{\"method\":\"" + method + "\",\"params\":" + params + "}";
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(cloud.getUrl() + "?token=" + CloudContextManager.getActiveContext().getAccount().getToken())
                .post(RequestBody.create(MediaType.get("application/json"), call)).build()).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject().get("result");
        }
    }

    /** The app's main screen as it opens after the login: the dashboard. */
    public static MainActivity dashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * From the dashboard, the settings tab, then its item titled by titleRes (in the router grid or
     * the one below it) once listed: the page the item opened.
     */
    public static <A extends Activity> A fromSettings(int titleRes, Class<A> page) throws InterruptedException {
        MainActivity main = dashboard();
        ((BottomNavigationView) main.findViewById(R.id.no_iot_dashboard_bottom_bar)).setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        View[] item = new View[1];
        until(() -> (item[0] = settingsItem(main.findViewById(R.id.router_setting), main.getString(titleRes))) != null
                || (item[0] = settingsItem(main.findViewById(R.id.home_care_setting), main.getString(titleRes))) != null);
        item[0].performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Screens.next(main, page);
    }

    private static View settingsItem(RecyclerView grid, String title) {
        Screens.layOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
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

    /**
     * As a JUnit rule: before each test the single router logged in to with its admin password, or
     * the mesh by its owner's account (logInToMesh); stopped after.
     */
    public static final class Login extends ExternalResource {
        private final boolean mesh;
        public RouterStandInSupport router;

        public Login(boolean mesh) {
            this.mesh = mesh;
        }

        @Override
        protected void before() throws Throwable {
            router = new RouterStandInSupport(false, mesh);
            if (mesh) {
                router.logInToMesh();
            } else {
                router.logIn("router-admin");
            }
        }

        @Override
        protected void after() {
            try {
                router.stop();
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Stops the stand-in; a screen that entered the router's network leaves none current, no saved
     * router password and no running timer, for later tests.
     */
    public void stop() throws IOException, ReflectiveOperationException {
        router.stop();
        // The screens' timers (the overview's refresh every 20 s, its speed polling) end with the
        // test rather than reaching the next test's network.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        // The phone forgets the password its login saved, as a phone new to the router would be.
        AppPreferences.getInstance().savePassword(DataCodec.md5Hex(deviceId()), "");
        Field current = MeshNetworkManager.class.getDeclaredField("currentNetwork");
        current.setAccessible(true);
        current.set(networks(), null);
        if (cloud != null) {
            cloud.stop();
            // Signed out again for the tests after this one (the account's context is process-wide).
            AppPreferences.getInstance().clearLoginCredentials();
            Field context = CloudContextManager.class.getDeclaredField("currentContext");
            context.setAccessible(true);
            Field instance = CloudContextManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            context.set(instance.get(null), null);
        }
    }
}
