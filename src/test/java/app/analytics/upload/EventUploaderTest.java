package app.analytics.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.analytics.api.EventStore;
import app.analytics.core.AppInfo;
import app.analytics.core.MobileInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.libtpanalytics.database.entity.EventSummary;
import com.jaltatia.libtpanalytics.database.entity.TempEvent;
import com.jaltatia.libtpanalytics.database.entity.TempEventRecord;
import com.jaltatia.libtpanalytics.net.TPCloudManager;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventUploaderTest {

    /** The stored events, and what the uploader did with them. */
    static class Store implements EventStore {
        final List<TempEvent> events = new ArrayList<>();
        final List<Integer> marked = new ArrayList<>();
        final CountDownLatch cleared = new CountDownLatch(1);
        public void init(Application app) { }
        public void saveEvent(EventSummary eventSummary) { }
        public void insertSession(TempEventRecord sessionEvent) { }
        public List<TempEvent> loadEvents() { return events; }
        public void clear() { cleared.countDown(); }
        public long getLastSendTime() { return 0; }
        public void flush() { }
        public Observable<Boolean> observeUploadState() { return Observable.just(true); }
        public void upload() { }
        public void markUploaded(List<TempEvent> unitList) { marked.add(unitList.size()); }
        public List<EventSummary> loadPendingEvents() { return Collections.emptyList(); }
    }

    /** Records each request as the cloud would receive it. */
    static class Cloud extends TPCloudManager {
        final List<JsonObject> sent = new ArrayList<>();
        @Override
        public Observable<Boolean> dataCollect(DataCollectRequestParams params) {
            sent.add(JsonParser.parseString(new com.google.gson.Gson().toJson(params)).getAsJsonObject());
            return Observable.just(true);
        }
    }

    private static TempEvent event(String name, String id, String encrypted) {
        TempEvent event = new TempEvent();
        event.setEventName(name);
        event.setEventId(id);
        event.setTime(1000L);
        event.setUserId("u1");
        event.setPlaintextParam("{}");
        event.setEncryptedParam(encrypted);
        event.setAppVer("1.0");
        event.setRegion("EU");
        event.setLanguage("en");
        event.setOsVer("35");
        return event;
    }

    private static Cloud commit(Store store) throws Exception {
        MobileInfo mobile = new MobileInfo();
        AppInfo app = new AppInfo("halo", "1.0", "EU", "wifi", mobile, "35", "en", "uvi-1", "u1");
        Cloud cloud = new Cloud();
        new EventUploader(store, cloud, app, source -> "h(" + source.length() + ")").commitEvents("manual");
        assertEquals(true, store.cleared.await(10, TimeUnit.SECONDS));
        return cloud;
    }

    @Test
    public void storedEventsGoUpInOneRequest() throws Exception {
        Store store = new Store();
        store.events.add(event("ActionLogin", "page-1", "x"));
        store.events.add(event("ActionLogout", "page-2", "y"));

        Cloud cloud = commit(store);

        assertEquals(1, cloud.sent.size());
        JsonObject request = cloud.sent.get(0);
        assertEquals("android", request.get("source").getAsString());
        assertEquals("uvi-1", request.get("uvi").getAsString());
        assertEquals("manual", request.getAsJsonObject("sourceParams").get("commitMethod").getAsString());
        JsonArray events = request.getAsJsonArray("eventList");
        assertEquals(2, events.size());
        assertEquals("ActionLogout", events.get(1).getAsJsonObject().get("eventId").getAsString());
        assertEquals("page-2", events.get(1).getAsJsonObject().get("pageViewId").getAsString());
        assertEquals(Collections.singletonList(2), store.marked);
    }

    @Test
    public void aRequestOverOneMegabyteIsSplitInHalves() throws Exception {
        Store store = new Store();
        char[] big = new char[300 * 1024];
        java.util.Arrays.fill(big, 'a');
        for (int i = 0; i < 4; i++) {
            store.events.add(event("ActionBig", "page-" + i, new String(big)));
        }

        Cloud cloud = commit(store);

        assertEquals(2, cloud.sent.size());
        assertEquals(2, cloud.sent.get(0).getAsJsonArray("eventList").size());
        assertEquals("page-3", cloud.sent.get(1).getAsJsonArray("eventList").get(1)
                .getAsJsonObject().get("pageViewId").getAsString());
        assertEquals(java.util.Arrays.asList(2, 2), store.marked);
    }
}
