package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the served one throws "Default FirebaseApp is
 * not initialized" here: the app sets up no FirebaseApp, and push tokens come from Google Play services,
 * which this host lacks). getToken fails the way the library's token call does without that service,
 * with IOException "MISSING_INSTANCEID_SERVICE", and the app goes on without a push token.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
