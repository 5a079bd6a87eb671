/*
 * Shows saved notifications as rows of date, title and body, each with a delete icon. A tap
 * deletes that row from SavedNotifications by its sno key and reloads the list for the current
 * user. If rows remain, it relaunches SavedNotificationReport with them and closes the current
 * screen; otherwise it shows a toast and closes. The Context passed in must be an Activity,
 * because the click handler casts it in order to finish it.
 */
package com.norbelor.dearlife.Firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class SavedNotificationAdapter extends RecyclerView.Adapter<SavedNotificationAdapter.ViewHolder> {

    private ArrayList<NotificationRpt> arrayList;
    Context context;

    public SavedNotificationAdapter(Context context, ArrayList<NotificationRpt> notifications) {
        // The adapter keeps the caller's list, not a copy.
        this.arrayList = notifications;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.savednotificcations_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // sno is the row's stored key, which SavedNotificationReport keeps for each row.
        final NotificationRpt reportData = arrayList.get(position);
        final int sno = reportData.getSno();
        // Each value gets a two-space prefix. A null field shows as "  null".
        holder.date.setText("  " + reportData.getDate());
        holder.title.setText("  " + reportData.getTitle());
        holder.body.setText("  " + reportData.getBody());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row with an empty date string is not deleted; the tap does nothing.
                if (!reportData.getDate().equals("") ) {
                    SavedNotifications db = new SavedNotifications(context);
                    // deleteRow is true only when a row was actually removed. On false the screen
                    // stays as it is.
                    boolean result = db.deleteRow(sno);
                    if (result) {
                        ArrayList<NotificationRpt> notifications = (ArrayList<NotificationRpt>) db.getAllNotifications();
                        if (notifications.size() > 0) {
                            Intent ia = new Intent(context, SavedNotificationReport.class);
                            ia.putExtra("Result", notifications);
                            // The list is refreshed by relaunching the activity with the new data
                            // and then finishing the old one, rather than by updating this
                            // adapter.
                            context.startActivity(ia);
                            ((Activity) context).finish();
                        } else {
                            showToastMessage("You Have No Notifications");
                            ((Activity) context).finish();
                        }
                    }
                }
            }
        });



    }
    private void showToastMessage(String value) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // An empty list produces no rows, and so no delete buttons.
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, title, body, sno;
        ImageView delete;

        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.savednotifications_date);
            title = (TextView) view.findViewById(R.id.savednotifications_title);
            body = (TextView) view.findViewById(R.id.savednotifications_body);
            delete = (ImageView) view.findViewById(R.id.adapter_notification_delete);
        }
    }
}
