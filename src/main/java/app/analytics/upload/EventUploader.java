/*
 * Uploads stored analytics events to the cloud service in batches of limited size. commitEvents
 * moves onto the shared consumer thread, loads option records and events from the EventStore,
 * turns each event into a request bean and passes the list to uploadBatch. uploadBatch sends the
 * largest prefix whose request fits in 1 MiB and, after each success, marks that prefix uploaded
 * and recurses on the rest. The volatile uploading flag stops a second commit from overlapping,
 * and encryptionOptions carries the loaded records into the request's source params.
 */
package app.analytics.upload;

import android.os.Handler;
import android.text.TextUtils;

import app.analytics.api.EventStore;
import app.analytics.api.Transformer;
import app.analytics.core.AppInfo;
import app.analytics.core.EventsConsumerThread;
import app.analytics.util.Logger;
import app.analytics.util.TimeUtils;
import app.analytics.util.provider.EncryptionSource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltatia.cloud.bean.webservice.params.DataCollectEventBean;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.libtpanalytics.bean.EncryptedContent;
import com.jaltatia.libtpanalytics.bean.EncryptedSourceParam;
import com.jaltatia.libtpanalytics.bean.EncryptionVersionOption;
import com.jaltatia.libtpanalytics.bean.EventParams;
import com.jaltatia.libtpanalytics.bean.PlaintextEventParam;
import com.jaltatia.libtpanalytics.bean.SourceParams;
import com.jaltatia.libtpanalytics.database.entity.EventSummary;
import com.jaltatia.libtpanalytics.database.entity.TempEvent;
import com.jaltatia.libtpanalytics.net.TPCloudManager;

import java.util.ArrayList;
import java.util.List;

public class EventUploader {

    private EventStore database;
    private TPCloudManager cloudManager;
    private AppInfo appInfo;
    private Transformer sourceInfo;

    /**
     * HTML escaping is off, so characters such as < and & are written literally in params, in
     * hashed content and in the size check.
     */
    private final Gson gson;

    /**
     * Refilled by commitEvents before each upload and read by buildSourceParams; emptied after
     * full success or in the failure branch that discards stored data.
     */
    private final List<EventSummary> encryptionOptions = new ArrayList<>();

    /**
     * Bound to the consumer thread's looper, so posted commit and registration work runs one task
     * at a time.
     */
    private Handler handler = new Handler(EventsConsumerThread.INSTANCE.getLooper());

    /**
     * Makes commitEvents ignore new requests; it is reset to false on the empty, oversize, success
     * and error paths.
     */
    private volatile boolean uploading = false;

    public EventUploader(EventStore database, TPCloudManager cloudManager, AppInfo appInfo,
                         Transformer sourceInfo){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        this.gson = gsonBuilder.create();

        this.appInfo = appInfo;
        this.cloudManager = cloudManager;
        this.database = database;
        this.sourceInfo = sourceInfo;
    }

    /**
     * The event's name goes into eventId and its eventId into pageViewId; the params are embedded
     * as a JSON object.
     */
    private DataCollectEventBean toEventBean(TempEvent event) {
        DataCollectEventBean eventBean = new DataCollectEventBean();

        eventBean.setCurrentTime(event.getTime());
        eventBean.setEventId(event.getEventName());
        eventBean.setEventParams(gson.toJsonTree(buildEventParams(event)).getAsJsonObject());
        eventBean.setUserId(event.getUserId());
        eventBean.setPageViewId(event.getEventId());

        return eventBean;
    }

    /**
     * Serializes the current app and device details and passes the JSON through sourceInfo.hash;
     * appInfo.getMobileInfo() must be non-null.
     */
    private String buildEncryptedContent() {
        EncryptedContent encrypted = new EncryptedContent();
        encrypted.setAppId(appInfo.getAppId());
        encrypted.setAppVersion(appInfo.getAppVersion());
        encrypted.setRegion(appInfo.getRegion());
        encrypted.setNetworkType(appInfo.getNetworkType());
        encrypted.setMobileBrand(appInfo.getMobileInfo().getMobileBrandName());
        encrypted.setMobileModel(appInfo.getMobileInfo().getMobileModelName());
        encrypted.setSystemVersion(appInfo.getSystemVersion());

        return sourceInfo.hash(gson.toJson(encrypted));
    }

    /**
     * Fields shift on copy: key becomes the option id, group the key, count the key size and label
     * the transformation.
     */
    private List<EncryptionVersionOption> buildEncryptionOptions() {
        List<EncryptionVersionOption> list = new ArrayList<>();
        for (EventSummary option : encryptionOptions) {
            EncryptionVersionOption encryptionOption = new EncryptionVersionOption();
            encryptionOption.setEncryptionVersionOptionId(option.getKey());
            encryptionOption.setKey(option.getGroup());
            encryptionOption.setKeySize(option.getCount());
            encryptionOption.setTransformation(option.getLabel());
            list.add(encryptionOption);
        }
        return list;
    }

