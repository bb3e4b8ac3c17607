/*
 * Parses a message list with plain Gson and checks toTMPMessageBean, which turns a raw entry into
 * a typed message. The type string becomes a MeshMessageType, the timestamp string a long, and the
 * content the type's own content bean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.network.model.MeshMessageType;

import com.google.gson.Gson;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.BaseMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.result.MessageResult;

import org.junit.Test;

import java.util.List;

public class MessageListTest {
    private static List<BaseMessageBean> parse(String json) {
        return new Gson().fromJson(json, MessageResult.class).getMessageBeanList();
    }

    @Test
    public void aDeviceMessageBecomesATypedMessageWithItsContent() {
        // Only the first entry is converted. The second, of another type with different content,
        // still has to parse alongside it.
        TMPMessageBean message = parse("{\"message_list\":[{\"message_id\":\"m1\",\"type\":\"new_report_v2\","
                + "\"timestamp\":\"1700\",\"content\":{\"year\":\"2026\",\"month\":\"11\"}},"
                + "{\"message_id\":\"m2\",\"type\":\"usage_alert\",\"timestamp\":\"1800\",\"content\":{\"threshold\":80}}]}")
                .get(0).toTMPMessageBean();

        assertEquals(MeshMessageType.NEW_REPORT_V2, message.getMessageType());
        assertEquals(1700L, message.getTimestamp());
        assertEquals("11", message.getNewReportContentV2().getMonth());
    }

    @Test
    public void aMessageWithoutANumericTimestampIsDropped() {
        // A timestamp of "x" cannot be read as a number, so the conversion gives null instead of a
        // message.
        assertNull(parse("{\"message_list\":[{\"message_id\":\"m1\",\"type\":\"inet_down\",\"timestamp\":\"x\"}]}")
                .get(0).toTMPMessageBean());
    }
}
