/*
 * Runs the app's login, sign-up and password-reset screens against a CloudStandIn server started
 * afresh for each test. Setup points the app's preferences at that server, initialises
 * CloudContextManager with them and registers one account, which the login and reset tests use.
 * Replies come back off the main thread, so each test clicks and then polls. Each round sleeps,
 * idles the main looper so posted UI work runs, and checks for a started activity, a shown error
 * or a finishing page, giving up after a fixed number of rounds.
 */
package com.jaltatia.mercusys.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;
import com.jaltatia.mercusys.view.account.VerifyEmailActivity;
import com.jaltatia.mercusys.view.welcome.StartupActivity;
import com.jaltatia.mercusys.view.welcome.WelcomeActivity;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import app.core.cloud.repository.RepositoryFactory;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.ui.binding.LoginActivityBinding;
import standin.cloud.CloudStandIn;

/**
 * A registered user logs in from the login screen against the cloud stand-in, through
 * AccountLoginViewModel and MeshNetworkManager: a wrong password shows the error tip (from the fourth in a
 * row, with the attempts left), the right one with no router bound yet goes on to network creation.
 * An empty password keeps the button disabled.
 * Sign up registers the account and opens the email's verification; passwords that differ are
 * refused, as is a field left empty. A forgotten password's reset for an unknown email says the account
 * does not exist; a known one's is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A new server for each test, started before it and stopped after it.
     */
    private CloudStandIn cloud;

    @Before
    public void startCloud() throws IOException {
        cloud = new CloudStandIn(0);
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The server URL is taken from cloud.getUrl(), so the app talks to this test's own server.
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        // The internet check is pointed at the loopback address so it does not leave the machine.
        AppPreferences.getInstance().putString(TCProtocolRepository.INTERNET_CHECK_HOST_KEY, "127.0.0.1");
        CloudContextManager.init(new AppCloudContextProvider(app));
        // A context of its own, on this stand-in's address, becomes the active one.
        RepositoryFactory.get(CloudContextManager.contextFor(new TCAccountBean(cloud.getUrl(), null)), TCAccountRepository.class)
                .registerAccount("ana-login@example.com", "ana", "secret", "en_US", "DE", false).blockingAwait();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Returns the next started activity, or null once the error tip is visible or after 200 rounds
     * of 50 ms, about ten seconds. The loop condition is checked before the first sleep, so if the
     * tip is already visible the method returns null without waiting. getNextStartedActivity
     * consumes the intent it returns, so each intent is seen only once.
     */
    private static Intent awaitNext(LoginActivityBinding screen) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null && screen.errorTipText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            // Idling runs the UI work posted by the login's response before the loop condition is
            // checked again.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aRegisteredUserLogsInAndGoesOnToCreateANetwork() throws InterruptedException {
        // The app's start greets the cloud (WelcomeActivity) before the login screen is reached.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits up to 100 rounds of 50 ms for the active context's repository to find the cloud
        // reachable.
        for (int i = 0; i < 100 && !RepositoryFactory.get(CloudContextManager.getActiveContext(), TCProtocolRepository.class).isCloudReachable(); i++) {
            Thread.sleep(50);
        }
        // Its splash over, it opens the startup screen, which comes to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(StartupActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityBinding screen = LoginActivityBinding.bind(activity.findViewById(R.id.login_ll));
        screen.accountEdit.setText("ana-login@example.com");
        // An account with no password leaves the button disabled.
        assertFalse(screen.loginButton.isEnabled());

        screen.passwordEdit.setText("wrong");
        screen.loginButton.performClick();
        // No activity starts on a failed login, so awaitNext returns null and the tip holds the
        // failure text.
        assertEquals(null, awaitNext(screen));
        assertEquals(activity.getString(R.string.login_failed), screen.errorTipText.getText().toString());
        // From the fourth wrong password on, the page tells the attempts left before the lock.
        for (int i = 2; i <= 4; i++) {
            screen.passwordEdit.setText("wrong");
            screen.loginButton.performClick();
            assertEquals(null, awaitNext(screen));
        }
        assertTrue(screen.errorTipText.getText().toString().startsWith(activity.getString(
                R.string.login_cloud_password_input_attempts_remaining_tip, CloudStandIn.LOGIN_ATTEMPTS - 4)));

        screen.passwordEdit.setText("secret");
        screen.loginButton.performClick();
        Intent next = awaitNext(screen);
        // The greedy pattern removes everything up to the last dot, so a short name such as
        // .onboarding.BeginCreateNetworkNewVIActivity becomes BeginCreateNetworkNewVIActivity.
        assertEquals("BeginCreateNetworkNewVIActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The login is kept for the next start's automatic login.
        assertEquals("ana-login@example.com", AppPreferences.getInstance().getLastLoginAccount().getCloudUserName());
    }

    @Test
    public void aNewUserSignsUpFromTheLoginScreen() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up_tv).performClick();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is read from the toast's custom view through its message id.
        assertEquals(activity.getString(R.string.sign_up_field_empty),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        ((EditText) activity.findViewById(R.id.sign_up_email_et)).setText("bo@example.com");
        ((EditText) activity.findViewById(R.id.sign_up_password_et)).setText("secret");
        ((EditText) activity.findViewById(R.id.sign_up_password_confirm_et)).setText("secre");
        activity.findViewById(R.id.sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.account_check_pwd_passwords_not_match), 
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        ((EditText) activity.findViewById(R.id.sign_up_password_confirm_et)).setText("secret");
        activity.findViewById(R.id.sign_up).performClick();
        Intent next = null;
        // There is no error exit here: if nothing starts within 200 rounds, next stays null and
        // the assertion below throws.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, next).setup().get();
        assertEquals(verify.getString(R.string.login_verify_account), verify.getSupportActionBar().getTitle().toString());
        // blockingFirst waits for the first status the repository emits for the new email, which
        // is compared with 0.
        assertEquals(0, (int) RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class)
                .checkAccountStatus("bo@example.com").blockingFirst());
    }

    @Test
    public void aForgottenPasswordOfAnUnknownEmailSaysTheAccountDoesNotExist() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password link starts the email retrieval screen, which is built below from
        // that intent.
        LoginActivityBinding.bind(login.findViewById(R.id.login_ll)).forgetPasswordNotice.performClick();
        RetrieveAccountByEmailActivity activity = Robolectric.buildActivity(RetrieveAccountByEmailActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TextView error = activity.findViewById(R.id.retrieve_account_error_tv);
        ((EditText) activity.findViewById(R.id.retrieve_account_email_et)).setText("nobody@example.com");
        activity.findViewById(R.id.retrieve_account_send_btn).performClick();
        // Polls until the error text is filled in or 200 rounds pass.
        for (int i = 0; i < 200 && error.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.retrieve_account_not_exist), error.getText().toString());

        ((EditText) activity.findViewById(R.id.retrieve_account_email_et)).setText("ana-login@example.com");
        activity.findViewById(R.id.retrieve_account_send_btn).performClick();
        // For the known email, the test takes the page finishing within 200 rounds as the sign
        // that the reset was sent.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
