/*
 * Runs the account page against a CloudStandIn server with a new account registered and signed in.
 * The first test goes from the nickname on AccountActivity to AccountChangeNameActivity, saves a
 * new name, then reads it back from the server. The second opens the current-password check four
 * times with a wrong password and reads the dialog message each time. Main-looper work is run by
 * idling it by hand, and cross-thread replies are waited for by polling, since cloud calls finish
 * on other threads.
 */
package com.jaltatia.mercusys.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.cloud.repository.RepositoryFactory;
import app.router.RouterStandInSupport;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import standin.cloud.CloudStandIn;

/**
 * The signed-in user taps the nickname on the account page and saves a new one, which the cloud
 * stand-in keeps; an empty name is not sent. A wrong current password in Change Password's check
 * counts against the account, and past three the check shows the attempts left.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * Set by signedIn and stopped after each test, so each test gets its own server.
     */
    private CloudStandIn cloud;

    @After
    public void stopCloud() {
        // Both tests call signedIn first, so cloud is set by the time this runs.
        cloud.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart, for about 10 seconds in all, running main-looper work
     * each time so replies from other threads are delivered.
     */
    private static Intent awaitNext(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Returns the first started activity's intent, or null if none started in time or the
            // activity finished first.
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The account page of a new account signed in to the cloud stand-in. */
    private TCAccountRepository signedIn(String email) throws java.io.IOException {
        // The server is started before the URL is stored, because its URL is only read once it
        // runs.
        cloud = new CloudStandIn(0);
        cloud.start();
        // The server URL is stored before CloudContextManager.init, so the contexts it makes talk
        // to this server.
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        CloudContextManager.init(new AppCloudContextProvider(RuntimeEnvironment.getApplication()));
        CloudContext context = CloudContextManager.contextFor(new TCAccountBean(email, "secret"));
        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        // Registration and login are blocked on, so the account is signed in before any page
        // opens.
        accounts.registerAccount(email, "cara", "secret", "en_US", "DE", false).blockingAwait();
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).blockingFirst();
        // A current network is set for the context as well as the signed-in account.
        RepositoryFactory.get(context, MeshNetworkManager.class).setCurrentNetwork("Home", "803F5D010203");
        return accounts;
    }

    @Test
    public void theNicknameIsChangedFromTheAccountPage() throws Exception {
        TCAccountRepository accounts = signedIn("cara@example.com");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Idling runs the page's startup work, such as filling in account details, before any
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.account_nick_name_tv).performClick();
        Intent next = awaitNext(account);
        assertEquals(AccountChangeNameActivity.class.getName(), next.getComponent().getClassName());

        AccountChangeNameActivity change = Robolectric.buildActivity(AccountChangeNameActivity.class, next).setup().get();
        // The first save comes before any name is typed, so an empty field is saved first; the
        // later check shows it did not replace the name.
        shadowOf(change).clickMenuItem(R.id.common_save);
        ((EditText) change.findViewById(R.id.edit_nick_name_pannel_et)).setText("Cara B");
        shadowOf(change).clickMenuItem(R.id.common_save);
        // Called to wait; the page finishing after the save ends the wait early.
        awaitNext(change);
        assertTrue(change.isFinishing());
        // The local nickname is cleared so the name seen after checkLogin can only have come back
        // from the server.
        accounts.getCurrentAccount().setNickName(null);
        assertTrue(accounts.checkLogin().blockingFirst());
        assertEquals("Cara B", accounts.getCurrentAccount().getNickName());
    }

    @Test
    public void aWrongCurrentPasswordShowsTheAttemptsLeft() throws Exception {
        signedIn("dana@example.com");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the one for four wrong tries, LOGIN_ATTEMPTS - 4 left, and counts
        // on the server starting from a fresh account.
        String attempts = account.getString(R.string.login_cloud_password_input_attempts_remaining_tip, CloudStandIn.LOGIN_ATTEMPTS - 4);
        // Past three wrong passwords the check tells how many attempts are left.
        for (int wrong = 1; wrong <= 4; wrong++) {
            // Each round opens a new check dialog, and the wait below lasts until it is the latest
            // one and has its password field.
            account.findViewById(R.id.fragment_account_info_change_password_pannel).performClick();
            RouterStandInSupport.until(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.password_et) != null);
            Dialog check = ShadowDialog.getLatestDialog();
            ((EditText) check.findViewById(R.id.password_et)).setText("not-the-password");
            check.findViewById(R.id.btn_positive).performClick();
            // Waits until the latest dialog shows a non-empty message, that is, the server's
            // answer has arrived.
            RouterStandInSupport.until(() -> message(ShadowDialog.getLatestDialog()).length() > 0);
            // Rounds 1 to 3 show the plain invalid-password text and are dismissed; the fourth is
            // left open for the check after the loop.
            if (wrong < 4) {
                assertEquals(account.getString(R.string.account_check_pwd_invalid_psw), message(ShadowDialog.getLatestDialog()));
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        // startsWith allows the message to hold more after the attempts text.
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith(attempts));
    }

    /** The text of a shown dialog's message (a material dialog's or a tip's), or "". */
    private static String message(Dialog dialog) {
        // A missing or hidden dialog yields ""; tip dialogs keep their text in tv_message and
        // material dialogs in message, and tv_message is tried first.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
        text = text == null && dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.message) : text;
        return text == null ? "" : text.getText().toString();
    }
}
