/*
 * Shows a list of DirectDistibutrsData records in a RecyclerView, one directsdistibutores_layout
 * row per record. The RecyclerView calls onCreateViewHolder to inflate a row and look up its ten
 * TextViews once, then calls onBindViewHolder to fill those views from the record at a position
 * each time the row is shown or reused. getItemCount caps the positions at the list size. The
 * adapter keeps the list it is given by reference, so the caller's later changes to that list show
 * only after the RecyclerView is notified and rebinds.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.DirectDistibutrsData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class DirectDistibutoresAdapter extends RecyclerView.Adapter<DirectDistibutoresAdapter.DirectDistibutoresViewHolder> {

    private Context context;
    /**
     * The backing list is held by reference, not copied; every position passed to onBindViewHolder
     * indexes straight into it.
     */
    private ArrayList<DirectDistibutrsData> directDistibutrsData;

    public DirectDistibutoresAdapter(Context context, ArrayList<DirectDistibutrsData> directDistibutrsData) {
        this.context=context;
        this.directDistibutrsData=directDistibutrsData;
    }

    @NonNull
    @Override
    public DirectDistibutoresViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the root's layout params resolve against it.
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.directsdistibutores_layout,parent,false);
        return new DirectDistibutoresViewHolder(itemview);

    }

    @Override
    public void onBindViewHolder(@NonNull final DirectDistibutoresViewHolder holder, final int position) {

         // This local has the same name as the list field, which is why the list is reached
         // through this.
         DirectDistibutrsData directDistibutrsData=this.directDistibutrsData.get(position);
         // Each value is prefixed with " : " by string concatenation, so a null getter result
         // shows as the text "null" instead of throwing.
         holder.dnline_sno.setText(" : "+directDistibutrsData.getSno());
         holder.dnline_distid.setText(" : "+directDistibutrsData.getDistId());
         holder.dnline_placement.setText(" : "+directDistibutrsData.getPlacement());
         holder.dnline_name.setText(" : "+directDistibutrsData.getName());
         holder.dnline_city.setText(" : "+directDistibutrsData.getCity());
         holder.dnline_mobile.setText(" : "+directDistibutrsData.getMobile());
         holder.dnline_joiningdt.setText(" : "+directDistibutrsData.getJoingDt());
         holder.dnline_activatedt.setText(" : "+directDistibutrsData.getActivateDt());
         holder.dnline_crtmnth_teambv.setText(" : "+directDistibutrsData.getCurrentMnthTemabv());
         holder.dnline_sts.setText(" : "+directDistibutrsData.getSts());
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return directDistibutrsData.size();
    }

    public static class DirectDistibutoresViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are found once per inflated row in the constructor, so binding a reused row does
         * no further lookups.
         */
        TextView dnline_sno,dnline_distid,dnline_placement,dnline_name,dnline_city,
                 dnline_mobile,dnline_joiningdt,dnline_activatedt,dnline_crtmnth_teambv,dnline_sts;

        public DirectDistibutoresViewHolder(@NonNull View itemView) {
            super(itemView);

            dnline_sno=(TextView) itemView.findViewById(R.id.dnline_sno);
            dnline_distid=(TextView) itemView.findViewById(R.id.dnline_distid);
            dnline_placement=(TextView) itemView.findViewById(R.id.dnline_placement);
            dnline_name=(TextView) itemView.findViewById(R.id.dnline_name);
            dnline_city=(TextView) itemView.findViewById(R.id.dnline_city);
            dnline_mobile=(TextView) itemView.findViewById(R.id.dnline_mobile);
            dnline_joiningdt=(TextView) itemView.findViewById(R.id.dnline_joiningdt);
            dnline_activatedt=(TextView) itemView.findViewById(R.id.dnline_activatedt);
            dnline_crtmnth_teambv=(TextView) itemView.findViewById(R.id.dnline_crtmnth_teambv);
            dnline_sts=(TextView) itemView.findViewById(R.id.dnline_sts);
        }
    }
}
