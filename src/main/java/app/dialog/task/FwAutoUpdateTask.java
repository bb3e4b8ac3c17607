/*
 * Queued dialog that posts an auto-update content object to its LiveData on show and null on
 * clear.
 */
package app.dialog.task;

import androidx.lifecycle.MutableLiveData;

import app.dialog.queue.DialogTask;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.AutoUpdateContent;

public class FwAutoUpdateTask implements DialogTask {
    private AutoUpdateContent content;
    private MutableLiveData<AutoUpdateContent> liveData;

    public FwAutoUpdateTask(AutoUpdateContent content, MutableLiveData<AutoUpdateContent> liveData) {
        this.content = content;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.postValue(content);
    }

    @Override
    public int priority() {
        // 650 places it just below FwUpdateTask (700) and above DdnsTask (600), so with both
        // firmware dialogs queued this one waits.
        return 650;
    }

    @Override
    public String key() {
        return "dialog_fw_auto_update";
    }

    @Override
    public void clear() {
        liveData.postValue(null);
    }
}
