/*
 * Shows refund order request records in a RecyclerView, one row per RefungOrdReqDta item. Each row
 * is inflated from refundord_report_adapter, and its holder looks up twenty-three TextViews once.
 * onBindViewHolder then writes the matching item fields into those views, each after a " : "
 * prefix. By name, the fields fall into request, invoice, assign, vocher, used order and trans
 * groups. The adapter only displays them and handles no clicks.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.RefungOrdReqDta;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class RefundReqRptAdapter extends RecyclerView.Adapter<RefundReqRptAdapter.RefundOrdReqRptViewHolder> {

    private Context context;
    /**
     * Kept by reference, so the adapter reads the caller's list directly. After changing the list,
     * the caller must notify the adapter before the rows update.
     */
    private ArrayList<RefungOrdReqDta> refungOrdReqDtaArrayList;

    public RefundReqRptAdapter(Context context, ArrayList<RefungOrdReqDta> refungOrdReqDtaArrayList) {
        this.context = context;
        this.refungOrdReqDtaArrayList = refungOrdReqDtaArrayList;
    }

    @Override
    public RefundOrdReqRptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With attachToRoot false the parent only supplies layout params, and RecyclerView
        // attaches the row when it lays it out.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refundord_report_adapter, parent, false);
        return new RefundOrdReqRptViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RefundReqRptAdapter.RefundOrdReqRptViewHolder holder, int position) {
        // Binding writes all twenty-three views each time, so a recycled row never keeps text from
        // the item it showed before.
        RefungOrdReqDta data = refungOrdReqDtaArrayList.get(position);

            // Each value goes through string concatenation, so numbers print in their default form
            // and a null field prints " : null".
            holder.refundordreq_sno.setText(" : "+data.getSno());
            holder.refundordreq_reqno.setText(" : "+data.getReqNo());
            holder.refundordreq_sts.setText(" : "+data.getSts());
            holder.refundordreq_reqdt.setText(" : "+data.getReqDt());
            holder.refundordreq_qty.setText(" : "+data.getQty());
            holder.refundordreq_bv.setText(" : "+data.getBv());
            holder.refundordreq_amt.setText(" : "+data.getAmount());
            holder.refundordreq_remarks.setText(" : "+data.getRemarks());
            holder.refundordreq_invoiceno.setText(" : "+data.getInvoiceno());
            holder.refundordreq_invoicedt.setText(" : "+data.getInvoicedt());
            // The assign, vocher, used order and trans groups are written the same way: when an
            // item has no data for a group, those views show whatever the getters return,
            // including an empty or null value.
            holder.refundordreq_assignto.setText(" : "+data.getAssignedto());
            holder.refundordreq_assigndt.setText(" : "+data.getAssigndt());
            holder.refundordreq_assignremarks.setText(" : "+data.getAssignremarks());
            // The vocher valid-date and valid-status views come from two separate getters,
            // getVocherValidDt and getVochersts, so the status shown here is not derived from the
            // date.
            holder.refundordreq_vocherno.setText(" : "+data.getVocherno());
            holder.refundordreq_vocherdt.setText(" : "+data.getVocherdt());
            holder.refundordreq_vochervaliddt.setText(" : "+data.getVocherValidDt());
            holder.refundordreq_vochervalidsts.setText(" : "+data.getVochersts());
            holder.refundordreq_usedordno.setText(" : "+data.getUsedordno());
            holder.refundordreq_usedorddt.setText(" : "+data.getUsedorddt());
            holder.refundordreq_transsts.setText(" : "+data.getTransSts());
            holder.refundordreq_transno.setText(" : "+data.getTransNo());
            holder.refundordreq_transdt.setText(" : "+data.getTransDt());
            holder.refundordreq_transremarks.setText(" : "+data.getTransRemarks());
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives an empty report with no rows bound.
        return refungOrdReqDtaArrayList.size();
    }

    /**
     * Holds one row's views so RecyclerView can reuse the row without repeating the lookups.
     */
    public static class RefundOrdReqRptViewHolder extends RecyclerView.ViewHolder {

        TextView refundordreq_sno, refundordreq_reqno, refundordreq_sts, refundordreq_reqdt, refundordreq_qty, refundordreq_bv,
        refundordreq_amt, refundordreq_remarks, refundordreq_invoiceno, refundordreq_invoicedt, refundordreq_assignto,
        refundordreq_assigndt,refundordreq_assignremarks, refundordreq_vocherno, refundordreq_vocherdt, refundordreq_vochervaliddt,
        refundordreq_vochervalidsts, refundordreq_usedordno, refundordreq_usedorddt, refundordreq_transsts,
        refundordreq_transno, refundordreq_transdt, refundordreq_transremarks;


        /**
         * Each findViewById must match an id in refundord_report_adapter; a missing id leaves the
         * field null, and the first bind of that row then throws NullPointerException.
         */
        public RefundOrdReqRptViewHolder(View itemView) {
            super(itemView);

            refundordreq_sno                = itemView.findViewById(R.id.refundordreq_sno);
            refundordreq_reqno              = itemView.findViewById(R.id.refundordreq_reqno);
            refundordreq_sts                = itemView.findViewById(R.id.refundordreq_sts);
            refundordreq_reqdt              = itemView.findViewById(R.id.refundordreq_reqdt);
            refundordreq_qty                = itemView.findViewById(R.id.refundordreq_qty);
            refundordreq_bv                 = itemView.findViewById(R.id.refundordreq_bv);
            refundordreq_amt                = itemView.findViewById(R.id.refundordreq_amt);
            refundordreq_remarks            = itemView.findViewById(R.id.refundordreq_remarks);
            refundordreq_invoiceno          = itemView.findViewById(R.id.refundordreq_invoiceno);
            refundordreq_invoicedt          = itemView.findViewById(R.id.refundordreq_invoicedt);
            refundordreq_assignto           = itemView.findViewById(R.id.refundordreq_assignto);
            refundordreq_assigndt           = itemView.findViewById(R.id.refundordreq_assigndt);
            refundordreq_assignremarks      = itemView.findViewById(R.id.refundordreq_assignremarks);
            refundordreq_vocherno           = itemView.findViewById(R.id.refundordreq_vocherno);
            refundordreq_vocherdt           = itemView.findViewById(R.id.refundordreq_vocherdt);
            refundordreq_vochervaliddt      = itemView.findViewById(R.id.refundordreq_vochervaliddt);
            refundordreq_vochervalidsts     = itemView.findViewById(R.id.refundordreq_vochervalidsts);
            refundordreq_usedordno          = itemView.findViewById(R.id.refundordreq_usedordno);
            refundordreq_usedorddt          = itemView.findViewById(R.id.refundordreq_usedorddt);
            refundordreq_transsts           = itemView.findViewById(R.id.refundordreq_transsts);
            refundordreq_transno            = itemView.findViewById(R.id.refundordreq_transno);
            refundordreq_transdt            = itemView.findViewById(R.id.refundordreq_transdt);
            refundordreq_transremarks       = itemView.findViewById(R.id.refundordreq_transremarks);

        }
    }
}
