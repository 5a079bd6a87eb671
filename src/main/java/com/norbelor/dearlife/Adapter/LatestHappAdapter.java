/*
 * Displays a list of text entries, one per row, binding each row's description as it is, without
 * the " : " prefix the other adapters add. The row count follows the list's size. The constructor
 * keeps the caller's list reference, so changes the caller makes to it show up only after the
 * adapter is notified.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.LatestHappData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class LatestHappAdapter extends RecyclerView.Adapter<LatestHappAdapter.LatestHappingsViewHolder> {

    private Context context;
    private ArrayList<LatestHappData> latestHappDataArrayList;

    public LatestHappAdapter(Context context,ArrayList<LatestHappData> latestHappDataArrayList) {
        this.context = context;
        this.latestHappDataArrayList = latestHappDataArrayList;
    }

    @NonNull
    @Override
    public LatestHappingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latesthapp_adapter, parent, false);
        return new LatestHappingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LatestHappingsViewHolder holder, int position) {

        final LatestHappData data = latestHappDataArrayList.get(position);
        holder.latestdesc.setText(data.getDesc());
    }

    @Override
    public int getItemCount() {

        return latestHappDataArrayList.size();
    }


    public static class LatestHappingsViewHolder extends RecyclerView.ViewHolder{

        TextView latestdesc;

        public LatestHappingsViewHolder(View itemView) {
            super(itemView);

            // The only view in the row, looked up once so each bind just sets its text.
            latestdesc =(TextView)itemView.findViewById(R.id.latestdesc);

        }
    }
}
