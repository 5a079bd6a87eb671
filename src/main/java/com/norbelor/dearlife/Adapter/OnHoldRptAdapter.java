/*
 * Lists on-hold report entries in a RecyclerView, one row per OnHoldRptData item.
 * onCreateViewHolder inflates the onholdrpt_adpter layout, and the holder finds its six TextViews
 * once. onBindViewHolder then writes each field of the entry at that position into those views,
 * each after a " : " prefix. The rows only display data and have no click handling.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.OnHoldRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class OnHoldRptAdapter extends RecyclerView.Adapter<OnHoldRptAdapter.OnHoldRptViewHolder> {

    private Context context;
    /**
     * The caller's list is kept rather than copied, so the item count and binding reflect its
     * current contents. Adding or removing entries needs a notify call before the view updates.
     */
    private ArrayList<OnHoldRptData> onHoldRptDataArrayList;

    public OnHoldRptAdapter(Context context, ArrayList<OnHoldRptData> onHoldRptDataArrayList) {
        this.context = context;
        this.onHoldRptDataArrayList = onHoldRptDataArrayList;
    }

    @Override
    public OnHoldRptAdapter.OnHoldRptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.onholdrpt_adpter, parent, false);
        return new OnHoldRptViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OnHoldRptAdapter.OnHoldRptViewHolder holder, int position) {

        OnHoldRptData data = onHoldRptDataArrayList.get(position);

        // String concatenation turns a null field into the text " : null" instead of throwing.
        holder.onholdrpt_sno.setText(" : "+data.getSno());
        holder.onholdrpt_payno.setText(" : "+data.getPayno());
        holder.onholdrpt_closprd.setText(" : "+data.getClosingPrd());
        holder.onholdrpt_amount.setText(" : "+data.getAmount());
        holder.onholdrpt_sts.setText(" : "+data.getSts());
        holder.onholdrpt_remarks.setText(" : "+data.getRemarks());


    }

    @Override
    public int getItemCount() {

        return onHoldRptDataArrayList.size();
    }

    public static class OnHoldRptViewHolder extends RecyclerView.ViewHolder {

        TextView onholdrpt_sno, onholdrpt_payno, onholdrpt_closprd, onholdrpt_amount, onholdrpt_sts, onholdrpt_remarks;

        /**
         * findViewById returns null when an id is missing from the inflated layout, which would
         * make the matching setText call in onBindViewHolder throw.
         */
        public OnHoldRptViewHolder(View itemView) {


            super(itemView);
            onholdrpt_sno = itemView.findViewById(R.id.onholdrpt_sno);
            onholdrpt_payno = itemView.findViewById(R.id.onholdrpt_payno);
            onholdrpt_closprd = itemView.findViewById(R.id.onholdrpt_closprd);
            onholdrpt_amount = itemView.findViewById(R.id.onholdrpt_amount);
            onholdrpt_sts = itemView.findViewById(R.id.onholdrpt_sts);
            onholdrpt_remarks = itemView.findViewById(R.id.onholdrpt_remarks);
        }
    }
}
