/*
 * Tests the push notification path end to end under Robolectric. push wraps a RemoteMessage in an
 * Intent and starts MyFirebaseMessagingService directly, tapNotification fires a posted
 * notification's content intent, and tapBell triggers the toolbar bell item. badge reads the count
 * text out of the bell icon's layered drawable by reflection. This lets tests compare the count
 * across pushes, deletes and clear-all. The logged-out case starts from the splash screen and
 * expects the bell to lead to login.
 */
package com.norbelor.dearlife;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norbelor.dearlife.Firebase.FCMMessageView;
import com.norbelor.dearlife.Firebase.MyFirebaseMessagingService;
import com.norbelor.dearlife.Firebase.SavedNotificationReport;
import com.norbelor.dearlife.Main.LoginActivity;
import com.norbelor.dearlife.Main.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications saved, counted on the bell, listed, deleted. */
public class NotificationTest extends AppTestBase {

    /**
     * Null data with a title and body gives a notification-style message, while a map with null
     * title and body gives a data-only message. startCommand(0, 1) delivers the intent with flags
     * 0 and start id 1.
     */
    private void push(Map<String, String> data, String title, String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra(FirebaseMessagingService.EXTRA_REMOTE_MESSAGE, new RemoteMessage(data, title, body));
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private void tapNotification(String title) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches on EXTRA_TITLE and sends the first notification with that title. If none
        // matches, the test fails with the title in the message.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                n.contentIntent.send();
                // send only hands the pending intent over; settle lets the resulting activity
                // start before the caller waits for it.
                host.settle();
                return;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private void tapBell() {
        Toolbar toolbar = current().findViewById(R.id.toolbar_main);
        // Invokes the bell item as if it were tapped, without needing the toolbar to be drawn.
        toolbar.getMenu().performIdentifierAction(R.id.mi_notici, 0);
        host.settle();
    }

    private String badge(MainActivity main) throws Exception {
        // Casts the bell icon to a LayerDrawable and looks up the layer with id ic_notif_count.
        // The count drawable holds its text in a private field mCount, which is read here by
        // reflection.
        LayerDrawable icon = (LayerDrawable) main.menuglobalNotifi.getIcon();
        Object count = icon.findDrawableByLayerId(R.id.ic_notif_count);
        Field field = count.getClass().getDeclaredField("mCount");
        field.setAccessible(true);
        return (String) field.get(count);
    }

    private SavedNotificationReport openReport() {
        tapBell();
        return (SavedNotificationReport) waitFor(SavedNotificationReport.class);
    }

    @Test
    public void pushIsShownSavedListedAndCountedOnTheBell() throws Exception {
        MainActivity main = loginMember();
        // The same MainActivity instance is kept, so the later badge check reads the screen that
        // stayed under the pushed activities.
        assertEquals("0", badge(main));
        push(null, "Festival offer", "Double BV on all orders this week");

        tapNotification("Festival offer");
        waitFor(FCMMessageView.class);
        assertEquals("Festival offer", text(R.id.notif_msgtitle));
        // The message is shown with three leading spaces, and the assertion matches them exactly.
        assertEquals("   Double BV on all orders this week", text(R.id.notif_message));
        // Back from the message view lands on the saved list rather than MainActivity, and a
        // second back is needed to reach MainActivity.
        host.back();
        assertShown(textsOf(waitFor(SavedNotificationReport.class)), "Double BV on all orders this week");
        host.back();
        waitFor(MainActivity.class);
        assertEquals("1", badge(main));
        assertShown(textsOf(openReport()), "Festival offer");
    }

    @Test
    public void dataOnlyPushIsSavedWithItsTagAsTitle() {
        loginMember();
        push(Map.of("tag", "Closing done", "message", "Weekly closing is complete"), null, null);
        List<String> rows = textsOf(openReport());
        assertShown(rows, "Closing done");
        assertShown(rows, "Weekly closing is complete");
    }

    @Test
    public void deletingOneNotificationKeepsTheOthers() {
        loginMember();
        push(null, "First", "first message");
        push(null, "Second", "second message");
        SavedNotificationReport report = openReport();
        ViewGroup list = report.findViewById(R.id.savednotifications_rpt_list);
        // Clicks delete on every row whose title contains 'First'; with the two pushes above, that
        // is exactly one row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.savednotifications_title)).getText().toString().contains("First")) {
                row.findViewById(R.id.adapter_notification_delete).performClick();
            }
        }
        host.settle();
        // After a delete the wait is for a SavedNotificationReport that is not the instance
        // captured before the click, so the old list cannot satisfy it.
        waitUntil(() -> current() instanceof SavedNotificationReport && current() != report);
        List<String> rows = textsOf(current());
        assertShown(rows, "Second");
        assertFalse(rows.toString(), rows.stream().anyMatch(t -> t.contains("First")));
    }

    @Test
    public void clearAllEmptiesTheListAndTheBell() throws Exception {
        MainActivity main = loginMember();
        push(null, "Reminder", "Upload your PAN");
        push(null, "News", "New products added");
        openReport();
        click(R.id.notifications_clearall);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        waitFor(MainActivity.class);
        assertEquals("0", badge(main));
        tapBell();
        // With nothing saved, the bell shows a toast instead of opening the report, and the screen
        // stays MainActivity.
        assertEquals("You Have No Notifications", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, current().getClass());
    }

    @Test
    public void pushWhileLoggedOutIsNotSavedSoTheBellOpensLogin() {
        // Launching from the splash screen without logging in still reaches MainActivity, with no
        // member session.
        host.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(MainActivity.class);
        push(null, "Welcome", "Join Dear Life today");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted exactly once even though nothing is saved for the bell.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        tapBell();
        waitFor(LoginActivity.class);
    }
}
