// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging):
// a started service whose intent extras (string pairs) are one push message, handed to
// onMessageReceived on a worker thread as the push service does; an intent of action
// com.google.firebase.messaging.NEW_TOKEN hands its "token" extra to onNewToken instead.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        HashMap<String, String> data = new HashMap<>();
        if (extras != null) for (String key : extras.keySet()) data.put(key, String.valueOf(extras.get(key)));
        boolean newToken = intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction());
        new Thread(() -> {
            if (newToken) onNewToken(data.get("token"));
            else onMessageReceived(new RemoteMessage(data));
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
