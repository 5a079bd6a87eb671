/*
 * Builds a table of per-generation counts from the JSON array text in the "result" extra. It adds
 * a red header row, then one row per object showing a serial number, "Generation - Level", the
 * active count (DCount), the pending count (CCount) and the total (LvlCnt). The three counts are
 * summed into fields and written to summary text views. Each count cell is clickable: it POSTs an
 * action, regid, lvl and the intent's fromDate/toDate to UNILVL_PRINTVIEW. A non-empty array reply
 * opens UnilvlPrintView_Activity with the response, the level and a status label.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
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

public class GenrationPrintViewActivity extends AppCompatActivity
{

    TextView active_count, pending_count, totcount_txt;
    /**
     * Running totals start at zero and are only increased inside displayTableLayout's loop. For
     * example, rows with DCount "3" and "5" leave activecount at 8.
     */
    int activecount=0, pendingcount=0, totcount_tot=0;
    ArrayList<GenrationPrintViewData> genrationPrintViewDataArrayList;
    /**
     * JSON array text from the launching Intent; each element becomes one table row.
     */
    String result_str;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genration_print_view);
        genrationPrintViewDataArrayList = new ArrayList<>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));

        result_str = getIntent().getStringExtra("result");
        // The click handlers read the reg id from this session when a cell is tapped.
        sessionManager = new SessionManager(GenrationPrintViewActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // These three views must be found before displayTableLayout runs, because it writes the
        // totals into them.
        active_count = findViewById(R.id.active_count);
        pending_count = findViewById(R.id.pending_count);
        totcount_txt = findViewById(R.id.totcount_txt);

        displayTableLayout();
    }

    private void displayTableLayout()
    {
        TableLayout tl = findViewById(R.id.table_layout);

        TableRow tr_head = new TableRow(this);
        // The header gets id 2, while data rows get 100+i, so a data row id never equals the
        // header's.
        tr_head.setId(2);
        // A red background with white text marks the header apart from the black-on-default data
        // rows.
        tr_head.setBackgroundColor(Color.RED);
        tr_head.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        TextView label_sno = new TextView(this);
        label_sno.setText(" S.No ");
        label_sno.setTextColor(Color.WHITE);
        label_sno.setGravity(Gravity.CENTER);
        label_sno.setPadding(5,10,5,10);
        tr_head.addView(label_sno);// add the column to the table row here

        TextView lbl_lvl = new TextView(this);
        lbl_lvl.setText(" Generation ");
        lbl_lvl.setPadding(5,10,5,10);
        lbl_lvl.setTextColor(Color.WHITE);
        lbl_lvl.setGravity(Gravity.CENTER);
        tr_head.addView(lbl_lvl);// add the column to the table row here

        TextView label_actv = new TextView(this);
        label_actv.setText(" Active IDs Count ");
        label_actv.setPadding(5,10,5,10);
        label_actv.setTextColor(Color.WHITE);
        label_actv.setGravity(Gravity.CENTER);
        tr_head.addView(label_actv);// add the column to the table row here

        TextView label_pend = new TextView(this);
        label_pend.setText(" Pending IDs Count ");
        label_pend.setPadding(5,10,5,10);
        label_pend.setTextColor(Color.WHITE);
        label_pend.setGravity(Gravity.CENTER);
        tr_head.addView(label_pend);// add the column to the table row here

        TextView label_tot = new TextView(this);
        label_tot.setText(" Total Count ");
        label_tot.setPadding(5,10,5,10);
        label_tot.setTextColor(Color.WHITE);
        label_tot.setGravity(Gravity.CENTER);
        tr_head.addView(label_tot);// add the column to the table row here

        // The header is added before the loop, so it always sits above the data rows.
        tl.addView(tr_head, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        try {
            JSONArray jsonArray = new JSONArray(result_str);
            for (int i=0;i<jsonArray.length();i++)
            {
                TableRow tr = new TableRow(this);
                // Only odd indices get the grey background, so the 2nd, 4th, … rows are striped
                // and the rest keep the default background.
                if (i % 2 != 0)
                    tr.setBackgroundColor(Color.parseColor("#b2b2b2"));
                // Row ids run 100, 101, 102, … in array order.
                tr.setId(100+i);
                tr.setLayoutParams(new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
                // Declared final so each row's click listeners capture that row's own object and
                // read its Level when tapped.
                final JSONObject json = jsonArray.getJSONObject(i);
                // A missing key throws JSONException, which skips the remaining rows and the total
                // texts below. A non-numeric count throws NumberFormatException, which the
                // JSONException handler does not catch.
                activecount = activecount+ Integer.parseInt(json.getString("DCount"));
                pendingcount = pendingcount+Integer.parseInt(json.getString("CCount"));
                totcount_tot = totcount_tot+Integer.parseInt(json.getString("LvlCnt"));
                //Set data
                TextView sno_txt = new TextView(this);
                sno_txt.setText(String.valueOf(i+1));
                sno_txt.setTextColor(Color.BLACK);
                sno_txt.setGravity(Gravity.CENTER);
                sno_txt.setPadding(5,10,5,10);
                tr.addView(sno_txt);                          // add the column to the table row here

                TextView lvl_txt = new TextView(this);
                // Level "2" is shown as "Generation  - 2", with the literal's two spaces kept.
                lvl_txt.setText("Generation  - "+json.getString("Level"));
                lvl_txt.setTextColor(Color.BLACK);
                lvl_txt.setGravity(Gravity.CENTER);
                lvl_txt.setPadding(5,10,5,10);
                tr.addView(lvl_txt);                          // add the column to the table row here

                TextView actv_txt = new TextView(this);
                actv_txt.setText(json.getString("DCount"));
                actv_txt.setTextColor(Color.parseColor("#0099ff"));
                actv_txt.setGravity(Gravity.CENTER);
                actv_txt.setPadding(5,10,5,10);
                tr.addView(actv_txt);                          // add the column to the table row here
                // Tapping the active count asks the server for this level's active IDs, sending
                // action and status "ActiveIDs".
                actv_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject jobect = new JSONObject();

                        try {
                            jobect.put("action","ActiveIDs");
                            jobect.put("regid",sessionManager.getRegId());
                            jobect.put("lvl",json.getString("Level"));
                            // The date range is read from the Intent extras "fromDate" and
                            // "toDate" at tap time and passed through unchanged.
                            jobect.put("fromdate",getIntent().getStringExtra("fromDate"));
                            jobect.put("todate",getIntent().getStringExtra("toDate"));

                            // The level and status are forwarded so the next screen receives them
                            // along with the result.
                            callWebservice(jobect, Constants.UNILVL_PRINTVIEW,json.getString("Level"),"ActiveIDs");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

                TextView pend_txt = new TextView(this);
                pend_txt.setText(json.getString("CCount"));
                pend_txt.setTextColor(Color.parseColor("#0099ff"));
                pend_txt.setGravity(Gravity.CENTER);
                pend_txt.setPadding(5,10,5,10);
                tr.addView(pend_txt);                          // add the column to the table row here
                pend_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject jobect = new JSONObject();

                        try {
                            // Same request as the active cell, but with action and status
                            // "PendingIDs".
                            jobect.put("action","PendingIDs");
                            jobect.put("regid",sessionManager.getRegId());
                            jobect.put("lvl",json.getString("Level"));
                            jobect.put("fromdate",getIntent().getStringExtra("fromDate"));
                            jobect.put("todate",getIntent().getStringExtra("toDate"));

                            callWebservice(jobect, Constants.UNILVL_PRINTVIEW,json.getString("Level"), "PendingIDs");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

                TextView tot_txt = new TextView(this);
                tot_txt.setText(json.getString("LvlCnt"));
                tot_txt.setTextColor(Color.parseColor("#0099ff"));
                tot_txt.setGravity(Gravity.CENTER);
                tot_txt.setPadding(5,10,5,10);
                tr.addView(tot_txt);                          // add the column to the table row here
                tot_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject jobect = new JSONObject();

                        try {
                            // The total cell sends an empty action and passes the status "Total"
                            // to the next screen.
                            jobect.put("action","");
                            jobect.put("regid",sessionManager.getRegId());
                            jobect.put("lvl",json.getString("Level"));
                            jobect.put("fromdate",getIntent().getStringExtra("fromDate"));
                            jobect.put("todate",getIntent().getStringExtra("toDate"));

                            callWebservice(jobect, Constants.UNILVL_PRINTVIEW,json.getString("Level"), "Total");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // The row is attached only after all five cells and their listeners are set up.
                tl.addView(tr, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));


            }
            // The totals are written only when the whole array parsed; after an error they keep
            // their layout text.
            active_count.setText("Total Active IDs Count :  "+activecount);
            pending_count.setText("Total Pending IDs Count :  "+pendingcount);
            totcount_txt.setText("Total Count :  "+totcount_tot);
        } catch (JSONException e) {
            // On a parse error the rows added so far stay visible and the trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //webservices
    final private void callWebservice(JSONObject jobj, final String methodname, final String lvl, final String sts) {

        JsonParser jsonParser = new JsonParser(GenrationPrintViewActivity.this);

        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+methodname, methodname, Request.Method.POST, jobj, new Helper() {
            @Override
            public void backResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array shows RECORDS_NOT_FOUND and stays on this screen. A non-empty
                    // one passes the raw response text on as "result".
                    if (jsonArray.length() > 0) {

                        Intent i = new Intent(GenrationPrintViewActivity.this,UnilvlPrintView_Activity.class);
                        i.putExtra("result",response);
                        i.putExtra("lvl",lvl);
                        i.putExtra("sts",sts);
                        startActivity(i);
                    }else {
                        M.dError(GenrationPrintViewActivity.this, Constants.RECORDS_NOT_FOUND);
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array only prints a trace; no screen opens and no
                    // message is shown.
                    e.printStackTrace();
                }
            }
        });
    }

}
