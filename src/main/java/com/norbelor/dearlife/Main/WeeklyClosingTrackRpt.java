/*
 * Shows weekly closing track rows from JSON array text passed in the "result" intent extra.
 * onCreate sets up the toolbar and a vertical RecyclerView before calling setData. setData copies
 * thirteen string values per element into a WeeklyClosingTracketRptData: a serial number plus
 * twelve server keys. The complete list then goes to a WklyClosingTrackRptAdapter. Up navigation
 * is routed to onBackPressed.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.WklyClosingTrackRptAdapter;
import com.norbelor.dearlife.Model.WeeklyClosingTracketRptData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyClosingTrackRpt extends AppCompatActivity {
    SessionManager sessionManager;
    /**
     * Raw JSON array text; only onCreate assigns it, before setData reads it.
     */
    String result;
    RecyclerView wklyclosingtrack_report_recyclerview;
    /**
     * Created empty in onCreate before setData appends to it, so rows parsed before an error stay
     * in the list but are never shown.
     */
    ArrayList<WeeklyClosingTracketRptData> weeklyClosingTracketRptDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wklyclosingtrack_layout);
        sessionManager = new SessionManager(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        result = getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        weeklyClosingTracketRptDataArrayList = new ArrayList<WeeklyClosingTracketRptData>();
        wklyclosingtrack_report_recyclerview = (RecyclerView) findViewById(R.id.wklyclosingtrack_report_recyclerview);
        // Row views do not resize the list itself, which lets the RecyclerView skip a layout pass
        // on adapter changes.
        wklyclosingtrack_report_recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wklyclosingtrack_report_recyclerview.setLayoutManager(mLayoutManager);
        // Has to follow the layout manager setup, since setData attaches the adapter to this view.
        setData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegating to onBackPressed makes the toolbar arrow and the back key close the screen
        // the same way; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    private void setData() {
        try {
            JSONArray cs_jsonArray = new JSONArray(result);
            for (int i = 0; i < cs_jsonArray.length(); i++) {
                JSONObject jsonObject = cs_jsonArray.getJSONObject(i);
                WeeklyClosingTracketRptData weeklyClosingTracketRptData = new WeeklyClosingTracketRptData();
                // Row numbers count from 1, so element i = 0 is labelled "1".
                weeklyClosingTracketRptData.setSno(String.valueOf(i + 1));
                // Server keys map one to one onto setters. getString turns numbers into text and
                // throws JSONException for a missing key, which ends the whole parse.
                weeklyClosingTracketRptData.setClosingno(jsonObject.getString("PayNo"));
                weeklyClosingTracketRptData.setClosingprd(jsonObject.getString("CloseDate"));
                weeklyClosingTracketRptData.setBfleft(jsonObject.getString("BFLeft"));
                weeklyClosingTracketRptData.setBfright(jsonObject.getString("BFRight"));
                weeklyClosingTracketRptData.setCurrentleft(jsonObject.getString("CurLeft"));
                weeklyClosingTracketRptData.setCurretright(jsonObject.getString("CurRight"));
                weeklyClosingTracketRptData.setEpairs(jsonObject.getString("EPairs"));
                weeklyClosingTracketRptData.setMatchingbns(jsonObject.getString("SchInc"));
                weeklyClosingTracketRptData.setCfleft(jsonObject.getString("CFLeft"));
                weeklyClosingTracketRptData.setCfright(jsonObject.getString("CFRight"));
                weeklyClosingTracketRptData.setElgfourinc(jsonObject.getString("Elg4inc"));
                weeklyClosingTracketRptData.setElgfourbin(jsonObject.getString("Elg4Bin"));
                weeklyClosingTracketRptDataArrayList.add(weeklyClosingTracketRptData);
            }
            // The adapter gets the list only once every element has been read.
            WklyClosingTrackRptAdapter wklyClosingTrackRptAdapter = new WklyClosingTrackRptAdapter(this, weeklyClosingTracketRptDataArrayList);
            wklyclosingtrack_report_recyclerview.setAdapter(wklyClosingTrackRptAdapter);
        } catch (JSONException e) {
            // On a JSONException no adapter is attached, so the screen stays blank and only a
            // stack trace is logged.
            e.printStackTrace();
        }
    }
}
