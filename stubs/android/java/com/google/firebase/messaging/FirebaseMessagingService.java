/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService from Firebase Cloud
 * Messaging, Google's hosted push service, which is not served here in the form the app calls. This
 * is a plain stand-in with only what the app uses plus one delivery entry: whatever plays the push
 * service starts the subclass with an Intent carrying a RemoteMessage in EXTRA_REMOTE_MESSAGE, e.g.
 *
 *   context.startService(new Intent(context, MyFirebaseMessagingService.class)
 *           .putExtra(FirebaseMessagingService.EXTRA_REMOTE_MESSAGE, message));
 *
 * and onStartCommand hands it to onMessageReceived (on the main thread, unlike the real library).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Intent extra holding the (Serializable) RemoteMessage to deliver. */
    public static final String EXTRA_REMOTE_MESSAGE = "com.google.firebase.messaging.REMOTE_MESSAGE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Delivers the message in EXTRA_REMOTE_MESSAGE, if any, then stops this start request. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object message = intent == null ? null : intent.getSerializableExtra(EXTRA_REMOTE_MESSAGE);
        if (message instanceof RemoteMessage) {
            onMessageReceived((RemoteMessage) message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called for each delivered message. Does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
