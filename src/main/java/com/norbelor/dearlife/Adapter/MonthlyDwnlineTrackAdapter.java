/*
 * Lists monthly downline tracking rows for one pay number, showing user, generation, percentage,
 * qualifying designation and BV figures rounded to two decimals. Tapping the PGBV cell of a row
 * whose PGBV is non-zero posts that row's regid and the adapter's payno to
 * MonthlyDownLineTrack_PGBVDetails. A non-empty JSON array reply opens PGBVRptActivity with the
 * raw reply. A zero PGBV or an empty reply calls M.dError with Constants.RECORDS_NOT_FOUND
 * instead.
 */
package com.norbelor.dearlife.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.norbelor.dearlife.Main.PGBVRptActivity;
import com.norbelor.dearlife.Model.MonthlyDownlineTrackData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyDwnlineTrackAdapter extends RecyclerView.Adapter<MonthlyDwnlineTrackAdapter.MnthlyDownlineTrackViewHolder> {

   private Context context;
   private ArrayList<MonthlyDownlineTrackData> monthlyDownlineTrackDataArrayList;
   String payno;
    public MonthlyDwnlineTrackAdapter(Context context,ArrayList<MonthlyDownlineTrackData> monthlyDownlineTrackDataArrayList,String payno) {
        this.context = context;
        this.monthlyDownlineTrackDataArrayList = monthlyDownlineTrackDataArrayList;
        this.payno = payno;
    }

    @NonNull
    @Override
    public MnthlyDownlineTrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnthly_dwnlinetrack_adapter, parent, false);
        return new MnthlyDownlineTrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MnthlyDownlineTrackViewHolder holder, int position) {
        final MonthlyDownlineTrackData data = monthlyDownlineTrackDataArrayList.get(position);
        holder.mnthly_dwlinetrack_sno.setText(" : "+data.getSno());
        holder.mnthly_dwlinetrack_userid.setText(" : "+data.getUserid());
        holder.mnthly_dwlinetrack_name.setText(" : "+data.getName());
        holder.mnthly_dwlinetrack_genaration.setText(" : "+data.getGenration());
        // Numeric strings are parsed and reformatted to two decimals in the default locale, so
        // "12.5" becomes "12.50". A value that is not a number makes parseDouble throw
        // NumberFormatException while binding.
        holder.mnthly_dwlinetrack_percentage.setText(" : "+String.format("%.2f",Double.parseDouble(data.getPercentage())));
        holder.mnthly_qlftdesg_name.setText(" : "+data.getQlifydisgname());
        holder.mnthly_self_bv.setText(" : "+String.format("%.2f",Double.parseDouble(data.getSelfbv())));
        holder.mnthly_grpbv.setText(" : "+String.format("%.2f",Double.parseDouble(data.getGroupbv())));
        holder.mnthly_totbv.setText(" : "+String.format("%.2f",Double.parseDouble(data.getTotbv())));
        holder.mnthly_pgbv.setText(" : "+String.format("%.2f",Double.parseDouble(data.getPgbv())));
        // Parsed separately as a float for the click check. For example, "0.00" gives 0, so
        // tapping that row sends no request.
        final float pgbv = Float.parseFloat(data.getPgbv());

        holder.mnthly_pgbv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only non-zero PGBV rows contact the server, which avoids a round trip that could
                // only return nothing.
                if(pgbv!=0){
                    JSONObject objSend = new JSONObject();
                    try {
                        // The key is sent exactly as "Regid", together with the payno fixed when
                        // the adapter was built.
                        objSend.put("Regid",data.getRowsRegid());
                        objSend.put("payno",payno);
                        // The method name doubles as the URL suffix and as the tag the callback
                        // switches on.
                        callWebservice(objSend, "MonthlyDownLineTrack_PGBVDetails");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    M.dError(context,Constants.RECORDS_NOT_FOUND);
                }

            }
        });




    }
    private void callWebservice(final JSONObject objSend, final String methodName) {

        new JsonParser(context).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, objSend, new Helper() {
            @Override
            public void backResponse(String result) {

                // Only this method name is handled; a reply for any other name is ignored.
                if(methodName.equals("MonthlyDownLineTrack_PGBVDetails")){
                    try {
                        // A reply that is not a JSON array is caught and printed with no message
                        // to the user. An empty array shows records-not-found.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            Intent i = new Intent(context, PGBVRptActivity.class);
                            i.putExtra("result", result);
                           context.startActivity(i);
                        } else {

                            M.dError(context, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }



            }
        });
    }

    @Override
    public int getItemCount() {
        return monthlyDownlineTrackDataArrayList.size();
    }

    /**
     * Holds the ten TextViews of one tracking row, found once when the row is inflated.
     */
    public static class MnthlyDownlineTrackViewHolder extends RecyclerView.ViewHolder{

        TextView mnthly_dwlinetrack_sno,mnthly_dwlinetrack_userid,mnthly_dwlinetrack_name,mnthly_dwlinetrack_genaration,
                mnthly_dwlinetrack_percentage,mnthly_qlftdesg_name,mnthly_self_bv,mnthly_grpbv,mnthly_totbv,mnthly_pgbv;
        public MnthlyDownlineTrackViewHolder(View itemView) {
            super(itemView);

            mnthly_dwlinetrack_sno =(TextView)itemView.findViewById(R.id.mnthly_dwlinetrack_sno);
            mnthly_dwlinetrack_userid =(TextView)itemView.findViewById(R.id.mnthly_dwlinetrack_userid);
            mnthly_dwlinetrack_name =(TextView)itemView.findViewById(R.id.mnthly_dwlinetrack_name);
            mnthly_dwlinetrack_genaration =(TextView)itemView.findViewById(R.id.mnthly_dwlinetrack_genaration);
            mnthly_dwlinetrack_percentage =(TextView)itemView.findViewById(R.id.mnthly_dwlinetrack_percentage);
            mnthly_qlftdesg_name =(TextView)itemView.findViewById(R.id.mnthly_qlftdesg_name);
            mnthly_self_bv =(TextView)itemView.findViewById(R.id.mnthly_self_bv);
            mnthly_grpbv =(TextView)itemView.findViewById(R.id.mnthly_grpbv);
            mnthly_totbv =(TextView)itemView.findViewById(R.id.mnthly_totbv);
            mnthly_pgbv =(TextView)itemView.findViewById(R.id.mnthly_pgbv);

        }
    }
}
