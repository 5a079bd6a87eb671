/*
 * Lists one row per generation with its serial number, generation and the counts of active,
 * pending and total IDs. Tapping one of the three count cells posts a JSON request to
 * Constants.UNILVL_PRINTVIEW. The request carries the session's regid, the row's generation as
 * "lvl" and the date range given to the constructor. A non-empty JSON array reply opens
 * UnilvlPrintView_Activity with the raw reply, the level and a status label. The date range is
 * fixed for the adapter's life, so a new range needs a new adapter.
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
import com.norbelor.dearlife.Main.UnilvlPrintView_Activity;
import com.norbelor.dearlife.Model.GenrationPrintViewData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenrationCountAdapter extends RecyclerView.Adapter<GenrationCountAdapter.GenrationprintViewHolder> {
    private Context context;
    private ArrayList<GenrationPrintViewData> genrationPrintViewDataArrayList;
    String fromdate,toDate;
    SessionManager sessionManager;
    public GenrationCountAdapter(Context context,ArrayList<GenrationPrintViewData> genrationPrintViewDataArrayList,String fromdate,String toDate) {
        this.context = context;
        this.genrationPrintViewDataArrayList = genrationPrintViewDataArrayList;
        this.fromdate = fromdate;
        this.toDate = toDate;

        // Built once per adapter; getRegId() is read again on every click, so each request carries
        // the regid current at tap time.
        sessionManager = new SessionManager(context);
    }

    @NonNull
    @Override
    public GenrationprintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genrationcount_adapter, parent, false);
        return new GenrationprintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GenrationprintViewHolder holder, int position) {

        // Final so the click listeners below capture this row; listeners are set again on every
        // bind, so a recycled holder never keeps a previous row's listener.
        final GenrationPrintViewData data = genrationPrintViewDataArrayList.get(position);
        holder.genrationcount_sno.setText(" : "+data.getSno());
        holder.genrationcount_genration.setText(" : Generation - "+data.getGenration());
        holder.genrationcount_activeidcount.setText(" : "+data.getActiveidscount());
        holder.genrationcount_pendingidcount.setText(" : "+data.getPendingidscount());
        holder.genrationcount_totcount.setText(" : "+data.getTotcount());

        // The three count listeners build the same request and differ only in the "action" value
        // and the status label passed on to the Intent.
        holder.genrationcount_activeidcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject objSend = new JSONObject();
                try {
                    objSend.put("action","ActiveIDs");
                    objSend.put("regid",sessionManager.getRegId());
                    objSend.put("lvl",data.getGenration());
                    objSend.put("fromdate",fromdate);
                    objSend.put("todate",toDate);
                    callWebservice(objSend, Constants.UNILVL_PRINTVIEW,data.getGenration(),"ActiveIDs");
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });

        holder.genrationcount_pendingidcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject objSend = new JSONObject();
                try {
                    objSend.put("action","PendingIDs");
                    objSend.put("regid",sessionManager.getRegId());
                    objSend.put("lvl",data.getGenration());
                    objSend.put("fromdate",fromdate);
                    objSend.put("todate",toDate);
                    callWebservice(objSend, Constants.UNILVL_PRINTVIEW,data.getGenration(),"PendingIDs");
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });

        holder.genrationcount_totcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject objSend = new JSONObject();
                try {
                    // The total cell sends an empty action string, while "Total" is passed as the
                    // status label for the next screen.
                    objSend.put("action","");
                    objSend.put("regid",sessionManager.getRegId());
                    objSend.put("lvl",data.getGenration());
                    objSend.put("fromdate",fromdate);
                    objSend.put("todate",toDate);
                    callWebservice(objSend, Constants.UNILVL_PRINTVIEW,data.getGenration(),"Total");
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });


    }
    /**
     * Builds the URL as SERVER_ADDRESS plus methodName and also hands methodName to the parser;
     * lvl and sts are not sent to the server and only travel into the Intent extras.
     */
    private void callWebservice(final JSONObject objSend, final String methodName,final String lvl,final String sts) {

        new JsonParser(context).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, objSend, new Helper() {
            @Override
            public void backResponse(String result) {

                try {
                        // The reply must parse as a JSON array; otherwise the JSONException is
                        // caught and printed, and the user sees nothing.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            Intent gotoActivity = new Intent(context, UnilvlPrintView_Activity.class);
                            // The raw reply string is passed on, so the opened activity parses it
                            // again.
                            gotoActivity.putExtra("result", result);
                            gotoActivity.putExtra("lvl", lvl);
                            gotoActivity.putExtra("sts", sts);
                            // The Intent carries no new-task flag, so the adapter's context should
                            // be an Activity for this start to work.
                            context.startActivity(gotoActivity);
                        } else {

                            M.dError(context, Constants.RECORDS_NOT_FOUND);
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return genrationPrintViewDataArrayList.size();
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding only sets their text and
     * listeners.
     */
    public static class GenrationprintViewHolder extends RecyclerView.ViewHolder{

        TextView genrationcount_sno,genrationcount_genration,genrationcount_activeidcount,genrationcount_pendingidcount,genrationcount_totcount;
        public GenrationprintViewHolder(View itemView) {
            super(itemView);

            genrationcount_sno =(TextView)itemView.findViewById(R.id.genrationcount_sno);
            genrationcount_genration =(TextView)itemView.findViewById(R.id.genrationcount_genration);
            genrationcount_activeidcount =(TextView)itemView.findViewById(R.id.genrationcount_activeidcount);
            genrationcount_pendingidcount =(TextView)itemView.findViewById(R.id.genrationcount_pendingidcount);
            genrationcount_totcount =(TextView)itemView.findViewById(R.id.genrationcount_totcount);

        }
    }
}
