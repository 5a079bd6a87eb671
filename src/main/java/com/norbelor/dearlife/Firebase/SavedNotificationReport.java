/*
 * Lists the current user's saved notifications, which arrive as an ArrayList in the "Result"
 * extra. It copies each record into a new list for SavedNotificationAdapter, which handles
 * single-row deletes. An underlined "clear all" link opens a confirmation dialog that deletes all
 * of the session user's rows and closes the screen.
 */
package com.norbelor.dearlife.Firebase;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;

import java.util.ArrayList;

public class SavedNotificationReport extends AppCompatActivity implements View.OnClickListener {

    RecyclerView list;
    LinearLayoutManager llm;
    SessionManager sessionManager;
    TextView clearall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savednotification);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(SavedNotificationReport.this);

        list = findViewById(R.id.savednotifications_rpt_list);

        // Every caller puts the list under "Result". If the extra is missing, the copy loop below
        // throws a NullPointerException.
        ArrayList<NotificationRpt> notifications = (ArrayList<NotificationRpt>) getIntent().getSerializableExtra("Result");

        // Fixed size is set because the list never changes in place; any change relaunches the
        // activity.
        list.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);
        clearall =(TextView)findViewById(R.id.notifications_clearall);
        // OR-ing in the underline flag keeps the view's existing paint flags.
        clearall.setPaintFlags(clearall.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        clearall.setText("clear all");
        clearall.setOnClickListener(this);


        // Copies the row key, date, title and body in the stored order, newest first; the key
        // is what a delete removes.
        ArrayList<NotificationRpt> arrayList = new ArrayList<>();
        for (int i = 0; i < notifications.size(); i++) {
            NotificationRpt reportData = notifications.get(i);
            // The copies leave userid unset, since the adapter only reads sno, date, title and
            // body.
            NotificationRpt data = new NotificationRpt();
            data.setSno(reportData.getSno());
            data.setDate(reportData.getDate());
            data.setTitle(reportData.getTitle());
            data.setBody(reportData.getBody());
            arrayList.add(data);
        }

        SavedNotificationAdapter adapter = new SavedNotificationAdapter(this, arrayList);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        // Only the clear-all link is registered with this listener.
        if (v.getId() == R.id.notifications_clearall) {
            open();
        }
    }

    public void open() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SavedNotificationReport.this);
        builder.setMessage("Are You Sure You Want to Clear Notifications");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String userName = sessionManager.getUserName();
                // With an empty session user name, "yes" deletes nothing and the screen stays
                // open.
                if (!userName.equals("")) {
                    SavedNotifications notifications = new SavedNotifications(SavedNotificationReport.this);
                    // deleteUserData is true only if at least one row was removed. Otherwise no
                    // toast is shown and the screen stays open.
                    boolean result = notifications.deleteUserData();
                    if (result) {
                        showToastMsg("You Have No Notifications");
                        finish();
                    }
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" closes the whole screen, not just the dialog.
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

}
