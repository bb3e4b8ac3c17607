/*
 * Process-wide singleton that feeds the dialog queue. Each show method wraps its argument in a
 * task bound to one private LiveData and enqueues it, and the matching getter exposes that
 * LiveData as read-only LiveData for observers. Display order follows task priority, and the
 * queue's clear posts null into the same LiveData when a dialog is dismissed. eventFlag is a
 * separate SingleLiveEvent that never passes through the queue.
 */
package app.dialog.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogQueue;
import app.dialog.task.AppForceUpdateTask;
import app.dialog.task.AppUpdateTask;
import app.dialog.task.AutoPairTask;
import app.dialog.task.DdnsTask;
import app.dialog.task.FwAutoUpdateTask;
import app.dialog.task.FwUpdateTask;
import app.dialog.task.IndiaIpTask;
import app.dialog.task.SetGatewayTask;
import app.dialog.task.SubscriptionTask;
import app.dialog.task.UserRateTask;
import app.setup.SingleLiveEvent;

import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoUpdateContent;

import java.util.Map;

public class DialogViewModel extends DialogQueue {
    /**
     * Shared by the forced and normal app update tasks, which have different keys, so both can be
     * queued at once and each posts here.
     */
    private MutableLiveData<AppVersionResult> appVersion = new MutableLiveData<>();
    private MutableLiveData<Map<String, Long>> pendingFwUpdates = new MutableLiveData<>();
    private MutableLiveData<Map<String, Long>> fwUpdates = new MutableLiveData<>();

    private MutableLiveData<Boolean> gatewayFlag = new MutableLiveData<>();

    private MutableLiveData<Boolean> ddnsFlag = new MutableLiveData<>();

    private MutableLiveData<Boolean> autoPairFlag = new MutableLiveData<>();

    private MutableLiveData<String> indiaIp = new MutableLiveData<>();

    private MutableLiveData<Boolean> userRateFlag = new MutableLiveData<>();

    private MutableLiveData<Boolean> subscriptionFlag = new MutableLiveData<>();
    private MutableLiveData<AutoUpdateContent> autoUpdateContent = new MutableLiveData<>();

    private SingleLiveEvent<Boolean> eventFlag = new SingleLiveEvent<>();


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DialogViewModel instance;
    public static DialogViewModel getInstance() {
        if (instance == null) {
            synchronized (DialogViewModel.class) {
                if (instance == null) {
                    instance = new DialogViewModel();
                }
            }
        }
        return instance;
    }

    public void showIndiaIp(String ip) {
        this.enqueue(new IndiaIpTask(ip, indiaIp));
    }

    public void showUserRate() {
        this.enqueue(new UserRateTask(userRateFlag));
    }

    public void showSubscription() {
        this.enqueue(new SubscriptionTask(subscriptionFlag));
    }

    public LiveData<Boolean> getSubscriptionFlag() {
        return subscriptionFlag;
    }

    /**
     * result must be non-null; update type 4 or above yields the forced task (priority 1000),
     * while type 3 yields the normal one (800).
     */
    public void showAppUpdate(AppVersionResult result) {

        // update type 4 and above is shown as a forced update
        this.enqueue(result.getAppUpdateType() >= 4? new AppForceUpdateTask(result, appVersion): new AppUpdateTask(result, appVersion));

    }

    public void showAutoPair(boolean open) {
        this.enqueue(new AutoPairTask(open, autoPairFlag));
    }

    public LiveData<Boolean> getAutoPairFlag() {
        return autoPairFlag;
    }

    public void showFwAutoUpdate(AutoUpdateContent content) {
        this.enqueue(new FwAutoUpdateTask(content, autoUpdateContent));
    }

    public LiveData<AutoUpdateContent> getAutoUpdateContent() {
        return autoUpdateContent;
    }


    public LiveData<Boolean> getGatewayFlag() {
        return gatewayFlag;
    }

    public void showDdns(boolean upgrade) {
        this.enqueue(new DdnsTask(upgrade, this.ddnsFlag));
    }

    public LiveData<Boolean> getDdnsFlag() {
        return ddnsFlag;
    }

    public void showFwUpdate(Map<String, Long> fwUpdates) {
        this.enqueue(new FwUpdateTask(fwUpdates, this.fwUpdates));
    }

    /**
     * FwUpdateTask has one fixed key, so this and showFwUpdate replace each other in the queue; if
     * one is displayed, the later call is shown at once and posts to its own LiveData.
     */
    public void showPendingFwUpdate(Map<String, Long> fwUpdates) {
        this.enqueue(new FwUpdateTask(fwUpdates, this.pendingFwUpdates));
    }

    public LiveData<Map<String, Long>> getFwUpdates() {
        return fwUpdates;
    }

    public LiveData<Map<String, Long>> getPendingFwUpdates() {
        return pendingFwUpdates;
    }

    public void showSetGateway(Boolean flag) {
        // Skips a null flag only when gatewayFlag holds no value yet, and getValue does not see
        // values still pending from postValue. A null flag over a stored true enqueues a task
        // whose show posts null.
        if (flag == null && gatewayFlag.getValue() == null){
            return;
        }
        this.enqueue(new SetGatewayTask(flag, this.gatewayFlag));
    }

    public LiveData<String> getIndiaIp() {
        return indiaIp;
    }

    public LiveData<Boolean> getUserRateFlag() {
        return userRateFlag;
    }

    public SingleLiveEvent<Boolean> getEventFlag() {
        return eventFlag;
    }

    public LiveData<AppVersionResult> getAppVersion() {
        return appVersion;
    }
}
