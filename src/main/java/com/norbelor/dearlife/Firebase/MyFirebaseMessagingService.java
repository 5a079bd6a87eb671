/*
 * Turns each incoming FCM message into a system notification. onMessageReceived takes the title
 * and text from the notification payload, or from the data payload when there is none.
 * sendPushNotification saves a copy to SavedNotifications when the session has a non-empty user
 * name. gotoMessageViewClass then builds and posts the notification, whose tap opens
 * FCMMessageView with the same title and body.
 */
package com.norbelor.dearlife.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The counter is static and shared by every message in the process. incrementAndGet makes the
     * first id 2, then 3, and so on. It starts over when the process restarts.
     */
    private static final AtomicInteger notificationCounter = new AtomicInteger(1);
    /**
     * These fields are overwritten on each message before use; nothing reads them between
     * messages.
     */
    String title,msg;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry title and text in the data payload
        if (remoteMessage.getNotification() == null){
            // The data keys are "tag" for the title and "message" for the text. A missing key
            // yields null, which flows on into storage and display.
            title = remoteMessage.getData().get("tag");
            msg = remoteMessage.getData().get("message");
        }else {
            title = remoteMessage.getNotification().getTitle();
            msg = remoteMessage.getNotification().getBody();
        }

        // The same id serves as the notification id and the PendingIntent request code. Each
        // message therefore gets its own entry and its own intent extras, instead of replacing the
        // previous one.
        int id = notificationCounter.incrementAndGet();
        // Title and text are passed twice. The notmsg/notitle copies go to storage and the "body"
        // extra, while title/message go to the visible notification.
        sendPushNotification(title, msg, id , msg , title);

    }

    /**
     * Produces a date only, with no time, in year-month-day form.
     */
    private String getDateAndTime() {

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(Calendar.getInstance().getTime());
    }


    private void sendPushNotification(String title, String message, int id , String notmsg , String notitle) {

        SessionManager sessionManager = new SessionManager(MyFirebaseMessagingService.this);
        String userName = sessionManager.getUserName();
        // With a non-empty session user name, the message is stored and then shown. With an empty
        // one, it is only shown.
        if (!userName.equals("")) {
            NotificationRpt notificationRpt = new NotificationRpt();
            notificationRpt.setTitle(notitle);
            notificationRpt.setBody(notmsg);
            // The stored Dated column does not come from this value: addNotification writes its
            // own locale-formatted date-time.
            notificationRpt.setDate(getDateAndTime());
            SessionManager sessionManager1 = new SessionManager(getApplicationContext());
            String userId = sessionManager1.getUserName();
            // The userid set here is not what gets stored. addNotification takes the user name
            // from its own SessionManager.
            notificationRpt.setUserid(userId);

            SavedNotifications savedNotification = new SavedNotifications(getApplicationContext());
            savedNotification.addNotification(notificationRpt);
            Log.e("This is Saved Msg ::;", "sasasa");
            gotoMessageViewClass(title, message, id, notmsg, notitle);
        }else {
            gotoMessageViewClass(title, message, id, notmsg, notitle);
        }
    }

    private void gotoMessageViewClass(String title, String message, int id, String notmsg, String notitle) {
        Log.e("sjdnskds.dmkm ::: ", title + " BODY ::" + message);
        // FCMMessageView reads these two extras, so their keys must match "title" and "body"
        // there.
        Intent intent = new Intent(this, FCMMessageView.class);
        intent.putExtra("title",title);
        intent.putExtra("body", notmsg);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),R.mipmap.logo);


        // FLAG_ONE_SHOT lets the intent fire only once, so a second tap on the same notification
        // opens nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The builder and the Android O channel both use this id, so the notification is posted to
        // the channel created below.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Set notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.logo);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setColor(getResources().getColor(R.color.dearlife_green));
        }else{
            notificationBuilder.setSmallIcon(R.mipmap.logo);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setColor(getResources().getColor(R.color.dearlife_green));
        }


        // Oreo (26 or after) Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a notification must belong to a channel. The channel is created
            // before every post; creating an existing id again does not add a second channel.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The user-visible name of the channel.
            String channelName = "Channel human readable title";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

            // If the system service is unavailable, nothing is posted on Android O and later.
            if (notificationManager != null) {
                notificationChannel.setDescription(message);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(id, notificationBuilder.build());
            }
        } else {
            // Before Android O no channel is needed, so the compat manager posts directly.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(id, notificationBuilder.build());
        }
}



}
