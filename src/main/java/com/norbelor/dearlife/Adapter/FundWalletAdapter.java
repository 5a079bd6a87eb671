/*
 * Lists FundWalletData transactions in a RecyclerView, one fundwallet_adapter row each.
 * onCreateViewHolder inflates the row and caches its six TextViews, and onBindViewHolder fills
 * them from the record at the given position with a " : " prefix. Credit and debit arrive as text,
 * are parsed to double, and are shown with exactly two decimals. getItemCount reports the live
 * size of the list, which is kept by reference.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.FundWalletData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class FundWalletAdapter extends RecyclerView.Adapter<FundWalletAdapter.FundWalletViewHolder> {

    private Context context;
    private ArrayList<FundWalletData> fundWalletDataArrayList;

    public FundWalletAdapter(Context context, ArrayList<FundWalletData> fundWalletDataArrayList) {

        this.context=context;
        this.fundWalletDataArrayList=fundWalletDataArrayList;
    }

    @NonNull
    @Override
    public FundWalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.fundwallet_adapter,parent,false);
        return new FundWalletViewHolder(itemview);

    }

    @Override
    public void onBindViewHolder(@NonNull FundWalletViewHolder holder, int position) {
        FundWalletData fundWalletData=this.fundWalletDataArrayList.get(position);

        // String.valueOf turns the serial number into text before concatenation.
        holder.fundwallet_sno.setText(" : "+String.valueOf(fundWalletData.getSno()));
        holder.funwallet_transdt.setText(" : "+fundWalletData.getTransactionDt());
        // For example, "1500" is shown as " : 1500.00" and "2.5" as " : 2.50". parseDouble throws
        // NumberFormatException for non-numeric text and NullPointerException for null, which
        // fails the bind. String.format uses the default locale, so the decimal separator can be a
        // comma.
        holder.funwallet_credit.setText(" : "+ String.format("%.2f", Double.parseDouble(fundWalletData.getCredit())));
        holder.funwallet_debit.setText(" : "+ String.format("%.2f", Double.parseDouble(fundWalletData.getDebit())));
        holder.funwallet_remarks.setText(" : "+fundWalletData.getRemarks());
        holder.funwallet_desc.setText(" : "+fundWalletData.getDescrption());
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw NullPointerException.
        return fundWalletDataArrayList.size();
    }

    public static class FundWalletViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are found once per inflated row, so binding only sets their text.
         */
        TextView fundwallet_sno,funwallet_transdt,funwallet_credit,funwallet_debit,
                 funwallet_remarks,funwallet_desc;

        public FundWalletViewHolder(@NonNull View itemView) {
            super(itemView);

           fundwallet_sno=(TextView) itemView.findViewById(R.id.fundwallet_sno);
           funwallet_transdt=(TextView) itemView.findViewById(R.id.funwallet_transdt);
           funwallet_credit=(TextView) itemView.findViewById(R.id.funwallet_credit);
           funwallet_debit=(TextView) itemView.findViewById(R.id.funwallet_debit);
           funwallet_remarks=(TextView) itemView.findViewById(R.id.funwallet_remarks);
           funwallet_desc=(TextView) itemView.findViewById(R.id.funwallet_desc);
        }
    }
}
