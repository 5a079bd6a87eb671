/*
 * Shows one DownlineTrackLvlData record per dwnlinelvltrackrpt_adapter row in a RecyclerView.
 * onCreateViewHolder inflates a row and its holder caches the nine TextViews. onBindViewHolder
 * then copies the record at the given position into them, prefixing each value with " : ". The
 * list is held by reference and getItemCount reports its current size, so rows track the caller's
 * list once the RecyclerView is notified of changes.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.DownlineTrackLvlData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class DownlineTrackrptAdapter extends RecyclerView.Adapter<DownlineTrackrptAdapter.DownlineTrackrptViewHolder> {

    private Context context;
    /**
     * The list is held by reference, not copied, and each position indexes directly into it.
     */
    private ArrayList<DownlineTrackLvlData> downlineTrackLvlDataArrayList;

    public DownlineTrackrptAdapter(Context context, ArrayList<DownlineTrackLvlData> downlineTrackLvlDataArrayList) {
        this.context=context;
        this.downlineTrackLvlDataArrayList=downlineTrackLvlDataArrayList;
    }

    @NonNull
    @Override
    public DownlineTrackrptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context rather than the stored one, so the row
        // picks up the parent's theme; attachToRoot is false because the RecyclerView adds the
        // row.
        View itemview=LayoutInflater.from(parent.getContext()).inflate(R.layout.dwnlinelvltrackrpt_adapter,parent,false);
        return new DownlineTrackrptViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull DownlineTrackrptViewHolder holder, int position) {

        // The position is used only during this bind and is not captured by any listener, so a
        // reused holder cannot keep a stale index.
        DownlineTrackLvlData downlineTrackLvlData=this.downlineTrackLvlDataArrayList.get(position);

        // String concatenation turns a null getter result into the text "null" rather than
        // throwing.
        holder.dwnlinetrack_sno.setText(" : "+downlineTrackLvlData.getSno());
        holder.dwnlinetrack_distid.setText(" : "+downlineTrackLvlData.getDistid());
        holder.dwnlinetrack_name.setText(" : "+downlineTrackLvlData.getName());
        holder.dwnlinetrack_sts.setText(" : "+downlineTrackLvlData.getSts());
        holder.dwnlinetrack_complpairson_dt.setText(" : "+downlineTrackLvlData.getCompleteparisondate());
        holder.dwnlinetrack_yourlvl.setText(" : "+downlineTrackLvlData.getYourlvl());
        holder.dwnlinetrack_yourbns.setText(" : "+downlineTrackLvlData.getYourbnsamt());
        holder.dwnlinetrack_yournxt_target_lvl.setText(" : "+downlineTrackLvlData.getYournxttargetlvl());
        // The next-target-pairs view is filled from getTournxttargetpairs, used as named.
        holder.dwnlinetrack_yournxt_target_pairs.setText(" : "+downlineTrackLvlData.getTournxttargetpairs());

    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw NullPointerException.
        return downlineTrackLvlDataArrayList.size();
    }

    /**
     * Holds the views of one dwnlinelvltrackrpt_adapter row, looked up once per inflated row.
     */
    public static class DownlineTrackrptViewHolder extends RecyclerView.ViewHolder{

        TextView dwnlinetrack_sno,dwnlinetrack_distid,dwnlinetrack_name,dwnlinetrack_sts,dwnlinetrack_complpairson_dt,dwnlinetrack_yourlvl,
                dwnlinetrack_yourbns,dwnlinetrack_yournxt_target_lvl,dwnlinetrack_yournxt_target_pairs;

        public DownlineTrackrptViewHolder(@NonNull View itemView) {
            super(itemView);

            // No casts are needed because the generic findViewById infers TextView from the field
            // type.
            dwnlinetrack_sno=itemView.findViewById(R.id.dwnlinetrack_sno);
            dwnlinetrack_distid=itemView.findViewById(R.id.dwnlinetrack_distid);
            dwnlinetrack_name=itemView.findViewById(R.id.dwnlinetrack_name);
            dwnlinetrack_sts=itemView.findViewById(R.id.dwnlinetrack_sts);
            dwnlinetrack_complpairson_dt=itemView.findViewById(R.id.dwnlinetrack_complpairson_dt);
            dwnlinetrack_yourlvl=itemView.findViewById(R.id.dwnlinetrack_yourlvl);
            dwnlinetrack_yourbns=itemView.findViewById(R.id.dwnlinetrack_yourbns);
            dwnlinetrack_yournxt_target_lvl=itemView.findViewById(R.id.dwnlinetrack_yournxt_target_lvl);
            dwnlinetrack_yournxt_target_pairs=itemView.findViewById(R.id.dwnlinetrack_yournxt_target_pairs);
        }
    }
}
