/*
 * Displays WeeklyClosingRptData records in a RecyclerView, one weeklyclosing_adapter row per
 * record. For each position, onBindViewHolder copies fourteen getter values of the record into
 * matching TextViews, each after " : ". The row data is shown as returned; the adapter does no
 * totals or rounding, and it reacts to no taps.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.WeeklyClosingRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class WeeklyClosingAdapter extends RecyclerView.Adapter<WeeklyClosingAdapter.WeeklyClosingViewHolder> {

    private Context context;
    /**
     * Kept by reference, so the rows reflect the caller's list as it is when RecyclerView asks for
     * a count or a binding.
     */
    private ArrayList<WeeklyClosingRptData> weeklyClosingRptDataArrayList;

    public WeeklyClosingAdapter(Context context, ArrayList<WeeklyClosingRptData> weeklyClosingRptDataArrayList) {
        this.context = context;
        this.weeklyClosingRptDataArrayList = weeklyClosingRptDataArrayList;
    }

    @NonNull
    @Override
    public WeeklyClosingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds each row to the list; the parent is
        // passed only for layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weeklyclosing_adapter, parent, false);

        return new WeeklyClosingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeeklyClosingViewHolder holder, int position) {

        // Binding has no branches: all fourteen views are rewritten on every call, so recycled
        // rows never show values from an earlier record.
        WeeklyClosingRptData weeklyClosingRptData = weeklyClosingRptDataArrayList.get(position);

        // Each value is joined to " : " by string concatenation, so a null getter result shows as
        // "null" and a non-string value appears through its toString form.
        holder.wklyclosing_sno.setText(" : " + weeklyClosingRptData.getSno());
        holder.wklyclosing_closingno.setText(" : " + weeklyClosingRptData.getClosingNo());
        holder.wklyclosing_closingprd.setText(" : " + weeklyClosingRptData.getClosingPrd());
        holder.wklyclosing_matchingbns.setText(" : " + weeklyClosingRptData.getMatchingBns());
        holder.wklyclosing_bfamt.setText(" : " + weeklyClosingRptData.getBfAmt());
        // The holder field is named tabgen-style after "totamt", but it is filled from
        // getTotalIncome; the view and getter names differ here.
        holder.wklyclosing_totamt.setText(" : " + weeklyClosingRptData.getTotalIncome());
        holder.wklyclosing_servicechrgs.setText(" : " + weeklyClosingRptData.getServiceChrages());
        holder.wklyclosing_tds.setText(" : " + weeklyClosingRptData.getTds());
        holder.wklyclosing_netincome.setText(" : " + weeklyClosingRptData.getNetIncome());
        holder.wklyclosing_pan.setText(" : " + weeklyClosingRptData.getPan());
        holder.wklyclosing_payeename.setText(" : " + weeklyClosingRptData.getPayeeName());
        holder.wklyclosing_bank.setText(" : " + weeklyClosingRptData.getBank());
        holder.wklyclosing_branch.setText(" : " + weeklyClosingRptData.getBranch());
        // The last of fourteen setText calls; each holder field is paired with one getter, in the
        // same order as the constructor's lookups.
        holder.wklyclosing_ifsccode.setText(" : " + weeklyClosingRptData.getIfsc());

    }

    @Override
    public int getItemCount() {
        // Row count is the list's size at call time; an empty list shows no rows.
        return weeklyClosingRptDataArrayList.size();
    }

    /**
     * Static holder that looks up the fourteen TextViews once per row view so onBindViewHolder can
     * write them directly through package-private fields.
     */
    public static class WeeklyClosingViewHolder extends RecyclerView.ViewHolder {

        TextView wklyclosing_sno, wklyclosing_closingno, wklyclosing_closingprd, wklyclosing_matchingbns, wklyclosing_bfamt, wklyclosing_totamt, wklyclosing_servicechrgs, wklyclosing_tds, wklyclosing_netincome, wklyclosing_pan, wklyclosing_payeename, wklyclosing_bank, wklyclosing_branch, wklyclosing_ifsccode;

        /**
         * Each lookup relies on the matching id in the inflated layout; an id missing from that
         * layout leaves its field null, and writing to it during binding would throw.
         */
        public WeeklyClosingViewHolder(@NonNull View itemView) {
            super(itemView);

            wklyclosing_sno = itemView.findViewById(R.id.wklyclosing_sno);
            wklyclosing_closingno = itemView.findViewById(R.id.wklyclosing_closingno);
            wklyclosing_closingprd = itemView.findViewById(R.id.wklyclosing_closingprd);
            wklyclosing_matchingbns = itemView.findViewById(R.id.wklyclosing_matchingbns);
            wklyclosing_bfamt = itemView.findViewById(R.id.wklyclosing_bfamt);
            wklyclosing_totamt = itemView.findViewById(R.id.wklyclosing_totamt);
            wklyclosing_servicechrgs = itemView.findViewById(R.id.wklyclosing_servicechrgs);
            wklyclosing_tds = itemView.findViewById(R.id.wklyclosing_tds);
            wklyclosing_netincome = itemView.findViewById(R.id.wklyclosing_netincome);
            wklyclosing_pan = itemView.findViewById(R.id.wklyclosing_pan);
            wklyclosing_payeename = itemView.findViewById(R.id.wklyclosing_payeename);
            wklyclosing_bank = itemView.findViewById(R.id.wklyclosing_bank);
            wklyclosing_branch = itemView.findViewById(R.id.wklyclosing_branch);
            wklyclosing_ifsccode = itemView.findViewById(R.id.wklyclosing_ifsccode);
        }
    }
}
