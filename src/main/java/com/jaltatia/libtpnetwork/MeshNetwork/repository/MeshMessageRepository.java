/*
 * Keeps an account's device messages in two lists: the active inbox and a garbage list of messages
 * the user moved out. Most access locks on the inbox list. onLoad fills both lists from the cache
 * and upgrades any legacy NewMessageBean lists, removing their old keys. onFetch snapshots the
 * in-memory lists, reloads, merges by message id and writes both back. observeMessages starts one
 * device fetch through loadMessagesOnce, adds unseen messages by id and publishes them through
 * loadSubject and messagesLiveData. The app-upgrade and firmware add methods use the same id check
 * across both lists and raise the new-message flag.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import app.core.network.model.MeshMessageType;
import app.setup.BeanCopier;
import app.setup.SingleLiveEvent;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AppVersionContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.LatestFirmwareContentV2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.result.MessageResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.upgrade.MessageFactoryUtil;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.versiontwo.NewMessageBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class MeshMessageRepository extends ViewModel {

    /**
     * The inbox, and also the lock object for both lists, so it is only cleared and refilled,
     * never reassigned.
     */
    private List<TMPMessageBean> messages = new ArrayList<>();
    /**
     * Messages moved out by moveToGarbage; their ids still block the fetch path and both add
     * methods from adding the same message again.
     */
    private List<TMPMessageBean> garbageMessages = new ArrayList<>();
    private boolean newMessageFlag = false;
    /**
     * Posted true by setNewMessageFlag whenever a message is newly added to the inbox.
     */
    private MutableLiveData<Boolean> newMessageFlagLiveData = new MutableLiveData<>();
    /**
     * Posted the messages list object itself rather than a copy, so observers hold the same list
     * the repository keeps changing.
     */
    private MutableLiveData<List<TMPMessageBean>> messagesLiveData = new MutableLiveData<>();

    /**
     * A PublishSubject keeps no past value, so only subscribers attached before a load finishes
     * get its Result; observeMessages subscribes first and then starts the load.
     */
    private Subject<Result<List<TMPMessageBean>>> loadSubject = PublishSubject.create();
    /**
     * Set in loadMessagesOnce's flatMap and cleared in both subscriber callbacks; while true,
     * further load requests are filtered out.
     */
    private boolean loading = false;

    protected MeshMessageRepository(NetworkStateBase networkState) {
        super(networkState);
        new SingleLiveEvent<>();
    }

    /**
     * Checks the id against both lists, so a message the user moved to garbage is not brought back
     * by a later fetch. Example: inbox holds "a" and garbage holds "b"; incoming "b" is skipped,
     * while "c" is reset to unread and not garbage, appended, and the new-message flag is posted
     * true.
     */
    private void addMessageIfAbsent(TMPMessageBean message) {
        synchronized (messages) {
            boolean isExists = false;
            for (TMPMessageBean tmpMessageBean : messages) {
                if (tmpMessageBean.getMessageId().equals(message.getMessageId())) {
                    isExists = true;
                    break;
                }
            }
            for (TMPMessageBean tmpMessageBean : garbageMessages) {
                if (tmpMessageBean.getMessageId().equals(message.getMessageId())) {
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                message.setHasRead(false);
                message.setGarbage(false);
                messages.add(message);
                setNewMessageFlag(true);
            }
        }
    }

    /**
     * Copies each entry through BeanCopier and leaves out any whose copy comes back null, so the
     * result can be shorter than the input; onFetch uses it to snapshot the lists before onLoad
     * clears them.
     */
    private List<TMPMessageBean> copyMessages(List<TMPMessageBean> messages) {
        List<TMPMessageBean> copyList = new ArrayList<>();
        for (TMPMessageBean message : messages) {
            TMPMessageBean copy = BeanCopier.copy(message);
            if (copy != null) {
                copyList.add(copy);
            }
        }
        return copyList;
    }

    /**
     * Each fetched batch is merged into the inbox one id at a time; the emitted value is the
     * fetched batch itself, not the merged inbox.
     */
    private Observable<List<TMPMessageBean>> fetchMessages(boolean ignore) {
        return requestMessages()
                .doOnNext(new Consumer<List<TMPMessageBean>>() {
                    @Override
                    public void accept(List<TMPMessageBean> ts) {
                        for (TMPMessageBean t : ts) {
                            if (t != null) {
                                addMessageIfAbsent(t);
                            }
                        }
                        // Persists through the fetchAccount path, then posts the inbox after it.
                        flushMessages();
                        messagesLiveData.postValue(messages);
                    }
                });
    }

    /**
     * Builds a new list under the lock, so callers can iterate the result without holding the
     * lock; only NEW_REPORT_V1 messages are included.
     */
    private List<TMPMessageBean> getNewReportMessages() {
        synchronized (messages) {
            List<TMPMessageBean> newReportMessages = new ArrayList<>();
            for (TMPMessageBean message : messages) {
                if (MeshMessageType.NEW_REPORT_V1 == message.getMessageType()) {
                    newReportMessages.add(message);
                }
            }
            return newReportMessages;
        }
    }

    /**
     * Sends the request with no params and converts the payload with
     * MessageFactoryUtil.transformData. onErrorReturnItem turns any failure, including one thrown
     * in the map, into an empty list, so fetchMessages then adds nothing.
     */
    private Observable<List<TMPMessageBean>> requestMessages() {
        return service.send((short) 16424, null, MessageResult.class)
                .map(new Function<TMPResult<MessageResult>, List<TMPMessageBean>>() {
                    @Override
                    public List<TMPMessageBean> apply(TMPResult<MessageResult> result) {
                        return MessageFactoryUtil.transformData(result.getResult().getMessageBeanList());
                    }
                })
                .onErrorReturnItem(new ArrayList<TMPMessageBean>());
    }

    /**
     * Callers must hold the messages lock, because both lists are cleared before being refilled.
     * The local garbageMessages shadows the field, which is why the field is reached through this.
     * Null entries read from the cache are skipped.
     */
    @SuppressWarnings("unchecked")
    private void loadMessagesFromStorage(String key, String module) {

        messages.clear();
        garbageMessages.clear();

        List<TMPMessageBean> messageBeans = CacheStorage.readList(key, module, "tmpMessageBeanList", TMPMessageBean.class);
        List<TMPMessageBean> garbageMessages = CacheStorage.readList(key, module, "tmpGarbageMessageList", TMPMessageBean.class);

        for (TMPMessageBean message : messageBeans) {
            if (message != null) {
                this.messages.add(message);
            }
        }
        for (TMPMessageBean garbageMessage : garbageMessages) {
            if (garbageMessage != null) {
                this.garbageMessages.add(garbageMessage);
            }
        }
    }

    /**
     * Accepts the stored object only if it is an ArrayList whose first element is a
     * NewMessageBean; only that element is checked. A missing key, another type, or an empty list
     * all give a new empty list.
     */
    @SuppressWarnings("unchecked")
    private List<NewMessageBean> loadLegacyGarbageList(String key, String module) {
        List<NewMessageBean> legacyGarbageMessages = new ArrayList<>();
        Object mDataGarbageMessageList = CacheStorage.get(key, module, "garbageMessageList");
        if (mDataGarbageMessageList instanceof ArrayList) {
            ArrayList list = (ArrayList) mDataGarbageMessageList;
            if (list.size() != 0 && list.get(0) instanceof NewMessageBean) {
                legacyGarbageMessages = (List<NewMessageBean>) mDataGarbageMessageList;
            }
        }
        return legacyGarbageMessages;
    }

    /**
     * Applies the same first-element check as loadLegacyGarbageList to the "messageBeanList" key.
     */
    @SuppressWarnings("unchecked")
    private List<NewMessageBean> loadLegacyMessageList(String key, String module) {
        List<NewMessageBean> legacyMessages = new ArrayList<>();
        Object mDataTMPMessageList = CacheStorage.get(key, module, "messageBeanList");
        if (mDataTMPMessageList instanceof ArrayList) {
            ArrayList list = (ArrayList) mDataTMPMessageList;
            if (list.size() != 0 && list.get(0) instanceof NewMessageBean) {
                legacyMessages = (List<NewMessageBean>) mDataTMPMessageList;
            }
        }
        return legacyMessages;
    }

    /**
     * Keeps the local list first and appends each source entry whose id is in neither the local
     * list nor the third list. Example: source [a,b,c], local [b], cloud [c] gives [b,a].
     */
    private List<TMPMessageBean> mergeGarbageMessages(List<TMPMessageBean> sourceGarbageMessages, List<TMPMessageBean> localGarbageMessages, List<TMPMessageBean> cloudMessages) {
        List<TMPMessageBean> mergeList = new ArrayList<>(localGarbageMessages);
        for (TMPMessageBean srcGarbage : sourceGarbageMessages) {
            boolean isExistInLocal = false;
            for (TMPMessageBean ltoc : localGarbageMessages) {
                if (srcGarbage.getMessageId().equals(ltoc.getMessageId())) {
                    isExistInLocal = true;
                    break;
                }
            }
            boolean isExistInCloudList = false;
            for (TMPMessageBean ctol : cloudMessages) {
                if (srcGarbage.getMessageId().equals(ctol.getMessageId())) {
                    isExistInCloudList = true;
                    break;
                }
            }
            if (!isExistInLocal && !isExistInCloudList) {
                mergeList.add(srcGarbage);
            }
        }
        return mergeList;
    }

    /**
     * Uses the same rule as mergeGarbageMessages. In onFetch the third list is the reloaded
     * garbage, so a message already garbaged in the cache is not revived. Example: memory [a,c],
     * reloaded inbox [a], garbage [c] gives [a]; with an empty garbage list it gives [a,c].
     */
    private List<TMPMessageBean> mergeMessageLists(List<TMPMessageBean> sourceList, List<TMPMessageBean> localMessageList, List<TMPMessageBean> cloudMessageList) {
        List<TMPMessageBean> mergeList = new ArrayList<>(localMessageList);
        for (TMPMessageBean srcToc : sourceList) {
            boolean isExistInLocal = false;
            for (TMPMessageBean ltoc : localMessageList) {
                if (srcToc.getMessageId().equals(ltoc.getMessageId())) {
                    isExistInLocal = true;
                    break;
                }
            }
            boolean isExistInCloudList = false;
            for (TMPMessageBean ctol : cloudMessageList) {
                if (srcToc.getMessageId().equals(ctol.getMessageId())) {
                    isExistInCloudList = true;
                    break;
                }
            }
            if (!isExistInLocal && !isExistInCloudList) {
                mergeList.add(srcToc);
            }
        }
        return mergeList;
    }

    /**
     * Runs on a new thread and wraps either outcome in a Result on loadSubject. A request dropped
     * by the filter emits nothing of its own; a waiting observeMessages subscriber then takes the
     * Result of the load already running.
     */
    private void loadMessagesOnce(boolean forceUpdate) {
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer o) {
                        return !loading;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<List<TMPMessageBean>>>() {
                    @Override
                    public ObservableSource<List<TMPMessageBean>> apply(Integer o) {
                        // Set before fetchMessages is subscribed, so a second request arriving now
                        // is filtered out.
                        loading = true;
                        return fetchMessages(forceUpdate);
                    }
                })
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<List<TMPMessageBean>>() {
                    @Override
                    public void accept(List<TMPMessageBean> mCurrentMessageList) {
                        loading = false;
                        // A Result built from a value; observeMessages tells it apart from the
                        // error form by checking getValue for null.
                        loadSubject.onNext(new Result<>(mCurrentMessageList));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        loadSubject.onNext(new Result<List<TMPMessageBean>>(throwable));
                    }
                });
    }

    /**
     * A null or empty id returns null without scanning. Only NEW_REPORT_V1 messages are searched,
     * using the snapshot from getNewReportMessages.
     */
    public TMPMessageBean findNewReportMessage(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            for (TMPMessageBean message : getNewReportMessages()) {
                if (message.getMessageId().equals(messageId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Returns the same list object that the other methods lock on and modify.
     */
    public List<TMPMessageBean> getMessages() {
        return messages;
    }

    /**
     * Returns the first inbox message whose id matches, or null; garbage is not searched.
     */
    public TMPMessageBean findMessageById(String messsageId) {
        synchronized (messages) {
            for (TMPMessageBean message : messages) {
                if (message.getMessageId().equals(messsageId)) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * take(1) gets exactly the next Result and then completes. The load is started in
     * doOnSubscribe, after the subscription to loadSubject exists, so its emission cannot be
     * missed. Each call tries to start a load, but overlapping calls share one through the loading
     * filter.
     */
    public Observable<List<TMPMessageBean>> observeMessages(final boolean force) {
        return loadSubject
                .take(1L)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loadMessagesOnce(force);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Result<List<TMPMessageBean>>, ObservableSource<List<TMPMessageBean>>>() {
                    @Override
                    public ObservableSource<List<TMPMessageBean>> apply(Result<List<TMPMessageBean>> listResult) {
                        // A Result with a null value is treated as the error form, so its
                        // throwable is re-emitted as an error.
                        if (listResult.getValue() == null) {
                            return Observable.error(listResult.getError());
                        }
                        return Observable.just(listResult.getValue());
                    }
                });
    }

    public MutableLiveData<List<TMPMessageBean>> getMessagesLiveData() {
        return messagesLiveData;
    }

    /**
     * Both the id and NEW_REPORT_V2 must match; a V1 message with the same id gives null.
     */
    public TMPMessageBean findNewReportV2MessageById(String messsageId) {
        synchronized (messages) {
            for (TMPMessageBean message : messages) {
                if (message.getMessageId().equals(messsageId) && message.getMessageType() == MeshMessageType.NEW_REPORT_V2) {
                    return message;
                }
            }
            return null;
        }
    }

    public LiveData<Boolean> getNewMessageFlagLiveData() {
        return newMessageFlagLiveData;
    }

    /**
     * For each id, the first matching inbox message is marked garbage, removed and appended to
     * garbage in the order of the ids. The break right after remove(i) stops the scan before
     * indexes shift. Unknown ids and repeated ids find nothing and are ignored. Nothing is
     * persisted here.
     */
    public void moveToGarbage(List<String> messageIds) {
        synchronized (messages) {
            List<TMPMessageBean> garbages = new ArrayList<>();
            for (String messageId : messageIds) {
                for (int i = 0; i < messages.size(); i++) {
                    TMPMessageBean message = messages.get(i);
                    if (message.getMessageId().equals(messageId)) {
                        message.setGarbage(true);
                        garbages.add(message);
                        messages.remove(i);
                        break;
                    }
                }
            }
            this.garbageMessages.addAll(garbages);
        }
    }

    /**
     * When false, both lists are persisted under their cache keys. When true, fetchAccount is called
     * instead and nothing is written here.
     */
    public void saveMessages(boolean canRecovery) {
        synchronized (messages) {
            if (!canRecovery) {
                // These keys are the ones loadMessagesFromStorage reads and onFetch writes.
                dispatchAccount(messages, "tmpMessageBeanList");
                dispatchAccount(garbageMessages, "tmpGarbageMessageList");
            } else {
                fetchAccount();
            }
        }
    }

    /**
     * Always takes the fetchAccount path, never the direct write.
     */
    public void flushMessages() {
        saveMessages(true);
    }

    /**
     * Reloads the messages from the device; the result reaches whoever observes them.
     */
    public void refreshMessages() {
        // Nothing subscribes to loadSubject here, so the Result reaches only subscribers already
        // waiting, while messagesLiveData is posted either way by fetchMessages.
        loadMessagesOnce(true);
    }

    /**
     * postValue lets this run from any thread; if several posts arrive before the main thread
     * handles them, observers get only the last value.
     */
    public void setNewMessageFlag(boolean newMessageFlag) {
        this.newMessageFlag = newMessageFlag;
        newMessageFlagLiveData.postValue(newMessageFlag);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLoad(String accountId) {
        // All keys here are stored under the account id and the name of ModelType.MessageV2Model,
        // which deviceMac holds.
        super.onLoad(accountId);
        String deviceMac = ModelType.MessageV2Model.getName();
        // 先获取老版本的消息通知
        List<NewMessageBean> legacyMessages = loadLegacyMessageList(accountId, deviceMac);
        List<NewMessageBean> legacyGarbageList = loadLegacyGarbageList(accountId, deviceMac);

        // Reentrant: onFetch calls this while already holding the same lock.
        synchronized (messages) {
            loadMessagesFromStorage(accountId, deviceMac);
            // Converts the legacy beans into the freshly loaded lists, after
            // loadMessagesFromStorage has cleared and refilled them.
            MessageFactoryUtil.upgradeOldVersionMessage(this.messages, legacyMessages);
            MessageFactoryUtil.upgradeOldVersionMessage(this.garbageMessages, legacyGarbageList);
        }

        // The legacy key is removed only when something was read from it, so on later loads
        // loadLegacyMessageList returns an empty list.
        if (legacyMessages != null && !legacyMessages.isEmpty()) {
            CacheStorage.remove(accountId, deviceMac, "messageBeanList");
        }

        if (legacyGarbageList != null && !legacyGarbageList.isEmpty()) {
            CacheStorage.remove(accountId, deviceMac, "garbageMessageList");
        }

        messagesLiveData.postValue(messages);
    }

    @Override
    protected void onFetch(String accountId) {
        super.onFetch(accountId);
        synchronized (messages) {
            // The copies must be taken before onLoad, because onLoad clears and refills these same
            // list objects.
            List<TMPMessageBean> copyMessages = copyMessages(messages);
            List<TMPMessageBean> copyGarbage = copyMessages(garbageMessages);

            onLoad(accountId);

            // Both merges read the freshly loaded fields, so they must run before the fields are
            // refilled.
            List<TMPMessageBean> finalMessages = mergeMessageLists(copyMessages, messages, garbageMessages);
            List<TMPMessageBean> finalGarbage = mergeGarbageMessages(copyGarbage, garbageMessages, messages);

            messages.clear();
            messages.addAll(finalMessages);
            garbageMessages.clear();
            garbageMessages.addAll(finalGarbage);

            String deviceMac = ModelType.MessageV2Model.getName();
            CacheStorage.save(accountId, messages, deviceMac, "tmpMessageBeanList");
            CacheStorage.save(accountId, garbageMessages, deviceMac, "tmpGarbageMessageList");
        }
    }

    @Override
    protected void onDispatch(String accountId, Object data, String key) {
        super.onDispatch(accountId, data, key);
        CacheStorage.save(accountId, data, ModelType.MessageV2Model.getName(), key);
    }

    /**
     * The id is built from the version, so "2.1.0" gives "app_upgrade_version_2.1.0": one message
     * per version, and none again once that one sits in garbage. hasRead and garbage keep the new
     * bean's defaults, and nothing is persisted here.
     */
    public void addAppUpgradeMessage(String latest_version, long date_opened, AppVersionContentV2 appVersionContentV2) {
        synchronized (messages) {
            TMPMessageBean message = new TMPMessageBean();
            message.setMessageId("app_upgrade_version_" + latest_version);
            message.setTimestamp(date_opened);
            message.setMessageType(MeshMessageType.NEW_APP);
            message.setAppVersionContentV2(appVersionContentV2);
            boolean isExist = false;
            for (TMPMessageBean oldMessage : messages) {
                if (oldMessage.getMessageId().equals(message.getMessageId())) {
                    isExist = true;
                    break;
                }
            }
            for (TMPMessageBean oldMessage : garbageMessages) {
                if (oldMessage.getMessageId().equals(message.getMessageId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                messages.add(message);
                setNewMessageFlag(true);
            }
        }
    }

    /**
     * The caller supplies the id, and it is checked the same way as in addAppUpgradeMessage; the
     * message is only added in memory.
     */
    public void addFirmwareMessage(String messageId, long timestamp, LatestFirmwareContentV2 latestFirmwareContentV2) {
        synchronized (messages) {
            TMPMessageBean message = new TMPMessageBean();
            message.setMessageId(messageId);
            message.setTimestamp(timestamp);
            message.setMessageType(MeshMessageType.NEW_FIRMWARE);
            message.setLatestFirmwareContentV2(latestFirmwareContentV2);
            boolean isExist = false;
            for (TMPMessageBean oldMessage : messages) {
                if (oldMessage.getMessageId().equals(message.getMessageId())) {
                    isExist = true;
                    break;
                }
            }
            for (TMPMessageBean oldMessage : garbageMessages) {
                if (oldMessage.getMessageId().equals(message.getMessageId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                messages.add(message);
                setNewMessageFlag(true);
            }
        }
    }

    /**
     * The ids are gathered first because moveToGarbage removes from the inbox, which could not be
     * done while iterating it here. The result is then persisted directly rather than through
     * fetchAccount.
     */
    public void removeAllMessages() {
        synchronized (messages) {
            List<String> messageIds = new ArrayList<>();
            for (TMPMessageBean message : messages) {
                messageIds.add(message.getMessageId());
            }
            moveToGarbage(messageIds);
            saveMessages(false);
        }
    }

    /**
     * Both lists keep only messages that are neither NEW_REPORT_V1 nor NEW_REPORT_V2;
     * removeReports holds the ones that stay. Report messages are dropped outright, not moved to
     * garbage, so their ids no longer block a later fetch from adding them.
     */
    public void removeReportMessages() {
        synchronized (messages) {
            List<TMPMessageBean> removeReports = new ArrayList<>();
            for (TMPMessageBean message : messages) {
                if (MeshMessageType.NEW_REPORT_V1 != message.getMessageType() && MeshMessageType.NEW_REPORT_V2 != message.getMessageType()) {
                    removeReports.add(message);
                }
            }
            this.messages.clear();
            this.messages.addAll(removeReports);

            List<TMPMessageBean> removeGarbageList = new ArrayList<>();
            for (TMPMessageBean message : garbageMessages) {
                if (MeshMessageType.NEW_REPORT_V1 != message.getMessageType() && MeshMessageType.NEW_REPORT_V2 != message.getMessageType()) {
                    removeGarbageList.add(message);
                }
            }
            this.garbageMessages.clear();
            this.garbageMessages.addAll(removeGarbageList);

            saveMessages(false);
        }
    }
}
