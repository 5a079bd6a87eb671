/*
 * Builds the monthly downline list from the report array and hands it to
 * MonthlyDwnlineTrackAdapter together with the pay number. onCreate reads both extras, prepares
 * the RecyclerView and calls setData. setData maps each element's fields into a
 * MonthlyDownlineTrackData and attaches the adapter once the loop ends.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.MonthlyDwnlineTrackAdapter;
import com.norbelor.dearlife.Model.MonthlyDownlineTrackData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the downline of one monthly closing from the MonthlyDownLineTrack array in the "result"
 * extra. The "payno" extra goes to the adapter, which uses it for the PGBV details.
 */
public class MnthlyDownlineTrackActivity extends AppCompatActivity {
    RecyclerView mnthlydwnlinetrack_recyclerview;
    /**
     * payno is passed through untouched, and it is null if the caller sent no "payno" extra.
     */
    String result_str, payno;
    ArrayList<MonthlyDownlineTrackData> monthlyDownlineTrackDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnthly_downline_track);
        // Created before setData, which appends to it.
        monthlyDownlineTrackDataArrayList = new ArrayList<MonthlyDownlineTrackData>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        result_str = getIntent().getStringExtra("result");
        payno = getIntent().getStringExtra("payno");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        mnthlydwnlinetrack_recyclerview = (RecyclerView) findViewById(R.id.mnthlydwnlinetrack_recyclerview);
        mnthlydwnlinetrack_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mnthlydwnlinetrack_recyclerview.setLayoutManager(layoutManager);
        setData();
    }

    /**
     * One row per array element, in order; Sno is the 1-based position. The BV figures and
     * Percentage must be numbers, since the adapter parses them.
     */
    private void setData() {
        try {
            // A missing or malformed extra throws here and the list stays empty.
            JSONArray jsonArray = new JSONArray(result_str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MonthlyDownlineTrackData data = new MonthlyDownlineTrackData();
                data.setSno(String.valueOf(i + 1));
                // Several JSON keys map to setters with other names: Regid to setRowsRegid, Idno
                // to setUserid, Generation to setGenration, DesgName to setQlifydisgname, and the
                // BV keys to setSelfbv, setGroupbv, setTotbv and setPgbv.
                data.setRowsRegid(jsonObject.getString("Regid"));
                data.setUserid(jsonObject.getString("Idno"));
                data.setName(jsonObject.getString("Name"));
                data.setGenration(jsonObject.getString("Generation"));
                data.setPercentage(jsonObject.getString("Percentage"));
                data.setQlifydisgname(jsonObject.getString("DesgName"));
                data.setSelfbv(jsonObject.getString("SelfBV"));
                data.setGroupbv(jsonObject.getString("GroupBV"));
                data.setTotbv(jsonObject.getString("TotalBV"));
                // Every value goes through getString, so one element lacking any key ends the loop
                // in the catch and no adapter is attached.
                data.setPgbv(jsonObject.getString("PGBV"));

                monthlyDownlineTrackDataArrayList.add(data);
            }
            // The adapter is built once, over the full list.
            MonthlyDwnlineTrackAdapter adapter = new MonthlyDwnlineTrackAdapter(MnthlyDownlineTrackActivity.this, monthlyDownlineTrackDataArrayList, payno);
            mnthlydwnlinetrack_recyclerview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back.
        onBackPressed();
        return true;
    }
}
