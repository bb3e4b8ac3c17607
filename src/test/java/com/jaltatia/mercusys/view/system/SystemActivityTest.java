/*
 * Drives the system screen's password form against a RouterStandInSupport router and checks two
 * things: the tip shown on screen and the admin password the router then holds. Each test starts a
 * fresh router, logs in with the current admin password and opens the system screen from the
 * settings list. It fills the form through change, and stopRouter shuts the router down
 * afterwards. The success and wrong-password cases wait with until for the tip text, because the
 * answer arrives asynchronously. The empty case settles the screens instead.
 */
package com.jaltatia.mercusys.view.system;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mercusys.halo.R;

import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router's admin password changed from System in the settings, after the router login, on the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {
    private RouterStandInSupport router;
    private SystemActivity system;

    @Before
    public void openSystem() throws Exception {
        router = new RouterStandInSupport(false);
        // This login password is the value the two refusal tests expect the router to still hold
        // at the end.
        router.logIn("router-admin");
        system = RouterStandInSupport.fromSettings(R.string.mercusys_system, SystemActivity.class);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void theAdminPasswordIsChanged() throws Exception {
        change("router-admin", "new-admin-1");
        TextView tip = system.findViewById(R.id.password_tip_tv);
        until(() -> system.getString(R.string.system_password_changed).contentEquals(tip.getText()));
        // Reads the router's stored account section, so the test proves the change reached the
        // router and not only the screen.
        assertEquals("new-admin-1", router.state().text("account", "admin_password"));
    }

    @Test
    public void anEmptyOldPasswordIsRefused() throws Exception {
        change("", "new-admin-1");
        Screens.settle();
        assertEquals(system.getString(R.string.system_password_empty), ((TextView) system.findViewById(R.id.password_tip_tv)).getText().toString());
        assertEquals("router-admin", router.state().text("account", "admin_password"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        change("not-the-admin", "new-admin-1");
        TextView tip = system.findViewById(R.id.password_tip_tv);
        until(() -> system.getString(R.string.system_password_wrong).contentEquals(tip.getText()));
        // Settles after the tip appears, so work still queued behind it runs before the stored
        // password is read.
        Screens.settle();
        assertEquals("router-admin", router.state().text("account", "admin_password"));
    }

    /**
     * Puts one new password in both the new and confirm fields, so only the old password differs
     * between tests; clicking the manage-password view submits the form.
     */
    private void change(String old, String password) {
        ((TextView) system.findViewById(R.id.password_et)).setText(old);
        ((TextView) system.findViewById(R.id.new_password_et)).setText(password);
        ((TextView) system.findViewById(R.id.confirm_password_et)).setText(password);
        system.findViewById(R.id.system_manage_password).performClick();
    }
}
