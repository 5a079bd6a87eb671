/*
 * Shows one push notification full screen, taking its title and body from the intent extras
 * "title" and "body". When the user goes back or up, it reloads the current user's saved
 * notifications and opens SavedNotificationReport, but only if at least one exists.
 */
package com.norbelor.dearlife.Firebase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class FCMMessageView extends AppCompatActivity {

    TextView txtmsg, notif_msgtitle_txt;
    String msg,title_result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcmmessage_view);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        title_result = getIntent().getStringExtra("title");
        msg = getIntent().getStringExtra("body");

        txtmsg = (TextView) findViewById(R.id.notif_message);
        notif_msgtitle_txt = (TextView) findViewById(R.id.notif_msgtitle);
        txtmsg.setVisibility(View.VISIBLE);
        // A missing "body" extra shows as "   null", because the string is built by concatenation.
        txtmsg.setText("   " +msg);
        // If no title extra was sent, the heading falls back to the fixed word "Notification".
        if (title_result == null){
            notif_msgtitle_txt.setText("Notification");
        }else {
            notif_msgtitle_txt.setText(title_result);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. The report is then started on top of whatever screen
        // remains.
        super.onBackPressed();
        SavedNotifications savedNotifications = new SavedNotifications(this);
        ArrayList<NotificationRpt> result = (ArrayList<NotificationRpt>) savedNotifications.getAllNotifications();
        if (result.size() > 0) {
            Intent intent = new Intent(FCMMessageView.this, SavedNotificationReport.class);
            intent.putExtra("Result", result);
            // CLEAR_TOP removes any report instance already in the task above the target, so the
            // new one gets the fresh list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both exits share the same report redirect.
        onBackPressed();
        return true;
    }
}
