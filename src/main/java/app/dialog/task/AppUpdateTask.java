package app.dialog.task;

import androidx.lifecycle.q;

import app.dialog.queue.DialogTask;

import com.jaltatia.cloud.bean.update.result.AppVersionResult;

/**
 * Priority 800 ranks below gateway setup (900) and above firmware updates (700). It shares
 * appVersion with the forced variant.
 */
public class AppUpdateTask implements DialogTask {

    private AppVersionResult result;
    private q<AppVersionResult> liveData;

    public AppUpdateTask(AppVersionResult update, q<AppVersionResult> liveData) {
        this.result = update;
        this.liveData = liveData;
    }

    @Override
    public void show() {
        liveData.k(result);
    }

    @Override
    public int priority() {
        return 800;
    }

    @Override
    public String key() {
        return "dialog_app_update";
    }

    @Override
    public void clear() {
        liveData.k(null);
    }
}
