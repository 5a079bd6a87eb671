/*
 * Displays the company's bank accounts in a RecyclerView, with one bankdtls_adapter row for each
 * entry. onCreateViewHolder inflates a row, and its holder looks up the seven TextViews once.
 * onBindViewHolder then fills those views from the list item at the given position. The
 * constructor keeps the caller's list itself rather than a copy, and every bind and count reads
 * it. So after changing that list, the caller must notify the adapter before the change shows.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.CompanyBankDtlsData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class BankDtlsAdapter extends RecyclerView.Adapter<BankDtlsAdapter.BankDtlsViewHolder> {
    private Context context;
    private ArrayList<CompanyBankDtlsData> companyBankDtlsDataArrayList;

    public BankDtlsAdapter(Context context, ArrayList<CompanyBankDtlsData> companyBankDtlsDataArrayList) {
        this.context = context;
        this.companyBankDtlsDataArrayList = companyBankDtlsDataArrayList;
    }
    @NonNull
    @Override
    public BankDtlsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves RecyclerView to attach the row itself, while the
        // parent still supplies the row's layout params.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.bankdtls_adapter, parent,false);
        return new BankDtlsViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull BankDtlsAdapter.BankDtlsViewHolder holder, int position) {
        CompanyBankDtlsData companyBankDtlsData=companyBankDtlsDataArrayList.get(position);
        // Each value gets a " : " prefix, so a serial number 3 shows as " : 3". String
        // concatenation would turn a null value into the text " : null".
        holder.bankdtls_sno.setText(" : "+companyBankDtlsData.getSno());
        holder.bankdtls_bankname.setText(" : "+companyBankDtlsData.getBankname());
        holder.bankdtls_branchname.setText(" : "+companyBankDtlsData.getBranchname());
        holder.bankdtls_accno.setText(" : "+companyBankDtlsData.getAccno());
        holder.bankdtls_ifsccode.setText(" : "+companyBankDtlsData.getIfsccode());
        holder.bankdtls_state.setText(" : "+companyBankDtlsData.getState());
        holder.bankdtls_city.setText(" : "+companyBankDtlsData.getCity());
    }
    @Override
    public int getItemCount() {
        return companyBankDtlsDataArrayList.size();
    }
    /**
     * Caches the row's views, so findViewById runs once per inflated row instead of on every bind.
     */
    public  static  class BankDtlsViewHolder extends RecyclerView.ViewHolder {
        TextView bankdtls_sno;
        TextView bankdtls_bankname;
        TextView bankdtls_branchname;
        TextView bankdtls_accno;
        TextView bankdtls_ifsccode;
        TextView bankdtls_state;
        TextView bankdtls_city;
        public BankDtlsViewHolder(@NonNull View itemView) {
            super(itemView);
            bankdtls_sno= itemView.findViewById(R.id.bankdtls_sno);
            bankdtls_bankname= itemView.findViewById(R.id.bankdtls_bankname);
            bankdtls_branchname= itemView.findViewById(R.id.bankdtls_branchname);
            bankdtls_accno= itemView.findViewById(R.id.bankdtls_accno);
            bankdtls_ifsccode= itemView.findViewById(R.id.bankdtls_ifsccode);
            bankdtls_state= itemView.findViewById(R.id.bankdtls_state);
            bankdtls_city= itemView.findViewById(R.id.bankdtls_city);
        }
    }
}
