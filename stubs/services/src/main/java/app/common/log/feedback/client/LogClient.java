package app.common.log.feedback.client;

import android.content.Context;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the client of the feedback service, which can't be reached from here and whose
 * calls the code does not show: it hands back no feedback page (an empty URL).
 */
public class LogClient {

    private static LogClient instance;

    private LogClient() {
    }

    public static synchronized LogClient getInstance(Context context) {
        if (instance == null) {
            instance = new LogClient();
        }
        return instance;
    }

    public Future<String> getFeedbackUrl() {
        FutureTask<String> task = new FutureTask<>(() -> "");
        task.run();
        return task;
    }
}
