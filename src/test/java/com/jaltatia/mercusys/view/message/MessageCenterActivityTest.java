package com.jaltatia.mercusys.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltatia.mercusys.firebase.HaloFirebaseMessagingService;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.firmware.v4.FirmwareV4Activity;
import com.jaltatia.mercusys.viewmodel.message.MessageViewModel;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * Messages: a push handed to the app's messaging service shows its notification; the message
 * center, from the dashboard's message icon, lists the router's messages, a tapped one opens the
 * page its type names, and a long-pressed one is deleted from the list, while deleting with none
 * selected deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private RouterStandInSupport router;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    private RecyclerView openMessageCenter() throws Exception {
        MainActivity dashboard = RouterStandInSupport.dashboard();
        shadowOf(dashboard).clickMenuItem(R.id.m6_dashboard_menu_message);
        MessageCenterActivity page = Screens.next(dashboard, MessageCenterActivity.class);
        RecyclerView list = page.findViewById(R.id.message_list_rv);
        // The dashboard may have listed the messages already: the page's own refresh, which lists
        // them anew (and drops a selection), has reached the page too.
        MessageViewModel messages = new ViewModelProvider(page).get(MessageViewModel.class);
        Screens.waitFor(() -> messages.getRefreshResult().getValue() != null && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void aPushIsNotifiedAndTheRoutersMessagesAreListedAndDeleted() throws Exception {
        Bundle push = new Bundle();
        push.putString("msgType", "new_client_notify");
        push.putString("title", "New device");
        push.putString("content", "A new device joined");
        Robolectric.setupService(HaloFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New device", shadowOf(shown.get(0)).getContentTitle().toString());

        RecyclerView list = openMessageCenter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_message_title_tv)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains(app.getString(R.string.message_firmware_download_title)));
        list.getChildAt(0).performLongClick();
        MessageCenterActivity page = (MessageCenterActivity) list.getContext();
        page.findViewById(R.id.message_delete_tv).performClick();
        Screens.waitFor(() -> list.getChildCount() == 1);

        assertEquals(1, list.getChildCount());
        // The automatic update left: its version reads as the router sent it, and a tap opens the
        // firmware page.
        assertEquals(app.getString(R.string.device_firmware_ver, "1.2.0"),
                ((TextView) list.getChildAt(0).findViewById(R.id.item_message_detail_tv)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(FirmwareV4Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingWithNoMessageSelectedDeletesNothing() throws Exception {
        RecyclerView list = openMessageCenter();
        list.getChildAt(0).performLongClick();
        list.getChildAt(0).performClick();
        MessageCenterActivity page = (MessageCenterActivity) list.getContext();
        page.findViewById(R.id.message_delete_tv).performClick();
        Screens.settle();

        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.message_all_tag_layout).getVisibility());
    }
}
