// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). The
// served library needs a FirebaseApp set up with a real project's keys and Google's servers,
// neither of which is available here. getToken() completes with a device token made locally,
// the same one for the life of the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = "local-fcm-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
