/*
 * Displays a business report list, with one bussinessreport_adapter row for each entry, using the
 * usual inflate-then-bind flow. Most text fields are copied as they are behind a " : " prefix. The
 * total recruits and the three BV figures arrive as strings, are parsed to double, and are shown
 * with two decimals. Binding a row therefore needs those four values to be numeric text. As with
 * the other list adapters, the caller's list is read directly, so changes to it need a notify call
 * before they appear.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.BussinessreportData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class BusinessrptAdapter extends RecyclerView.Adapter<BusinessrptAdapter.BusinesRptViewHolder> {
    private Context context;
    private ArrayList<BussinessreportData> bussinessreportDataArrayList;

    public BusinessrptAdapter(Context context, ArrayList<BussinessreportData> bussinessreportDataArrayList) {
        this.context = context;
        this.bussinessreportDataArrayList = bussinessreportDataArrayList;
    }

    @NonNull
    @Override
    public BusinesRptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without attaching lets RecyclerView add the row itself, while the parent still
        // provides its layout params.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.bussinessreport_adapter, parent,false);
        return new BusinesRptViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessrptAdapter.BusinesRptViewHolder holder, int position) {
        BussinessreportData bussinessreportData=bussinessreportDataArrayList.get(position);
        // Plain fields are shown behind " : ", so an id 1001 appears as " : 1001".
        holder.bussrpt_distid.setText(" : "+bussinessreportData.getDistId());
        holder.bussrpt_name.setText(" : "+bussinessreportData.getName());
        holder.bussrpt_sts.setText(" : "+bussinessreportData.getSts());
        holder.bussrpt_activationdt.setText(" : "+bussinessreportData.getActivationDt());
        holder.bussrpt_directrecurties.setText(" : "+bussinessreportData.getDirectRecurties());
        holder.bussrpt_grprecurties.setText(" : "+bussinessreportData.getGrpRecruites());
        // The value is parsed and then formatted with "%.2f": "12.5" becomes " : 12.50" and "7"
        // becomes " : 7.00". A null or non-numeric string makes Double.parseDouble throw while
        // binding. String.format uses the default locale, so some locales show a comma as the
        // decimal separator.
        holder.bussrpt_totrecurties.setText(" : "+String.format("%.2f", Double.parseDouble(bussinessreportData.getTotRecurties())));
        // Self, group and total BV are formatted the same way, so each needs numeric text, for
        // example "250" shows as " : 250.00".
        holder.bussrpt_selfbv.setText(" : "+String.format("%.2f", Double.parseDouble(bussinessreportData.getSelfbv())));
        holder.bussrpt_grpbv.setText(" : "+String.format("%.2f", Double.parseDouble(bussinessreportData.getGroupbv())));
        holder.bussrpt_totbv.setText(" : "+String.format("%.2f", Double.parseDouble(bussinessreportData.getTotBv())));
    }

    @Override
    public int getItemCount() {
        return bussinessreportDataArrayList.size();
    }

    /**
     * Resolves the row's TextViews once, when the row is inflated, so each bind only sets text on
     * views it already holds.
     */
    public static class BusinesRptViewHolder extends RecyclerView.ViewHolder{
        TextView bussrpt_sno;
        TextView bussrpt_distid;
        TextView bussrpt_name;
        TextView bussrpt_sts;
        TextView bussrpt_activationdt;
        TextView bussrpt_directrecurties;
        TextView bussrpt_grprecurties;
        TextView bussrpt_totrecurties;
        TextView bussrpt_selfbv;
        TextView bussrpt_grpbv;
        TextView bussrpt_totbv;
        public BusinesRptViewHolder(@NonNull View itemView) {
            super(itemView);
            bussrpt_distid= itemView.findViewById(R.id.bussrpt_distid);
            bussrpt_name= itemView.findViewById(R.id.bussrpt_name);
            bussrpt_sts= itemView.findViewById(R.id.bussrpt_sts);
            bussrpt_activationdt= itemView.findViewById(R.id.bussrpt_activationdt);
            bussrpt_directrecurties= itemView.findViewById(R.id.bussrpt_directrecurties);
            bussrpt_grprecurties= itemView.findViewById(R.id.bussrpt_grprecurties);
            bussrpt_totrecurties= itemView.findViewById(R.id.bussrpt_totrecurties);
            bussrpt_selfbv= itemView.findViewById(R.id.bussrpt_selfbv);
            bussrpt_grpbv= itemView.findViewById(R.id.bussrpt_grpbv);
            bussrpt_totbv= itemView.findViewById(R.id.bussrpt_totbv);

        }
    }
}
