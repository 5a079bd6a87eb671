/*
 * Binds a list of weekly closing report records to RecyclerView rows, showing thirteen values per
 * record. The caller passes in the list. onCreateViewHolder inflates one row layout and wraps it
 * in weeklyclosingtrackViewHolder, which looks up the row's thirteen TextViews once.
 * onBindViewHolder then copies the record at each position into those cached views, putting " : "
 * before each value.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.WeeklyClosingTracketRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class WklyClosingTrackRptAdapter extends RecyclerView.Adapter<WklyClosingTrackRptAdapter.weeklyclosingtrackViewHolder> {

    private Context context;
    /**
     * This is the caller's list reference, not a copy. Row count and binding read it directly, so
     * later changes show only after the caller notifies the adapter.
     */
    private ArrayList<WeeklyClosingTracketRptData> weeklyClosingTracketRptDataArrayList;

    public WklyClosingTrackRptAdapter(Context context, ArrayList<WeeklyClosingTracketRptData> weeklyClosingTracketRptDataArrayList) {
        this.context = context;
        this.weeklyClosingTracketRptDataArrayList = weeklyClosingTracketRptDataArrayList;
    }

    @Override
    public weeklyclosingtrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the row's layout params resolve against it.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wklyclosingtrack_adapter, parent, false);
        return new weeklyclosingtrackViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final weeklyclosingtrackViewHolder holder, int position) {

        // Each value is joined to the " : " prefix by string concatenation. A null getter result
        // therefore shows as " : null", not as an empty field.
        WeeklyClosingTracketRptData weeklyClosingTracketRptData = weeklyClosingTracketRptDataArrayList.get(position);
        holder.wklyclosingtrack_sno.setText(" : " + weeklyClosingTracketRptData.getSno());
        holder.wklyclosingtrack_closingno.setText(" : " + weeklyClosingTracketRptData.getClosingno());
        holder.wklyclosingtrack_closingprd.setText(" : " + weeklyClosingTracketRptData.getClosingprd());
        holder.wklyclosingtrack_bfleft.setText((" : " + weeklyClosingTracketRptData.getBfleft()));
        holder.wklyclosingtrack_bfright.setText((" : " + weeklyClosingTracketRptData.getBfright()));
        holder.wklyclosingtrack_currentleft.setText((" : " + weeklyClosingTracketRptData.getCurrentleft()));
        // getCurretright is the getter that feeds the currentright view.
        holder.wklyclosingtrack_currentright.setText((" : " + weeklyClosingTracketRptData.getCurretright()));
        // getEpairs feeds the view named eparis.
        holder.wklyclosingtrack_eparis.setText((" : " + weeklyClosingTracketRptData.getEpairs()));
        holder.wklyclosingtrack_matchingbns.setText((" : " + weeklyClosingTracketRptData.getMatchingbns()));
        holder.wklyclosingtrack_cfleft.setText((" : " + weeklyClosingTracketRptData.getCfleft()));
        holder.wklyclosingtrack_cfright.setText((" : " + weeklyClosingTracketRptData.getCfright()));
        // The two eligibility views take getElgfourinc and getElgfourbin, in that order.
        holder.wklyclosingtrack_elginc.setText((" : " + weeklyClosingTracketRptData.getElgfourinc()));
        holder.wklyclosingtrack_elgbin.setText((" : " + weeklyClosingTracketRptData.getElgfourbin()));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return weeklyClosingTracketRptDataArrayList.size();
    }

    public static class weeklyclosingtrackViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder keeps all thirteen views so that rebinding a recycled row does not search the
         * view tree again.
         */
        TextView wklyclosingtrack_sno, wklyclosingtrack_closingno, wklyclosingtrack_closingprd, wklyclosingtrack_bfleft, wklyclosingtrack_bfright, wklyclosingtrack_currentleft, wklyclosingtrack_currentright, wklyclosingtrack_eparis, wklyclosingtrack_matchingbns, wklyclosingtrack_cfleft, wklyclosingtrack_cfright, wklyclosingtrack_elginc, wklyclosingtrack_elgbin;

        public weeklyclosingtrackViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById returns null for an id the inflated layout lacks. That null would only
            // fail later, when onBindViewHolder calls setText on it.
            wklyclosingtrack_sno = (TextView) itemView.findViewById(R.id.wklyclosingtrack_sno);
            wklyclosingtrack_closingno = (TextView) itemView.findViewById(R.id.wklyclosingtrack_closingno);
            wklyclosingtrack_closingprd = (TextView) itemView.findViewById(R.id.wklyclosingtrack_closingprd);
            wklyclosingtrack_bfleft = (TextView) itemView.findViewById(R.id.wklyclosingtrack_bfleft);
            wklyclosingtrack_bfright = (TextView) itemView.findViewById(R.id.wklyclosingtrack_bfright);
            wklyclosingtrack_currentleft = (TextView) itemView.findViewById(R.id.wklyclosingtrack_currentleft);
            wklyclosingtrack_currentright = (TextView) itemView.findViewById(R.id.wklyclosingtrack_currentright);
            wklyclosingtrack_eparis = (TextView) itemView.findViewById(R.id.wklyclosingtrack_eparis);
            wklyclosingtrack_matchingbns = (TextView) itemView.findViewById(R.id.wklyclosingtrack_matchingbns);
            wklyclosingtrack_cfleft = (TextView) itemView.findViewById(R.id.wklyclosingtrack_cfleft);
            wklyclosingtrack_cfright = (TextView) itemView.findViewById(R.id.wklyclosingtrack_cfright);
            wklyclosingtrack_elginc = (TextView) itemView.findViewById(R.id.wklyclosingtrack_elginc);
            wklyclosingtrack_elgbin = (TextView) itemView.findViewById(R.id.wklyclosingtrack_elgbin);
        }
    }
}
