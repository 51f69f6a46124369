// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging): this
// install's token is a random UUID made on first use and kept in the stand-in's own preferences
// file; getToken() completes with it.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    public static final String PREFS = "com.google.firebase.messaging";
    public static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        Task<String> task = new Task<>();
        try {
            SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences(PREFS, 0);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            task.finish(token, null);
        } catch (RuntimeException e) {
            task.finish(null, e);
        }
        return task;
    }
}
