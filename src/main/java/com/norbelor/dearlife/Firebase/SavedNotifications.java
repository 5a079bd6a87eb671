/*
 * Stores push notifications in one SQLite table. Each row has an autoincrement sno key, a
 * date-time, a title, a body, and the session user name in the Id column. addNotification,
 * getAllNotifications and deleteUserData scope their work to the current user name from
 * SessionManager. deleteRow removes by key alone, and deleteTable removes every row. Each method
 * opens the database for itself.
 */
package com.norbelor.dearlife.Firebase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.norbelor.dearlife.Utils.SessionManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SavedNotifications extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop the table, so every stored notification is lost.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "alexNotifi.db";

    // Notifications table name
    private static final String TABLE_NOTIFICATIONS = "NotificationsTable";
    private static final String KEY_SNO = "sno";
    private static final String KEY_DATE = "Dated";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_ID = "Id";

    SessionManager sharedPreference;
    Context context;

    public SavedNotifications(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.sharedPreference = new SessionManager(context);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order sno, Dated, title, body, Id must stay as it is, because
        // getAllNotifications reads columns by position 0 to 4.
        String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATIONS + "("
                + KEY_SNO + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_DATE + " DATE,"
                + KEY_TITLE + " TEXT,"
                + KEY_BODY + " TEXT,"
                + KEY_ID + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_NOTIFICATIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(sqLiteDatabase);
    }


    public void addNotification(NotificationRpt notificationRpt) {
        SQLiteDatabase db = this.getWritableDatabase();
        String endTitle = "Notification ";
        // A null title or body is stored as "Notification " with a trailing space. Apostrophes are
        // removed, so "It's due" is stored as "Its due".
        String title = notificationRpt.getTitle() == null ? endTitle : notificationRpt.getTitle().replaceAll("'", "");
        String body = notificationRpt.getBody() == null ? endTitle : notificationRpt.getBody().replaceAll("'", "");
        String queryinsert = "INSERT INTO " + TABLE_NOTIFICATIONS + "(Dated,title,body,Id) VALUES(?,?,?,?)";
        Log.e("INSERT :::",queryinsert);
        // The date is taken here, at insert time, and so is the user name. A null user name is
        // stored as the text "null", because of String.valueOf.
        db.execSQL(queryinsert, new Object[]{getDateAndTime(), title, body, String.valueOf(sharedPreference.getUserName())});
        db.close();
    }

    public List<NotificationRpt> getAllNotifications() {
        List<NotificationRpt> notifications = new ArrayList<NotificationRpt>();
        // Only rows whose Id equals the current user name are returned, ordered newest first by
        // descending sno.
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS + " WHERE "+ KEY_ID+ "=?"+" ORDER BY "+ KEY_SNO+" DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sharedPreference.getUserName())});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NotificationRpt data = new NotificationRpt();
                // These positions follow the CREATE TABLE order: sno, Dated, title, body, Id.
                data.setSno(cursor.getInt(0));
                data.setDate(cursor.getString(1));
                data.setTitle(cursor.getString(2));
                data.setBody(cursor.getString(3));
                data.setUserid(cursor.getString(4));
                notifications.add(data);
            } while (cursor.moveToNext());
        }
        // Both the cursor and the database are closed before returning. The list is empty when
        // nothing matches.
        cursor.close();
        db.close();
        return notifications;
    }

    public void showToastMsg(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public boolean deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing a null where clause deletes every row of every user. The result is true only if
        // any row existed.
        int result = db.delete(TABLE_NOTIFICATIONS, null, null);
        return result > 0;
    }

    private String getDateAndTime(){
        // The date-time is stored as text in the device locale's default format, so its wording
        // depends on that locale.
        DateFormat df = DateFormat.getDateTimeInstance();
        return df.format(Calendar.getInstance().getTime());
    }

    public boolean deleteRow(int sno) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is deleted by key without checking the user. The result is false when no row has
        // that sno.
        int result = db.delete(TABLE_NOTIFICATIONS, KEY_SNO + "=?", new String[]{String.valueOf(sno)});
        return result > 0;
    }

    public boolean deleteUserData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the current user's rows. The result is false when that user had none.
        int result = db.delete(TABLE_NOTIFICATIONS, KEY_ID + "=?", new String[]{String.valueOf(sharedPreference.getUserName())});
        return result > 0;
    }
}
