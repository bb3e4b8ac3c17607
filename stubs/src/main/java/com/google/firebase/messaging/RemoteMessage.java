// Stand-in for Firebase Messaging's RemoteMessage (not served by Maven Central): the sender and the
// data payload, the only members the app reads, built as the host builds it from a push's bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** As the host delivers a push: the sender under "from", the data payload as the other strings. */
    public RemoteMessage(Bundle bundle) {
        this.from = bundle.getString("from");
        this.data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!"from".equals(key) && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
