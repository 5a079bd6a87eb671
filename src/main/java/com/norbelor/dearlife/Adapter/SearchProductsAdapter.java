/*
 * Shows product search results in a RecyclerView and sends taps to one of two screens.
 * onBindViewHolder fills each row from the SearchProductsData at its position and rounds the MRP,
 * BV and DP strings to whole numbers. Taps on the image, the MRP text or the whole row open
 * ProductDisplay, with the product's fields as extras. Rows whose package flag is anything but
 * "False" get an underlined blue code. A tap on their name or code goes through
 * callPackagesReportApi and callApi, which post to the server and open PackageReport only when the
 * reply is a non-empty JSON array.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.norbelor.dearlife.Main.PackageReport;
import com.norbelor.dearlife.Main.ProductDisplay;
import com.norbelor.dearlife.Model.SearchProductsData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductsAdapter extends RecyclerView.Adapter<SearchProductsAdapter.MyViewHolder> {

    /**
     * Used for string and colour lookups, for building JsonParser and for every startActivity call
     * made from this adapter.
     */
    Context mContext;
    /**
     * Never read by the adapter itself; it is forwarded unchanged as the "Result" extra on each
     * ProductDisplay launch.
     */
    String Result;
    /**
     * Holds the caller's list by reference, so the row count and the bound items follow whatever
     * that list contains when RecyclerView asks.
     */
    List<SearchProductsData> productList;

    public SearchProductsAdapter(Context mContext, ArrayList<SearchProductsData> productList, String Result) {
        this.mContext = mContext;
        this.productList = productList;
        this.Result = Result;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's root parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchproducts_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        SearchProductsData product = productList.get(position);
        holder.pname.setText(product.getName());

        // Only the exact string "False" counts as a plain product; "True", "false" or any other
        // value takes the package branch.
        if (product.getIsPackage().equals("False")) {

            // Both branches print the same code text and differ only in styling and listeners.
            holder.adapter_searchproducts_pcode.setText("Pcode :  " + product.getPcode());
            // A holder that showed a package row before loses its underline, colour and taps.
            holder.adapter_searchproducts_pcode.setPaintFlags(holder.adapter_searchproducts_pcode.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.adapter_searchproducts_pcode.setTextColor(holder.pname.getTextColors());
            holder.pname.setOnClickListener(null);
            holder.adapter_searchproducts_pcode.setOnClickListener(null);

        } else {

            holder.adapter_searchproducts_pcode.setText("Pcode :  " + product.getPcode());
            // Bitwise OR adds the underline while keeping the view's other paint flags; the plain
            // branch removes only that bit with AND-NOT.
            holder.adapter_searchproducts_pcode.setPaintFlags(holder.adapter_searchproducts_pcode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.adapter_searchproducts_pcode.setTextColor(ContextCompat.getColor(mContext, R.color.light_blue));

            // In package rows a tap on the name fetches the package's items instead of opening
            // ProductDisplay.
            holder.pname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    callPackagesReportApi(product.getPid(), product.getPcode());

                }
            });


            // The code label starts the same request, so either text works as the trigger.
            holder.adapter_searchproducts_pcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    callPackagesReportApi(product.getPid(), product.getPcode());

                }
            });

        }

        holder.mrp.setTextColor(ContextCompat.getColor(mContext, R.color.dearlife_green));
        // Each price string is parsed as a float and passed to Math.round, so "249.50" shows as
        // 250 and "99.4" as 99; a string that is not a number makes Float.parseFloat throw
        // NumberFormatException during binding.
        holder.mrp.setText("MRP : " + mContext.getResources().getString(R.string.rupeesymbol) + " " + Math.round(Float.parseFloat(product.getMRP())));
        holder.bv.setText("BV : " + mContext.getResources().getString(R.string.rupeesymbol) + " " + Math.round(Float.parseFloat(product.getBV())));
        holder.dp.setText("DP : " + mContext.getResources().getString(R.string.rupeesymbol) + " " + Math.round(Float.parseFloat((product.getDP()))));


        // Picasso shows ic_loading while the small image loads and noimage_products if loading
        // fails; a new load into the same ImageView replaces any earlier request for that view.
        Picasso
                .get()
                .load(product.getSmallImage())
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.noimage_products)
                .into(holder.pimage);

        // One intent per bind is shared by the image and MRP listeners; every tap puts the same
        // keys again, so the extras always describe this row's product.
        final Intent intent = new Intent(mContext, ProductDisplay.class);

        holder.pimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("pid", product.getPid());
                intent.putExtra("pcode", product.getPcode());
                intent.putExtra("pName", product.getName());
                intent.putExtra("Result", Result);
                intent.putExtra("pImage", product.getSmallImage());
                intent.putExtra("mrp", product.getMRP());
                intent.putExtra("dp", product.getDP());
                intent.putExtra("bv", product.getBV());
                intent.putExtra("brifDisc", product.getBriefDescription());
                intent.putExtra("detailedDisc", product.getDetailDescription());
                mContext.startActivity(intent);
            }
        });

        // A second tap target on the row, sending the same extras as the image listener.
        holder.mrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("pid", product.getPid());
                intent.putExtra("pcode", product.getPcode());
                intent.putExtra("pName", product.getName());
                intent.putExtra("Result", Result);
                intent.putExtra("pImage", product.getSmallImage());
                intent.putExtra("mrp", product.getMRP());
                intent.putExtra("dp", product.getDP());
                intent.putExtra("bv", product.getBV());
                intent.putExtra("brifDisc", product.getBriefDescription());
                intent.putExtra("detailedDisc", product.getDetailDescription());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds the body for a package lookup: only PID carries a product value, and Qty, CreatedBy,
     * QUID and PackageItemPrice are each sent as the string "0". If building the body throws, the
     * exception is printed and no request is made.
     */
    private void callPackagesReportApi(String pid, final String pcode) {

        JSONObject json = new JSONObject();
        try {
            json.put("Action", "GetPackagesItems");
            json.put("PID", pid);
            json.put("Qty", "0");
            json.put("CreatedBy", "0");
            json.put("QUID", "0");
            json.put("PackageItemPrice", "0");

            // The endpoint name passed here differs from the Action value inside the body; both
            // are sent.
            callApi("GetPackageItemsShow", json, pcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the body to Constants.SERVER_ADDRESS followed by the action name and handles the text
     * that comes back through the Helper callback; pcode is carried into the callback only so it
     * can be passed on to PackageReport.
     */
    private void callApi(final String action, final JSONObject jsonObject, final String pcode) {

        JsonParser jsonParser = new JsonParser(mContext);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + action, action, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    // The reply must be a top-level JSON array; an object or other text throws
                    // JSONException, which is printed, and nothing is shown to the user.
                    JSONArray jsonArray = new JSONArray(result);
                    // A non-empty array opens PackageReport with the raw reply string as the
                    // "result" extra; an empty array goes to M.dError instead.
                    if (jsonArray.length() > 0) {
                        Intent gotoPackageReport = new Intent(mContext, PackageReport.class);
                        gotoPackageReport.putExtra("pcode", pcode);
                        gotoPackageReport.putExtra("result", result);
                        mContext.startActivity(gotoPackageReport);
                    } else {
                        M.dError(mContext, "No Packages Fung");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Inner, not static, because onClick reads the adapter's productList, mContext and Result.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView pname;
        TextView dp;
        TextView mrp, adapter_searchproducts_pcode, bv;
        public ImageView pimage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Registered once per holder, so the row listener lasts across rebinds; onClick finds
            // the product from the holder's current adapter position, not from a value captured at
            // bind time.
            itemView.setOnClickListener(this);

            pname = (TextView) itemView.findViewById(R.id.adapter_searchproducts_pname);
            mrp = (TextView) itemView.findViewById(R.id.adapter_searchproducts_mrp);
            pimage = (ImageView) itemView.findViewById(R.id.adapter_searchproducts_pimage);
            adapter_searchproducts_pcode = itemView.findViewById(R.id.adapter_searchproducts_pcode);
            bv = itemView.findViewById(R.id.adapter_searchproducts_bv);
            dp = itemView.findViewById(R.id.adapter_searchproducts_dp);
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            SearchProductsData product = productList.get(position);
            Intent pintent = new Intent(mContext, ProductDisplay.class);

            pintent.putExtra("pid", product.getPid());
            pintent.putExtra("pcode", product.getPcode());
            pintent.putExtra("pName", product.getName());
            pintent.putExtra("Result", Result);
            pintent.putExtra("dp", product.getDP());
            pintent.putExtra("bv", product.getBV());
            pintent.putExtra("pImage", product.getSmallImage());
            pintent.putExtra("mrp", product.getMRP());
            pintent.putExtra("brifDisc", product.getBriefDescription());
            pintent.putExtra("detailedDisc", product.getDetailDescription());
            mContext.startActivity(pintent);
        }
    }
}
