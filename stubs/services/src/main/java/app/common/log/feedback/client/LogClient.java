package app.common.log.feedback.client;

import android.content.Context;

import com.mercusys.halo.R;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.session.AppCloudContextProvider;
import app.setup.AppPreferences;

/**
 * Stand-in for the client of the feedback service, which can't be reached from here and whose
 * calls the code does not show: it hands back the feedback page that the cloud stand-in serves
 * (its FEEDBACK_PATH on the cloud_server_url setting's address), or no page (an empty URL) while
 * no cloud address is set.
 */
public class LogClient {

    private static LogClient instance;

    private final Context context;

    private LogClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LogClient getInstance(Context context) {
        if (instance == null) {
            instance = new LogClient(context);
        }
        return instance;
    }

    public Future<String> getFeedbackUrl() {
        String server = AppPreferences.getInstance().getString(AppCloudContextProvider.SERVER_URL_KEY,
                context.getString(R.string.cloud_server_url));
        FutureTask<String> task = new FutureTask<>(() -> server == null || server.isEmpty() ? ""
                : server.replaceAll("/+$", "") + "/feedback");
        task.run();
        return task;
    }
}
