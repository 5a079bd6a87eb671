/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage from Firebase Cloud Messaging, Google's
 * hosted push service, which is not served here in the form the app calls. A plain stand-in with
 * only the members the app reads, plus a public constructor so a test or host can build a message.
 * Serializable so it can travel in the Intent extra FirebaseMessagingService reads.
 */
package com.google.firebase.messaging;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> data;
    private final Notification notification;

    /**
     * data may be null (treated as empty). When title and body are both null the message is
     * data-only and getNotification() returns null, as with the real service.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The data payload; never null, read-only. */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
