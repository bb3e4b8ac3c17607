package com.jaltatia.mercusys.view.managers;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.viewmodel.managers.ManagerViewModel;

import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Managers from the settings, on the owner's mesh: an account added on the screen becomes a user of
 * the router on the cloud stand-in and shows in the list, and her row's Remove takes her off again;
 * an empty account is refused unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    @Test
    public void anAddedManagerShowsInTheListAndHerRowRemovesHer() throws Exception {
        // Mia's own account on the cloud, as after her sign-up.
        login.router.cloud("registerAccount", "{\"cloudUserName\":\"mia@example.com\",\"cloudPassword\":\"secret\",\"nickname\":\"Mia\"}");
        ManagersActivity page = add("mia@example.com");
        RecyclerView list = page.findViewById(R.id.manager_user_list_rv);
        until(() -> users().equals("mia@example.com"));
        // Her row above the list's two closing rows.
        until(() -> list.getAdapter().getItemCount() == 3);
        Screens.layOut(list);
        assertEquals("Mia", ((TextView) list.getChildAt(0).findViewById(R.id.manager_item_name_tv)).getText().toString());

        // Her row's more control opens Remove, which takes her off the router on the cloud.
        View more = list.getChildAt(0).findViewById(R.id.manager_item_more_iv);
        assertTrue(more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        TextView remove = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.title);
        assertEquals(page.getString(R.string.common_remove), remove.getText().toString());
        remove.performClick();
        until(() -> users().isEmpty());
        until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyAccountIsRefused() throws Exception {
        ManagersActivity page = add("");
        assertEquals(page.getString(R.string.manager_add_empty), ((TextView) page.findViewById(R.id.manager_user_function_tip)).getText().toString());
        assertTrue(users().isEmpty());
    }

    @Test
    public void theOwnersOwnAccountIsRefused() throws Exception {
        String owner = login.router.state().text("account", "owner");
        ManagersActivity page = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_manager, ManagersActivity.class);
        // The owner is known once the page has fetched it from the cloud.
        ManagerViewModel managers = new ViewModelProvider(page).get(ManagerViewModel.class);
        until(() -> Boolean.TRUE.equals(managers.getOwnerInfoFetched().getValue()));
        ((TextView) page.findViewById(R.id.account_et)).setText(owner);
        page.findViewById(R.id.manager_bind_device_bt).performClick();
        Screens.settle();
        assertEquals(page.getString(R.string.manager_add_self), ((TextView) page.findViewById(R.id.manager_user_function_tip)).getText().toString());
        assertTrue(users().isEmpty());
    }

    private ManagersActivity add(String account) throws Exception {
        ManagersActivity page = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_manager, ManagersActivity.class);
        // The page's own list of users has come, so its answer can't come after the add's.
        ManagerViewModel managers = new ViewModelProvider(page).get(ManagerViewModel.class);
        until(() -> managers.getManagers().getValue() != null);
        ((TextView) page.findViewById(R.id.account_et)).setText(account);
        page.findViewById(R.id.manager_bind_device_bt).performClick();
        Screens.settle();
        return page;
    }

    /** The router's users besides its owner, as the cloud stand-in keeps them. */
    private String users() {
        String users = "";
        try {
            for (JsonElement user : login.router.cloud("getDeviceUserInfo", "{\"deviceId\":\"" + login.router.deviceId() + "\"}")
                    .getAsJsonObject().getAsJsonArray("userList")) {
                users += user.getAsJsonObject().get("role").getAsInt() == 1 ? user.getAsJsonObject().get("cloudUserName").getAsString() : "";
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return users;
    }
}
