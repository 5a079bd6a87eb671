/*
 * Shows a list of purchase records in a RecyclerView, one row per MyPurchasesData entry.
 * onCreateViewHolder inflates mypurchases_adapter and the view holder looks up its twelve
 * TextViews once. onBindViewHolder then fills them from the entry at that position and attaches
 * click handlers to the order-number and invoice-number views. Either click maps the entry's
 * billing type to a label and opens OrderInvoiceWebView, passing the order number, that label and
 * a type tag as intent extras.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Main.OrderInvoiceWebView;
import com.norbelor.dearlife.Model.MyPurchasesData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.MyPurchasesViewHolder> {

    /**
     * Label sent as the billType extra, set inside the click handlers just before each launch. It
     * is a single field for the whole adapter, so the handlers of every row write to it. A billing
     * type other than "1" or "2" leaves the value set by the last click, or null if no click has
     * set it yet.
     */
    String billType;
    private Context context;
    /**
     * Held by reference, not copied: binding and the item count read the caller's list directly,
     * so later changes to it appear only after the adapter is notified.
     */
    private ArrayList<MyPurchasesData> myPurchasesDataArrayList;

    public MyPurchasesAdapter(Context context, ArrayList<MyPurchasesData> myPurchasesDataArrayList) {
        this.context = context;
        this.myPurchasesDataArrayList = myPurchasesDataArrayList;
    }

    @Override
    public MyPurchasesAdapter.MyPurchasesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView itself decides when to add the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mypurchases_adapter, parent, false);
        return new MyPurchasesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPurchasesAdapter.MyPurchasesViewHolder holder, int position) {

        // Each value is appended after " : " by string concatenation, so a null field shows as " :
        // null" instead of throwing.
        MyPurchasesData  data = myPurchasesDataArrayList.get(position);
        holder.mypurchases_sno.setText(" : "+data.getSno());
        holder.mypurchases_orderno.setText(" : "+data.getOrderno());
        holder.mypurchases_orderdate.setText(" : "+data.getOrderdate());
        holder.mypurchases_qty.setText(" : "+data.getQty());
        holder.mypurchases_bv.setText(" : "+data.getBv());
        holder.mypurchases_billingamt.setText(" : "+data.getBillingAmt());
        holder.mypurchases_taxamt.setText(" : "+data.getTaxAmt());
        holder.mypurchases_netamt.setText(" : "+data.getNetAmt());
        holder.mypurchases_invoicedt.setText(" : "+data.getInvoiceDt());
        holder.mypurchases_invoiceno.setText(" : "+data.getInvoiceNo());
        // The dispatch info is parsed as HTML first, but concatenating the resulting Spanned with
        // a String keeps only its plain text, so the tags are dropped and their styling is not
        // shown.
        holder.mypurchases_dispatchinfo.setText(" : "+ Html.fromHtml(data.getDispatchinfo()));
        holder.mypurchases_sts.setText(" : "+data.getStatus());

        // Handlers are set again on every bind and replace those from the row's previous entry, so
        // a click always acts on the entry captured for the current position.
        holder.mypurchases_orderno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Billing type "1" maps to "RP" and "2" maps to "Consumer"; for example, an entry
                // with type "2" launches with billType "Consumer".
                if(data.getBillingtype().equals("1")){
                    billType = "RP";
                }else if(data.getBillingtype().equals("2")){
                    billType = "Consumer";
                }

                Intent intent  = new Intent(context, OrderInvoiceWebView.class);
                intent.putExtra("billno", data.getOrderno());
                intent.putExtra("billType", billType);
                intent.putExtra("type", "orderno");
                context.startActivity(intent);
            }
        });


        // Same launch as the order-number handler, and it also sends the order number as billno;
        // only the type extra differs, "invoiceno" instead of "orderno".
        holder.mypurchases_invoiceno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.getBillingtype().equals("1")){
                    billType = "RP";
                }else if(data.getBillingtype().equals("2")){
                    billType = "Consumer";
                }

                Intent intent  = new Intent(context, OrderInvoiceWebView.class);
                intent.putExtra("billno", data.getOrderno());
                intent.putExtra("billType", billType);
                intent.putExtra("type", "invoiceno");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

      // The row count follows the list size, so an empty list shows no rows and onBindViewHolder
      // is never called.
      return myPurchasesDataArrayList.size();
    }

    /**
     * Caches the row's TextViews so binding doesn't search the view tree each time. Each id must
     * exist in mypurchases_adapter; otherwise the field is null and the matching setText call
     * throws.
     */
    public static class MyPurchasesViewHolder extends RecyclerView.ViewHolder {

        TextView mypurchases_sno, mypurchases_orderno, mypurchases_orderdate, mypurchases_qty, mypurchases_bv,
                mypurchases_billingamt, mypurchases_taxamt, mypurchases_netamt, mypurchases_invoicedt, mypurchases_invoiceno,
                mypurchases_dispatchinfo, mypurchases_sts;

        public MyPurchasesViewHolder(View itemView) {
            super(itemView);

            mypurchases_sno = itemView.findViewById(R.id.mypurchases_sno);
            mypurchases_orderno = itemView.findViewById(R.id.mypurchases_orderno);
            mypurchases_orderdate = itemView.findViewById(R.id.mypurchases_orderdate);
            mypurchases_qty = itemView.findViewById(R.id.mypurchases_qty);
            mypurchases_bv = itemView.findViewById(R.id.mypurchases_bv);
            mypurchases_billingamt = itemView.findViewById(R.id.mypurchases_billingamt);
            mypurchases_taxamt = itemView.findViewById(R.id.mypurchases_taxamt);
            mypurchases_netamt = itemView.findViewById(R.id.mypurchases_netamt);
            mypurchases_invoicedt = itemView.findViewById(R.id.mypurchases_invoicedt);
            mypurchases_invoiceno = itemView.findViewById(R.id.mypurchases_invoiceno);
            mypurchases_dispatchinfo = itemView.findViewById(R.id.mypurchases_dispatchinfo);
            mypurchases_sts = itemView.findViewById(R.id.mypurchases_sts);


        }
    }
}
