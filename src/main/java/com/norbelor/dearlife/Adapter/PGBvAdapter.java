/*
 * Lists MonthlyDownlineTrackData items in a RecyclerView, showing sno, pgdistid, pgname and a
 * rounded pgselfbv for each. Rows are inflated from pgbv_adapter, the holder finds their four
 * TextViews once, and onBindViewHolder fills them each time a row is shown for a position.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.MonthlyDownlineTrackData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class PGBvAdapter extends RecyclerView.Adapter<PGBvAdapter.PgbvViewHolder> {

    private Context context;
    /**
     * Stored by reference; the adapter reads it directly on every bind and count.
     */
    private ArrayList<MonthlyDownlineTrackData> monthlyDownlineTrackDataArrayList;

    public PGBvAdapter(Context context, ArrayList<MonthlyDownlineTrackData> monthlyDownlineTrackDataArrayList) {
        this.context = context;
        this.monthlyDownlineTrackDataArrayList = monthlyDownlineTrackDataArrayList;
    }

    @Override
    public PgbvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pgbv_adapter, parent, false);
        return new PgbvViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PGBvAdapter.PgbvViewHolder holder, int position) {

        MonthlyDownlineTrackData  data = monthlyDownlineTrackDataArrayList.get(position);
        holder.pgbv_sno.setText(" : "+data.getSno());
        holder.pgbv_distid.setText(" : "+data.getPgdistid());
        holder.pgbv_name.setText(" : "+data.getPgname());
        // The self BV text is parsed as a double and rounded to the nearest whole number, with
        // halves going up. For example, "12.5" shows " : 13", "12.4" shows " : 12" and "-2.5"
        // shows " : -2". Text that isn't a number throws NumberFormatException, and a null value
        // throws NullPointerException.
        holder.pgbv_selfbv.setText(" : "+ Math.round(Double.parseDouble(data.getPgselfbv())));

    }

    @Override
    public int getItemCount() {
        return monthlyDownlineTrackDataArrayList.size();
    }

    public static class PgbvViewHolder extends RecyclerView.ViewHolder {

        TextView pgbv_sno, pgbv_distid, pgbv_name, pgbv_selfbv;

        public PgbvViewHolder(View itemView) {
            super(itemView);

            pgbv_sno = itemView.findViewById(R.id.pgbv_sno);
            pgbv_distid = itemView.findViewById(R.id.pgbv_distid);
            pgbv_name = itemView.findViewById(R.id.pgbv_name);
            pgbv_selfbv = itemView.findViewById(R.id.pgbv_selfbv);
        }
    }
}
