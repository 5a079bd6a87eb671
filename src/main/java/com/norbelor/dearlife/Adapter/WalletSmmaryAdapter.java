/*
 * Lists ShopWalletSummaryData entries in a RecyclerView, one shopingwalletsummary_adapter row per
 * entry. onBindViewHolder writes seven getter values of the entry at each position into matching
 * TextViews, each after a " : " prefix. Nothing is computed from the values and no taps are
 * handled.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.ShopWalletSummaryData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class WalletSmmaryAdapter extends RecyclerView.Adapter<WalletSmmaryAdapter.WalletSmmaryViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference; row count and content always come from its current
     * state.
     */
    private ArrayList<ShopWalletSummaryData> shopWalletSummaryDataArrayList;

    public WalletSmmaryAdapter(Context context, ArrayList<ShopWalletSummaryData> shopWalletSummaryDataArrayList) {
        this.context = context;
        this.shopWalletSummaryDataArrayList = shopWalletSummaryDataArrayList;
    }

    @NonNull
    @Override
    public WalletSmmaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated against the parent without attaching it, since RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopingwalletsummary_adapter, parent, false);

        return new WalletSmmaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletSmmaryViewHolder holder, int position) {

        // Position indexes straight into the list, and all seven views are written on each bind,
        // so a reused holder shows only the current entry.
        ShopWalletSummaryData shopWalletSummaryData = shopWalletSummaryDataArrayList.get(position);

        // Concatenation after " : " turns each getter result into text, so a null value shows as
        // "null" rather than throwing.
        holder.walletsummary_sno.setText(" : " + shopWalletSummaryData.getSno());
        holder.walletsummary_transdt.setText(" : " + shopWalletSummaryData.getTransDt());
        holder.walletsummary_credit.setText(" : " + shopWalletSummaryData.getCredit());
        holder.walletsummary_debit.setText(" : " + shopWalletSummaryData.getDebit());
        holder.walletsummary_balnce.setText(" : " + shopWalletSummaryData.getBalance());
        holder.walletsummary_remarks.setText(" : " + shopWalletSummaryData.getRemarks());
        holder.walletsummary_descrption.setText(" : " + shopWalletSummaryData.getDescrption());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and onBindViewHolder is never called.
        return shopWalletSummaryDataArrayList.size();
    }

    /**
     * Static nested holder: it finds the seven TextViews once per row view so binding does no
     * lookups.
     */
    public static class WalletSmmaryViewHolder extends RecyclerView.ViewHolder {

        TextView walletsummary_sno, walletsummary_transdt, walletsummary_credit, walletsummary_debit, walletsummary_balnce, walletsummary_remarks, walletsummary_descrption;

        public WalletSmmaryViewHolder(@NonNull View itemView) {
            super(itemView);

            walletsummary_sno = itemView.findViewById(R.id.walletsummary_sno);
            walletsummary_transdt = itemView.findViewById(R.id.walletsummary_transdt);
            walletsummary_credit = itemView.findViewById(R.id.walletsummary_credit);
            walletsummary_debit = itemView.findViewById(R.id.walletsummary_debit);
            walletsummary_balnce = itemView.findViewById(R.id.walletsummary_balnce);
            walletsummary_remarks = itemView.findViewById(R.id.walletsummary_remarks);
            walletsummary_descrption = itemView.findViewById(R.id.walletsummary_descrption);
        }
    }

}
