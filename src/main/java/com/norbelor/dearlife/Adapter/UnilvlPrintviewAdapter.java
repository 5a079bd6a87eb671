/*
 * Renders GenrationPrintViewData items in a RecyclerView using the unilvlprintview_adapter layout.
 * For each position, onBindViewHolder copies nine getter values of the item into their own
 * TextViews, each starting with " : ". The adapter holds no state beyond the context and list
 * passed to its constructor and reacts to no taps.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.GenrationPrintViewData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class UnilvlPrintviewAdapter extends RecyclerView.Adapter<UnilvlPrintviewAdapter.UnilvlPrintviewViewHolder> {

    private Context context;
    /**
     * Kept by reference, so changes the caller makes to the list show up only after the adapter is
     * notified of them.
     */
    private ArrayList<GenrationPrintViewData> genrationPrintViewDataArrayList;

    public UnilvlPrintviewAdapter(Context context, ArrayList<GenrationPrintViewData> genrationPrintViewDataArrayList) {
        this.context = context;
        this.genrationPrintViewDataArrayList = genrationPrintViewDataArrayList;
    }

    @NonNull
    @Override
    public UnilvlPrintviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot stays false; RecyclerView attaches the row, while the parent is still used
        // to resolve the row's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unilvlprintview_adapter, parent, false);

        return new UnilvlPrintviewViewHolder(view);
    }

    /**
     * Every call sets all nine views from the item at this position, so a recycled holder keeps
     * nothing from the row it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull UnilvlPrintviewViewHolder holder, int position) {

        GenrationPrintViewData genrationPrintViewData = genrationPrintViewDataArrayList.get(position);

        // Getter results become text by concatenation: a null prints as "null", and any non-string
        // value uses its toString form.
        holder.unilvlprintview_sno.setText(" : " + genrationPrintViewData.getSno());
        holder.unilvlprintview_distid.setText(" : " + genrationPrintViewData.getDistId());
        holder.unilvlprintview_name.setText(" : " + genrationPrintViewData.getName());
        holder.unilvlprintview_city.setText(" : " + genrationPrintViewData.getCity());
        holder.unilvlprintview_joindt.setText(" : " + genrationPrintViewData.getJoindt());
        holder.unilvlprintview_activatedt.setText(" : " + genrationPrintViewData.getActivationdt());
        holder.unilvlprintview_spsrid.setText(" : " + genrationPrintViewData.getSpsrid());
        holder.unilvlprintview_spsrname.setText(" : " + genrationPrintViewData.getSpsrname());
        holder.unilvlprintview_sts.setText(" : " + genrationPrintViewData.getSts());
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size at call time; an empty list shows nothing.
        return genrationPrintViewDataArrayList.size();
    }


    /**
     * Static holder that finds its nine TextViews once; the package-private fields are read
     * directly by onBindViewHolder.
     */
    public static class UnilvlPrintviewViewHolder extends RecyclerView.ViewHolder {

        TextView unilvlprintview_sno, unilvlprintview_distid, unilvlprintview_name, unilvlprintview_city;
        /**
         * Declared over two lines, but all nine fields are set in the constructor below.
         */
        TextView unilvlprintview_joindt, unilvlprintview_activatedt, unilvlprintview_spsrid, unilvlprintview_spsrname, unilvlprintview_sts;

        public UnilvlPrintviewViewHolder(@NonNull View itemView) {
            super(itemView);

            unilvlprintview_sno = itemView.findViewById(R.id.unilvlprintview_sno);
            unilvlprintview_distid = itemView.findViewById(R.id.unilvlprintview_distid);
            unilvlprintview_name = itemView.findViewById(R.id.unilvlprintview_name);
            unilvlprintview_city = itemView.findViewById(R.id.unilvlprintview_city);
            unilvlprintview_joindt = itemView.findViewById(R.id.unilvlprintview_joindt);
            unilvlprintview_activatedt = itemView.findViewById(R.id.unilvlprintview_activatedt);
            unilvlprintview_spsrid = itemView.findViewById(R.id.unilvlprintview_spsrid);
            unilvlprintview_spsrname = itemView.findViewById(R.id.unilvlprintview_spsrname);
            unilvlprintview_sts = itemView.findViewById(R.id.unilvlprintview_sts);
        }
    }
}