    private EventParams buildEventParams(TempEvent event) {
        EventParams eventParams = new EventParams();

        // Parsed back from its stored JSON string so it nests as an object rather than as a quoted
        // string.
        PlaintextEventParam plaintextParam = gson.fromJson(event.getPlaintextParam(),
                PlaintextEventParam.class);
        String encryptedParam = event.getEncryptedParam();
        int encryptedVersion = event.getEncryptVer();
        eventParams.setEncryptedEventParam(encryptedParam);
        eventParams.setPlaintextEventParam(plaintextParam);
        eventParams.setEncryptedVersion(encryptedVersion);

        if (!TextUtils.isEmpty(event.getEncryptVersionId())) {
            eventParams.setEncryptedVersionOptionId(event.getEncryptVersionId());
        }

        // only values that differ from the current app state are sent
        String appVersion = event.getAppVer().equals(appInfo.getAppVersion()) ? null : event.getAppVer();
        // Each comparison calls equals on the stored value, so these four values must be non-null.
        // Example: a stored app version "1.2" against a current "1.3" keeps "1.2", while a region
        // that matches the current one becomes null.
        String region = event.getRegion().equals(appInfo.getRegion()) ? null : event.getRegion();
        String language = event.getLanguage().equals(appInfo.getLanguage()) ? null : event.getLanguage();
        String systemVersion = event.getOsVer().equals(appInfo.getSystemVersion()) ? null : event.getOsVer();

        EncryptedSourceParam encryptedSourceParam = new EncryptedSourceParam();
        encryptedSourceParam.setAppVersion(appVersion);
        encryptedSourceParam.setLanguage(language);
        encryptedSourceParam.setRegion(region);
        encryptedSourceParam.setSystemVersion(systemVersion);
        // Only when isNotAllNull() is true are the values serialized and hashed, and Gson's
        // default settings leave the null fields out. The result is attached only to events that
        // carry an encrypted param.
        if (encryptedSourceParam.isNotAllNull()) {
            String encryptedSource = sourceInfo.hash(gson.toJson(encryptedSourceParam));
            if (encryptedParam != null) {
                eventParams.setEncryptedSourceParam(encryptedSource);
            }
        }

        return eventParams;
    }

    private SourceParams buildSourceParams(String externalCommitName) {
        SourceParams sourceParams = new SourceParams();

        // Only an EncryptionSource with a non-empty id supplies the option id; any other
        // Transformer contributes just the hash.
        if (sourceInfo != null && sourceInfo instanceof EncryptionSource
                && !TextUtils.isEmpty(((EncryptionSource) sourceInfo).getEncryptVersionOptionId())) {
            sourceParams.setEncryptVersionOptionId(((EncryptionSource) sourceInfo).getEncryptVersionOptionId());
        }

        if (!encryptionOptions.isEmpty()) {
            sourceParams.setEncryptVersionOption(buildEncryptionOptions());
        }

        sourceParams.setEncryptedContent(buildEncryptedContent());
        sourceParams.setEncryptedVersion(2);
        sourceParams.setLibraryVersion(2);
        sourceParams.setCommitMethod(externalCommitName);
        return sourceParams;
    }

