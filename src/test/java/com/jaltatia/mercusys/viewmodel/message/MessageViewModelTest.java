package com.jaltatia.mercusys.viewmodel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.LatestFirmwareContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.core.network.model.MessageType2;
import app.device.features.MeshFeatureSet;
import app.mesh.device.DeviceKey;

/**
 * The message center: each kept message becomes an item with its title and decoded body (a
 * security event without content is dropped), marking one read and deleting another reach the
 * repository's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageViewModelTest {

    private static TMPMessageBean message(String id, MessageType2 type) {
        TMPMessageBean message = new TMPMessageBean();
        message.setMessageId(id);
        message.setMessageType(type);
        message.setTimestamp(id.hashCode());
        return message;
    }

    @Test
    public void messagesListedThenMarkedReadAndDeleted() {
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "message-test";
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        MessageViewModel viewModel = new MessageViewModel(app, network);
        List<TMPMessageBean> stored = ViewModelProviders.get(network, MeshMessageRepository.class).getMessages();
        TMPMessageBean firmware = message("m1", MessageType2.NEW_FIRMWARE);
        firmware.setLatestFirmwareContentV2(new LatestFirmwareContentV2("Rml4ZXM="));
        stored.add(firmware);
        stored.add(message("m2", MessageType2.SECURITY_EVENTS));
        stored.add(message("m3", MessageType2.FIRMWARE_DOWNLOADED));

        List<DeviceKey> items = viewModel.getMessageItems(app);

        assertEquals(2, items.size());
        assertEquals("m1", items.get(0).info.getName());
        assertEquals(app.getString(R.string.message_firmware_title), items.get(0).info.getModel());
        assertEquals(app.getString(R.string.message_firmware_content, "Fixes"), items.get(0).info.getIp());
        assertFalse(items.get(0).info.isOnline());
        assertEquals("m3", items.get(1).info.getName());

        viewModel.markMessagesRead(Collections.singletonList("m1"));
        viewModel.deleteMessages(Collections.singletonList("m3"));

        assertTrue(firmware.isHasRead());
        assertEquals(2, viewModel.getMessageCount());
        assertTrue(viewModel.getMessageItems(app).get(0).info.isOnline());
    }
}
