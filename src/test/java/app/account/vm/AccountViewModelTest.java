/*
 * Drives AccountViewModel on Robolectric against a CloudStandIn server that is started before each
 * test and stopped after it. The test points the app's preferences at that server and sets up
 * CloudContextManager. It then registers and logs in an account through TCAccountRepository, so
 * the view model works on a live session. The view model's results arrive through LiveData posted
 * to the main looper, so the test idles that looper while it polls for the account info, the
 * avatar upload result and the logout result.
 */
package app.account.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.core.cloud.repository.RepositoryFactory;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;

/**
 * The account screen against the cloud stand-in: the signed-in account's info (its nickname) is
 * read from the cloud, a new avatar is kept there and shown, and signing out ends the cloud session.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountViewModelTest {
    private CloudStandIn cloud;

    @Before
    public void startCloud() throws IOException {
        cloud = new CloudStandIn(0);
        cloud.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), and idles the main looper each time so
     * posted values land. It returns whatever value is there at the end, which is null if none
     * came, so the caller's assertion fails instead of the test hanging.
     */
    private static <T> T awaitValue(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void accountInfoIsReadAndSignOutEndsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is set before init so that the provider given to CloudContextManager finds the
        // local server's URL under its key.
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        CloudContextManager.init(new AppCloudContextProvider(app));
        CloudContext context = CloudContextManager.contextFor(new TCAccountBean("ana-account@example.com", "secret"));
        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        accounts.registerAccount("ana-account@example.com", "Ana", "secret", "en_US", "DE", false).blockingAwait();
        // Login uses the account registered just above, and blockingFirst waits for its first
        // result, so the session exists before the view model is made.
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).blockingFirst();
        AccountViewModel viewModel = new AccountViewModel(app);
        // The empty observer keeps the info LiveData active, so updates reach it while the test
        // reads it with getValue.
        viewModel.getAccountInfo().observeForever(account -> { });

        viewModel.loadAccountInfo();
        assertEquals("Ana", awaitValue(viewModel.getAccountInfo()).getNickName());

        // A new avatar goes to the cloud, and the account's info then shows it.
        viewModel.uploadAlbumPhoto(null, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // A code of -1 means the upload has not answered yet. The loop waits up to about 10 s for
        // the code to change, and the assertion below expects 0.
        for (int i = 0; i < 200 && viewModel.getAvatarUploadResult().getValue().getCode() == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, viewModel.getAvatarUploadResult().getValue().getCode());
        String avatarUrl = viewModel.getAccountInfo().getValue().getAvatarUrl();
        // The avatar URL in the refreshed info is fetched with a separate HTTP client; a non-empty
        // body shows that the image is stored on the server.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(avatarUrl).build()).execute()) {
            assertTrue(image.body().bytes().length > 0);
        }

        viewModel.logout();
        assertTrue(awaitValue(viewModel.getLogoutResult()));
        // This is checked on the repository as well, so the view model's true result must match a
        // session that really ended.
        assertFalse(accounts.isLoggedIn());
    }
}