    private void uploadBatch(int startIndex, int listSize, List<DataCollectEventBean> beans,
                             DataCollectRequestParams requestParams, List<TempEvent> tempEvents) {
        if (startIndex >= listSize)  return;

        List<DataCollectEventBean> sendList = new ArrayList<>();
        int subListSize;
        // halve the batch until the serialized request fits into 1 MB
        for (subListSize = beans.size(); subListSize > 0; subListSize /= 2) {
            // The whole request is measured in bytes of the platform default charset against
            // 1048576. Example: if 100 beans and 50 beans are too large but 25 fit, 25 are sent
            // now; the sizes tried run 100, 50, 25, 12, 6, 3, 1.
            sendList.addAll(beans.subList(0, subListSize));
            requestParams.setEventList(sendList);
            if (gson.toJson(requestParams).getBytes().length <= 1024 * 1024) {
                break;
            }
            sendList.clear();
            requestParams.setEventList(null);
        }
        // subListSize reaches 0 only when a single event alone is too large; the upload then stops
        // with nothing marked, so the events stay stored.
        if (subListSize <= 0 || subListSize > beans.size()) {
            uploading = false;
            return;
        }

        final int finalSubListSize = subListSize;
        uploading = true;
        // The reactive chain starts only when subscribe is called at its end.
        cloudManager.dataCollect(requestParams)
                .map(result -> {
                    // Beans and tempEvents were built in the same order and are cut at the same
                    // index, so the marked prefix matches what was sent. Example: with listSize
                    // 100 and 25 sent, the method recurses at startIndex 25 on the remaining 75 of
                    // each list and reuses requestParams.
                    database.markUploaded(tempEvents.subList(0, finalSubListSize));
                    if (startIndex + finalSubListSize < listSize) {
                        uploadBatch(
                                startIndex + finalSubListSize, listSize,
                                beans.subList(finalSubListSize, beans.size()),
                                requestParams,
                                tempEvents.subList(finalSubListSize, tempEvents.size())
                        );
                    } else {
                        // After the last batch, the store's upload and clear calls run, the option
                        // record is saved back, and the loaded records are dropped so the next
                        // commit reloads them.
                        database.upload();
                        database.clear();
                        removeEncryptionOption();
                        encryptionOptions.clear();
                        uploading = false;
                        Logger.logError("上报成功");
                    }
                    return true;
                })
                .doOnError(e -> {
                    // Batches marked before the failure stay marked; the store is flushed and
                    // cleared only when getLastSendTime() exceeds 20000, the threshold the log
                    // text calls a count.
                    database.upload();
                    if (database.getLastSendTime() > 20 * 1000) {
                        Logger.logError("events count > 20000");
                        database.flush();
                        database.clear();
                        removeEncryptionOption();
                        encryptionOptions.clear();
                    }
                    uploading = false;
                    Logger.logError("上报失败");
                })
                .subscribe();
    }

    /**
     * Saves the EncryptionSource's current option record to the store if it has one; otherwise
     * does nothing.
     */
    private void removeEncryptionOption() {
        if (sourceInfo != null && sourceInfo instanceof EncryptionSource) {
            EventSummary summary = ((EncryptionSource) sourceInfo).getEncryptionOption();
            if (summary != null) {
                database.saveEvent(summary);
            }
        }
    }

    /**
     * A null uvi is sent as an empty string; source params are built once and shared by every
     * batch.
     */
    private void uploadEvents(List<TempEvent> tempEvents, String externalCommitName) {
        DataCollectRequestParams requestParams = new DataCollectRequestParams();
        requestParams.setUvi(appInfo.getUvi() == null ? "" : appInfo.getUvi());
        requestParams.setSource("android");
        requestParams.setSourceParams(gson.toJsonTree(buildSourceParams(externalCommitName)).getAsJsonObject());
        requestParams.setLanguage(appInfo.getLanguage());
        requestParams.setTimeZone(TimeUtils.getTimeZone());

        List<DataCollectEventBean> beans = new ArrayList<>();
        for(TempEvent tempEvent : tempEvents) {
            beans.add(toEventBean(tempEvent));
        }

        uploadBatch(0, tempEvents.size(), beans, requestParams, tempEvents);
    }

    /**
     * Returns at once; if uploading is true when the posted task runs, the request is dropped, not
     * queued.
     */
    public void commitEvents(final String externalCommitName) {

        handler.post(() -> {
            Logger.logError("event count before:" + database.getLastSendTime() + "  commitMethod:" + externalCommitName);

            if (!uploading) {
                uploading = true;
                // Each emitted state refreshes encryptionOptions first; true then loads the stored
                // events, while false yields an empty list that ends the commit.
                database.observeUploadState()
                        .doOnNext(state -> {
                            encryptionOptions.clear();
                            encryptionOptions.addAll(database.loadPendingEvents());
                        })
                        .map(state -> {
                            if (state) {
                                return database.loadEvents();
                            }
                            return new ArrayList<TempEvent>();
                        })
                        .doOnNext(tempEvents -> {
                            if (tempEvents == null || tempEvents.isEmpty()) {
                                uploading = false;
                            } else {
                                uploadEvents(tempEvents, externalCommitName);
                                Logger.logError("event count after:" + database.getLastSendTime());
                            }
                        })
                        .doOnError(e -> {
                            e.printStackTrace();
                            uploading = false;
                        })
                        .subscribe();
            }
        });

    }

    /**
     * Registering lets EventUploaderHolder.commit reach this instance and saves the option record
     * on the consumer thread. Unregistering detaches it and posts the store's upload, flush and
     * clear calls.
     */
    public void setRegistered(boolean registered){
        if (registered) {
            EventUploaderHolder.getInstance().setUploader(this);
            handler.post(() -> removeEncryptionOption());
        } else {
            EventUploaderHolder.getInstance().clearUploader();
            handler.post(() -> {
                database.upload();
                database.flush();
                database.clear();
            });
        }
    }
}
