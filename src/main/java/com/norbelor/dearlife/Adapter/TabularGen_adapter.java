/*
 * Shows TabulatGenData items in a RecyclerView, one tabulargen_adapter row per item. Each row has
 * nine TextViews that onBindViewHolder fills from the item at that position, with every value
 * prefixed by " : ". There is no click handling or view-type logic.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.TabulatGenData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class TabularGen_adapter extends RecyclerView.Adapter<TabularGen_adapter.TabularGenViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; rows added to it by the caller appear only after the
     * adapter is notified.
     */
    private ArrayList<TabulatGenData> tabulatGenDataArrayList;

    public TabularGen_adapter(Context context, ArrayList<TabulatGenData> tabulatGenDataArrayList) {
        this.context = context;
        this.tabulatGenDataArrayList = tabulatGenDataArrayList;
    }

    @NonNull
    @Override
    public TabularGenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tabulargen_adapter, parent, false);

        return new TabularGenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabularGenViewHolder holder, int position) {

        // Binding has no conditions: each call rewrites all nine TextViews, so nothing from a
        // recycled row's previous item remains.
        TabulatGenData tabulatGenData = tabulatGenDataArrayList.get(position);

        // Values are appended to " : " by string concatenation, so a null field shows as the text
        // "null" instead of failing.
        holder.tabgen_sno.setText(" : " + tabulatGenData.getSno());
        holder.tabgen_distid.setText(" : " + tabulatGenData.getDistid());
        holder.tabgen_name.setText(" : " + tabulatGenData.getName());
        holder.tabgen_city.setText(" : " + tabulatGenData.getCity());
        holder.tabgen_upliner.setText(" : " + tabulatGenData.getUpliner());
        holder.tabgen_sts.setText(" : " + tabulatGenData.getSts());
        holder.tabgen_bv.setText(" : " + tabulatGenData.getBv());
        holder.tabgen_repbv_six.setText(" : " + tabulatGenData.getRemainingbvforsix());
        holder.tabgen_signupdate.setText(" : " + tabulatGenData.getSignupdate());
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list each time, so an empty list shows no rows.
        return tabulatGenDataArrayList.size();
    }


    /**
     * Static, so it keeps no reference to the adapter; the nine views are looked up once here and
     * reused on every bind.
     */
    public static class TabularGenViewHolder extends RecyclerView.ViewHolder {

        TextView tabgen_sno, tabgen_distid, tabgen_name, tabgen_city, tabgen_upliner, tabgen_sts, tabgen_bv, tabgen_repbv_six, tabgen_signupdate;

        public TabularGenViewHolder(@NonNull View itemView) {
            super(itemView);

            tabgen_sno = itemView.findViewById(R.id.tabgen_sno);
            tabgen_distid = itemView.findViewById(R.id.tabgen_distid);
            tabgen_name = itemView.findViewById(R.id.tabgen_name);
            tabgen_city = itemView.findViewById(R.id.tabgen_city);
            tabgen_upliner = itemView.findViewById(R.id.tabgen_upliner);
            tabgen_sts = itemView.findViewById(R.id.tabgen_sts);
            tabgen_bv = itemView.findViewById(R.id.tabgen_bv);
            tabgen_repbv_six = itemView.findViewById(R.id.tabgen_repbv_six);
            tabgen_signupdate = itemView.findViewById(R.id.tabgen_signupdate);
        }
    }
}
