/*
 * Renders package contents in a RecyclerView, one row per Packagesdata item, showing its sno,
 * pcode, pname, mrp, mrp in package, qty, total mrp and total dp. The adapter inflates
 * packages_adapter for each new row, and the holder resolves its eight TextViews once.
 * onBindViewHolder copies the item's values into those views as text after a " : " prefix, and the
 * rows have no click handling.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.Packagesdata;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {

    private Context context;
    /**
     * This is the caller's own list, not a copy; the item count and binding read it directly, so
     * edits appear only after a notify call.
     */
    private ArrayList<Packagesdata> packagesdataArrayList;

    public PackageAdapter(Context context, ArrayList<Packagesdata> packagesdataArrayList) {
        this.context = context;
        this.packagesdataArrayList = packagesdataArrayList;
    }

    @Override
    public PackageAdapter.PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.packages_adapter, parent, false);
        return new PackageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageAdapter.PackageViewHolder holder, int position) {

        Packagesdata packagesdata = packagesdataArrayList.get(position);

        // Values are shown as they are stored, with no arithmetic here: the totals are read from
        // each Packagesdata rather than computed, and a null value appears as " : null".
        holder.packages_sno.setText(" : "+packagesdata.getSno());
        holder.packages_pcode.setText(" : "+packagesdata.getPcode());
        holder.packages_pname.setText(" : "+packagesdata.getPname());
        holder.packages_mrp.setText(" : "+packagesdata.getMrp());
        holder.packages_mrpinpkg.setText(" : "+packagesdata.getMrpinPackage());
        holder.packages_qty.setText(" : "+packagesdata.getQty());
        holder.packages_totmrp.setText(" : "+packagesdata.getTotMrp());
        holder.packages_totdp.setText(" : "+packagesdata.getTotDp());

    }

    @Override
    public int getItemCount() {
        return packagesdataArrayList.size();
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {

        TextView packages_sno, packages_pcode, packages_pname, packages_mrp,packages_mrpinpkg,packages_qty, packages_totmrp, packages_totdp;

        public PackageViewHolder(View itemView) {
            super(itemView);
            packages_sno = itemView.findViewById(R.id.packages_sno);
            packages_pcode = itemView.findViewById(R.id.packages_pcode);
            packages_pname = itemView.findViewById(R.id.packages_pname);
            packages_mrp = itemView.findViewById(R.id.packages_mrp);
            packages_mrpinpkg = itemView.findViewById(R.id.packages_mrpinpkg);
            packages_qty = itemView.findViewById(R.id.packages_qty);
            packages_totmrp = itemView.findViewById(R.id.packages_totmrp);
            packages_totdp = itemView.findViewById(R.id.packages_totdp);


        }
    }
}
