package app.core.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.analytics.api.EventStore;
import app.analytics.core.AppInfo;
import app.analytics.upload.EventUploader;
import app.analytics.util.EventHelper;
import app.analytics.util.crypto.CryptoUtils;
import app.analytics.util.provider.EncryptionSource;
import app.analytics.util.provider.MobileInfoProvider;
import app.session.CloudContextManager;
import app.setup.GsonProvider;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpanalytics.database.entity.EventSummary;
import com.jaltatia.libtpanalytics.database.entity.TempEvent;
import com.jaltatia.libtpanalytics.database.entity.TempEventRecord;
import com.jaltatia.libtpanalytics.net.TPCloudManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sends the tracked events to the cloud's analytics collection: each batch becomes the analytics
 * SDK's TempEvents in an EventStore, which the SDK's EventUploader sends through TPCloudManager.
 * Events the cloud did not take stay in the store and go with the next batch.
 */
class RemoteEventSink implements AnalyticsEventQueue.Sink {
    private final Store store = new Store();
    private final AppInfo appInfo;
    private final EventUploader uploader;

    RemoteEventSink(Context context) {
        Locale locale = Locale.getDefault();
        appInfo = new AppInfo(context.getPackageName(), versionOf(context), locale.getCountry(), "",
                new MobileInfoProvider().getMobileInfo(), Build.VERSION.RELEASE, locale.toString(), "", null);
        // No encryption option comes from the cloud, so nothing is sent encrypted.
        uploader = new EventUploader(store, new TPCloudManager(), appInfo, new EncryptionSource(null));
    }

    @Override
    public boolean send(List<Bundle> events) {
        TCAccountBean account = CloudContextManager.getActiveContext() == null ? null
                : CloudContextManager.getActiveContext().getAccount();
        String user = account == null || account.getCloudUserName() == null ? ""
                : CryptoUtils.encrypt(account.getCloudUserName().toLowerCase());
        synchronized (store) {
            for (Bundle event : events) {
                store.events.add(toEvent(event, user));
            }
        }
        uploader.commitEvents("auto");
        return true;
    }

    /** The event's name is its action, or its screen's name for a screen view; its parameters all it holds. */
    private TempEvent toEvent(Bundle event, String user) {
        Map<String, Object> params = new HashMap<>();
        for (String key : event.keySet()) {
            params.put(key, event.get(key));
        }
        long time = System.currentTimeMillis();
        TempEvent tempEvent = new TempEvent();
        tempEvent.setEventName(event.containsKey(AnalyticsTracker.KEY_ACTION)
                ? event.getString(AnalyticsTracker.KEY_ACTION) : event.getString(AnalyticsTracker.KEY_SCREEN));
        tempEvent.setEventId(EventHelper.generateEventId(time));
        tempEvent.setTime(time);
        tempEvent.setUserId(user);
        tempEvent.setPlaintextParam(GsonProvider.get().toJson(params));
        tempEvent.setEncryptVer(2);
        tempEvent.setAppVer(appInfo.getAppVersion());
        tempEvent.setRegion(appInfo.getRegion());
        tempEvent.setOsVer(appInfo.getOsVersion());
        tempEvent.setLanguage(appInfo.getLanguage());
        return tempEvent;
    }

    private static String versionOf(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The events not yet taken by the cloud, in memory, in the order they came. */
    private static class Store implements EventStore {
        final List<TempEvent> events = new ArrayList<>();
        final List<EventSummary> options = new ArrayList<>();

        public void init(Application app) { }

        public synchronized void saveEvent(EventSummary eventSummary) {
            options.add(eventSummary);
        }

        /** The tracker keeps no sessions. */
        public void insertSession(TempEventRecord sessionEvent) { }

        public synchronized List<TempEvent> loadEvents() {
            return new ArrayList<>(events);
        }

        public synchronized void clear() {
            events.clear();
        }

        /** How many events wait: past 20,000 the uploader drops them after a failed upload. */
        public synchronized long getLastSendTime() {
            return events.size();
        }

        /** The events are only kept in memory. */
        public void flush() { }

        public Observable<Boolean> observeUploadState() {
            return Observable.just(true);
        }

        public void upload() { }

        public synchronized void markUploaded(List<TempEvent> unitList) {
            events.removeAll(unitList);
        }

        public synchronized List<EventSummary> loadPendingEvents() {
            List<EventSummary> pending = new ArrayList<>(options);
            options.clear();
            return pending;
        }
    }
}
