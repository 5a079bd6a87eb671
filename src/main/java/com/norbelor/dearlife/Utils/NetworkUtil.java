/*
 * Reports whether a Wi-Fi or mobile-data network is connected by querying ConnectivityManager for
 * each of the two types. Any other transport counts as not connected, and the result is never
 * null.
 */
package com.norbelor.dearlife.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * Codes 0, 1 and 2 are mutable statics. getConnectivityStatus returns a Boolean instead of one
     * of them.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    public static Boolean getConnectivityStatus(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device may lack one of these network types, in which case its info is null.
        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
            return true;
        } else {
            return false;
        }
    }
}
