/*
 * Displays a report of wallet credit requests, with one credit_reqcredit_bal_adapter row for each
 * request. Eight fields from each item are bound behind a " : " prefix. The bank deposit details
 * are read as HTML before display, while the other fields are shown as plain strings. The adapter
 * reads the caller's list directly, so changes to it need a notify call before they appear.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.WalletReqRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class CreditReqWalletReportAdapter extends RecyclerView.Adapter<CreditReqWalletReportAdapter.CreditReqViewHolder> {
    private Context context;
    private ArrayList<WalletReqRptData> walletReqRptDataArrayList;

    public CreditReqWalletReportAdapter(Context context, ArrayList<WalletReqRptData> walletReqRptDataArrayList) {
        this.context = context;
        this.walletReqRptDataArrayList = walletReqRptDataArrayList;
    }

    @NonNull
    @Override
    public CreditReqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row, while the parent
        // still supplies its layout params.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_reqcredit_bal_adapter, parent,false);
        return new CreditReqViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditReqWalletReportAdapter.CreditReqViewHolder holder, int position) {
         WalletReqRptData walletReqRptData=walletReqRptDataArrayList.get(position);
        // Each value gets a " : " prefix, so a request amount 500 shows as " : 500".
        holder.walletcrdt_req_sno.setText(" : "+walletReqRptData.getSno());
        holder.walletcrdt_req_reqcode.setText(" : "+walletReqRptData.getReqCode());
        holder.walletcrdt_req_reqamt.setText(" : "+walletReqRptData.getReqAmt());
        // Html.fromHtml resolves the markup into a Spanned. Concatenating that with " : " turns it
        // back into a plain String, so tags become their text and line breaks, but styling such as
        // bold is dropped. The single-argument fromHtml is deprecated from API 24 onward.
        holder.walletcrdt_req_bankdepodtls.setText(" : "+ Html.fromHtml(walletReqRptData.getBankDepositedtls()));
        holder.walletcrdt_req_reqdt.setText(" : "+walletReqRptData.getReqDate());
        holder.walletcrdt_req_updateddt.setText(" : "+walletReqRptData.getUpdateddt());
        holder.walletcrdt_req_adminremarks.setText(" : "+walletReqRptData.getAdminremarks());
        holder.walletcrdt_req_reqsts.setText(" : "+walletReqRptData.getReqSts());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return walletReqRptDataArrayList.size();
    }

    /**
     * Looks up all eight TextViews once per inflated row, so each bind only sets text on views it
     * already holds.
     */
    public static class CreditReqViewHolder extends RecyclerView.ViewHolder{
        TextView walletcrdt_req_sno;
        TextView walletcrdt_req_reqcode;
        TextView walletcrdt_req_reqamt;
        TextView walletcrdt_req_bankdepodtls;
        TextView walletcrdt_req_reqdt;
        TextView walletcrdt_req_updateddt;
        TextView walletcrdt_req_adminremarks;
        TextView walletcrdt_req_reqsts;
        public CreditReqViewHolder(@NonNull View itemView) {
            super(itemView);
            walletcrdt_req_sno=itemView.findViewById(R.id.walletcrdt_req_sno);
            walletcrdt_req_reqcode=itemView.findViewById(R.id.walletcrdt_req_reqcode);
            walletcrdt_req_reqamt=itemView.findViewById(R.id.walletcrdt_req_reqamt);
            walletcrdt_req_bankdepodtls=itemView.findViewById(R.id.walletcrdt_req_bankdepodtls);
            walletcrdt_req_reqdt=itemView.findViewById(R.id.walletcrdt_req_reqdt);
            walletcrdt_req_updateddt=itemView.findViewById(R.id.walletcrdt_req_updateddt);
            walletcrdt_req_adminremarks=itemView.findViewById(R.id.walletcrdt_req_adminremarks);
            walletcrdt_req_reqsts=itemView.findViewById(R.id.walletcrdt_req_reqsts);
        }
    }
}
