/*
 * Exercises TCAccountRepository and the context's cloud provider against a CloudStandIn server
 * started fresh for each test. Each test builds a CloudContext with an empty account and a
 * CloudConfig pointing at that server. Accounts are made with registerAccount, and sessions with
 * the signIn helper, after which the current account holds the token later calls use. The push
 * test swaps the RxJava io scheduler for a trampoline and resets it in a finally block.
 */
package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cloud.common.CloudConfig;
import app.cloud.common.CloudException;
import app.core.cloud.model.AccountStatus;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.device.params.DeviceListPageParams;
import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;
import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.SubscribeItemBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCMessagePushRepository;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The cloud jobs through the app's account repository and its context's client, against the cloud
 * stand-in: a new user registers and logs in, reads and edits the account's info with the token of
 * the login, and lists the devices bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudAccountTest {
    private CloudStandIn cloud;
    private CloudContext context;
    private TCAccountRepository accounts;

    @Before
    public void startCloud() throws IOException {
        cloud = new CloudStandIn(0);
        cloud.start();
        // The account bean starts empty; tests replace it with setCurrentAccount before they log
        // in.
        context = new CloudContext(new TCAccountBean(), new CloudConfig(cloud.getUrl(), new AppInfo("RouterManager", "app", "uuid")));
        accounts = new TCAccountRepository(context);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void aNewUserRegistersAndLogsIn() {
        // An email no account has goes on to registration (RegisterViewModel), then counts as taken.
        assertEquals(-1, (int) accounts.checkAccountStatus("ana@example.com").blockingFirst());
        accounts.registerAccount("ana@example.com", "ana", "secret", "en_US", "DE", false).blockingAwait();
        assertEquals(AccountStatus.ACCOUNT_STATUS_NORMAL.getValue(), (int) accounts.checkAccountStatus("ana@example.com").blockingFirst());

        accounts.setCurrentAccount(new TCAccountBean("ana@example.com", "wrong"));
        // A wrong password fails the login with CloudException code -20601 and leaves the
        // repository signed out.
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false)
                .test().assertError(e -> ((CloudException) e).getErrorCode() == -20601);
        assertFalse(accounts.isLoggedIn());

        signIn();
        assertTrue(accounts.isLoggedIn());
        // The country code comes back from the cloud as it was given at registration.
        assertEquals("DE", accounts.getCurrentAccount().getCountryCode());
    }

    @Test
    public void theSignedInAccountReadsAndEditsItsInfoWithItsToken() {
        accounts.registerAccount("ana@example.com", "ana", "secret", "en_US", "DE", false).blockingAwait();
        signIn();
        accounts.updateRegion("SG").blockingAwait();
        // Clearing the local country code makes the next check show that the value is reloaded
        // from the cloud rather than kept locally.
        accounts.getCurrentAccount().setCountryCode(null);

        // checkLogin uses the stored token and refreshes the current account, which brings back
        // the region set above and the nickname from registration.
        assertTrue(accounts.checkLogin().blockingFirst());
        assertEquals("SG", accounts.getCurrentAccount().getCountryCode());
        assertEquals("ana", accounts.getCurrentAccount().getNickName());

        accounts.logout().blockingAwait();
        // After logout the same check answers false.
        assertFalse(accounts.checkLogin().blockingFirst());
    }

    @Test
    public void theSignedInAccountListsTheDevicesBoundToIt() throws IOException {
        accounts.registerAccount("ana@example.com", "ana", "secret", "en_US", "DE", false).blockingAwait();
        signIn();
        // The router of the account's network binds itself with the token the app hands it in setup.
        String bind = "{\"method\":\"bindDevice\",\"params\":{\"deviceId\":\"803F5D010203\",\"deviceType\":\"MER.MESH\"}}";
        // The bind call is posted raw, outside the app's client, with the account's token as a
        // query parameter.
        new OkHttpClient().newCall(new Request.Builder().url(cloud.getUrl() + "?token=" + accounts.getCurrentAccount().getToken())
                .post(RequestBody.create(MediaType.get("application/json"), bind)).build()).execute().close();

        // The list is read with the getDeviceListByPage method through the context's provider, on
        // the logged-in session.
        List<DeviceInfoResult> devices = context.getProvider().listDevicePages(new CloudParams<>("getDeviceListByPage",
                new DeviceListPageParams(null, 0, 300, Collections.emptyList()))).blockingFirst().getResult().getDeviceList();
        assertEquals(1, devices.size());
        assertEquals("803F5D010203", devices.get(0).getDeviceId());
        // The one bound router comes back with the id it sent and a role of 0.
        assertEquals(0, devices.get(0).getRole());
    }

    @Test
    public void aSubscriptionTheCloudMissedIsSentAgainAtTheNextSignIn() {
        accounts.registerAccount("ana@example.com", "ana", "secret", "en_US", "DE", false).blockingAwait();
        signIn();
        TCMessagePushRepository push = new TCMessagePushRepository(context);
        // With a trampoline as the io scheduler, the push calls finish on this thread before the
        // next line, so the assertions see settled state.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The network is lost while the user turns on a router's auto-update notices (0x80).
            context.getProvider().setServerUrl("http://127.0.0.1:1/");
            push.updateSubscribeList(Collections.singletonList("803F5D010203"),
                    Collections.singletonList(new SubscribeItemBean("803F5D010203", 0x80)));
            context.getProvider().setServerUrl(cloud.getUrl());
            assertNull(cloud.getSubscription("ana@example.com", "803F5D010203"));

            // refreshPush sends the subscription kept from the failed call, and the server then
            // holds the 0x80 flag as auto_upgrade for that device.
            push.refreshPush(); // as the next sign-in does (MeshNetworkManager.onAccountLogin)
            assertEquals("[\"auto_upgrade\"]", cloud.getSubscription("ana@example.com", "803F5D010203").toString());
        } finally {
            // Resetting the handler gives later tests the normal io scheduler again.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /**
     * Signs in with the registered password; the login must emit true, or the calling test fails
     * here.
     */
    private void signIn() {
        accounts.setCurrentAccount(new TCAccountBean("ana@example.com", "secret"));
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).test().assertValue(true);
    }
}
