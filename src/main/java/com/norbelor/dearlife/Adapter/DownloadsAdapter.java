/*
 * Lists DownloadsData entries in a RecyclerView, showing a serial number and subject per
 * downloads_adapter row. Tapping the row's image hands the entry's download address to the system
 * as an ACTION_VIEW Intent, so another app opens it. The adapter keeps the caller's list by
 * reference and reads it both when binding and when a tap happens.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.DownloadsData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadsViewHolder> {

    Context context;
    ArrayList<DownloadsData> downloadsDataArrayList;

    public DownloadsAdapter(Context context, ArrayList<DownloadsData> downloadsDataArrayList) {
        this.context = context;
        this.downloadsDataArrayList = downloadsDataArrayList;
    }

    @Override
    public DownloadsAdapter.DownloadsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_adapter, parent, false);
        return new DownloadsAdapter.DownloadsViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(DownloadsViewHolder holder, final int position) {

        DownloadsData downloadsData = this.downloadsDataArrayList.get(position);
        // Integer.toString is required because setText(int) would treat the serial number as a
        // string resource id.
        holder.downloads_sno.setText(Integer.toString(downloadsData.getSno()));
        holder.subject_txt.setText(downloadsData.getSubject());
        holder.download_file_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at the position captured during this bind. Uri.parse does
                // not validate the address, and if no installed app handles it, startActivity
                // throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadsDataArrayList.get(position).getDownloadFile()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return downloadsDataArrayList.size();

    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class DownloadsViewHolder extends RecyclerView.ViewHolder {

        TextView downloads_sno, subject_txt;
        ImageView download_file_txt;

        public DownloadsViewHolder(View itemView) {
            super(itemView);

            downloads_sno = (TextView) itemView.findViewById(R.id.downloads_sno);
            subject_txt = (TextView) itemView.findViewById(R.id.subject_txt);
            download_file_txt = (ImageView) itemView.findViewById(R.id.download_file_txt);

        }
    }
}
