/*
 * Lists DownlinePurchaseData orders in a RecyclerView and opens OrderInvoiceWebView when the order
 * number or invoice number of a row is tapped. onCreateViewHolder inflates a
 * downlineord_report_adapter row and caches its fourteen TextViews. onBindViewHolder writes each
 * field with a " : " prefix and attaches two click listeners to the row. Each listener turns the
 * record's bill type code into a label stored in the shared billType field, then starts the
 * activity with "billno", "billType" and "type" extras. The list is kept by reference, so
 * getItemCount reflects its current size.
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
import com.norbelor.dearlife.Model.DownlinePurchaseData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class DownlineOrderAdapter extends RecyclerView.Adapter<DownlineOrderAdapter.DownlineOrderViewHolder> {

    private Context context;
    private ArrayList<DownlinePurchaseData> downlinePurchaseDataArrayList;
    /**
     * Every row's click listeners share this field and set it from the clicked record just before
     * building the Intent. For a bill type other than "1" or "2" it is not reassigned, so the
     * extra carries whatever an earlier click stored, or null if no click has set it.
     */
    String billType;

    public DownlineOrderAdapter(Context context, ArrayList<DownlinePurchaseData> downlinePurchaseDataArrayList) {
        this.context = context;
        this.downlinePurchaseDataArrayList = downlinePurchaseDataArrayList;
    }

    @NonNull
    @Override
    public DownlineOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent
        // supplies layout params.
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.downlineord_report_adapter,parent,false);
        return new DownlineOrderViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull DownlineOrderViewHolder holder, final int position) {
        // The record is final because the anonymous click listeners below capture it.
        final DownlinePurchaseData downlinePurchaseData=this.downlinePurchaseDataArrayList.get(position);

        holder.dnlineord_sno.setText(" : "+downlinePurchaseData.getSno());
        holder.dnlineord_distid.setText(" : "+downlinePurchaseData.getDistid());
        holder.dnlineord_name.setText(" : "+downlinePurchaseData.getName());
        holder.dnlineord_ordno.setText(" : "+downlinePurchaseData.getOrdno());
        holder.dnlineord_orddt.setText(" : "+downlinePurchaseData.getOrddt());
        holder.dnlineord_totqty.setText(" : "+downlinePurchaseData.getTotqty());
        holder.dnlineord_totbv.setText(" : "+downlinePurchaseData.getTotBv());
        holder.dnlineord_totbillamt.setText(" : "+downlinePurchaseData.getTotalBillAmt());
        holder.dnlineord_tottaxamt.setText(" : "+downlinePurchaseData.getTotTaxAmt());
        holder.dnlineord_totnetamt.setText(" : "+downlinePurchaseData.getTotNetAmt());
        holder.dnlineord_invoicedt.setText(" : "+downlinePurchaseData.getInvoicedt());
        holder.dnlineord_invoiceno.setText(" : "+downlinePurchaseData.getInvoiceNo());
        // Html.fromHtml parses the markup and decodes entities, but concatenating its Spanned
        // result with " : " calls toString, so only the plain text is shown and the styling is
        // lost.
        holder.dnlineord_dispatchinfo.setText(" : "+ Html.fromHtml(downlinePurchaseData.getDispatchInfo()));
        holder.dnlineord_sts.setText(" : "+downlinePurchaseData.getSts());

        // A new listener is set on each bind and replaces the one from the record that was bound
        // to this reused holder before.
        holder.dnlineord_ordno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code maps as follows: "1" gives "RP" and "2" gives "Consumer". equals is
                // called on the getter's result, so a null bill type throws NullPointerException
                // when the row is tapped.
                if (downlinePurchaseData.getBillType().equals("1")){
                    billType="RP";
                }else  if (downlinePurchaseData.getBillType().equals("2")){
                    billType="Consumer";
                }

                // The target activity receives the order number as "billno", and "orderno" as
                // "type" so it can tell which field was tapped.
                Intent intent =new Intent(context, OrderInvoiceWebView.class);
                intent.putExtra("billno",downlinePurchaseData.getOrdno());
                intent.putExtra("billType",billType);
                intent.putExtra("type","orderno");
                context.startActivity(intent);
            }
        });

        // This follows the same steps as the order number listener but sends "invoiceno" as
        // "type"; "billno" still carries the order number, not the invoice number.
        holder.dnlineord_invoiceno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downlinePurchaseData.getBillType().equals("1")){
                    billType="RP";
                }else  if (downlinePurchaseData.getBillType().equals("2")){
                    billType="Consumer";
                }
                Intent intent =new Intent(context, OrderInvoiceWebView.class);
                intent.putExtra("billno",downlinePurchaseData.getOrdno());
                intent.putExtra("billType",billType);
                intent.putExtra("type","invoiceno");
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The size is read from the live list on each call.
        return downlinePurchaseDataArrayList.size();
    }

    public static class DownlineOrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are found once per inflated row in the constructor below.
         */
        TextView dnlineord_sno,dnlineord_distid,dnlineord_name,dnlineord_ordno,dnlineord_orddt,
                dnlineord_totqty,dnlineord_totbv,dnlineord_totbillamt,dnlineord_tottaxamt,dnlineord_totnetamt,
                dnlineord_invoicedt,dnlineord_invoiceno,dnlineord_dispatchinfo,dnlineord_sts;

        public DownlineOrderViewHolder(@NonNull View itemView) {
            super(itemView);

            dnlineord_sno=itemView.findViewById(R.id.dnlineord_sno);
            dnlineord_distid=itemView.findViewById(R.id.dnlineord_distid);
            dnlineord_name=itemView.findViewById(R.id.dnlineord_name);
            dnlineord_ordno=itemView.findViewById(R.id.dnlineord_ordno);
            dnlineord_orddt=itemView.findViewById(R.id.dnlineord_orddt);
            dnlineord_totqty=itemView.findViewById(R.id.dnlineord_totqty);
            dnlineord_totbv=itemView.findViewById(R.id.dnlineord_totbv);
            dnlineord_totbillamt=itemView.findViewById(R.id.dnlineord_totbillamt);
            dnlineord_tottaxamt=itemView.findViewById(R.id.dnlineord_tottaxamt);
            dnlineord_totnetamt=itemView.findViewById(R.id.dnlineord_totnetamt);
            dnlineord_invoicedt=itemView.findViewById(R.id.dnlineord_invoicedt);
            dnlineord_invoiceno=itemView.findViewById(R.id.dnlineord_invoiceno);
            dnlineord_dispatchinfo=itemView.findViewById(R.id.dnlineord_dispatchinfo);
            dnlineord_sts=itemView.findViewById(R.id.dnlineord_sts);

        }
    }
}
