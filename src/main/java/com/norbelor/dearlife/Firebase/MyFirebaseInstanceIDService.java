/*
 * Reacts to Firebase instance-ID token refreshes by logging only whether a token was obtained. The
 * token is not stored or sent anywhere here.
 */
package com.norbelor.dearlife.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override public void onTokenRefresh()
    {

        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            // The token itself is not written to the log
            Log.d(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null"));
        }catch (Exception e){
            // Any failure while fetching the token is caught and logged under the tag "test", so
            // it never propagates.
            Log.e("test", "Failed to complete token refresh", e);
        }

    }

}
