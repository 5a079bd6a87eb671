/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService from Firebase Cloud Messaging,
 * Google's hosted push service. The real class is gone from every served version of the library, so
 * this is a plain stand-in: a Service with an overridable onTokenRefresh(). Nothing here calls
 * onTokenRefresh(); a test or host may call it directly.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the instance token changes. Does nothing unless overridden. */
    public void onTokenRefresh() {
    }
}
