// Stand-in for Firebase Messaging's FirebaseMessagingService (not served by Maven Central): only the
// members the app calls or overrides. Nothing delivers messages or tokens to it here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
