/*
 * Lists rows from a JSON array passed in the "result" extra. onCreate sets up the toolbar and a
 * vertical RecyclerView, then setData turns each array element into a MonthlyDownlineTrackData and
 * hands the list to PGBvAdapter. If parsing fails, the exception is printed and no adapter is set.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.PGBvAdapter;
import com.norbelor.dearlife.Model.MonthlyDownlineTrackData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGBVRptActivity extends AppCompatActivity {

    RecyclerView pgbv_recyclerview;
    String result_str;
    ArrayList<MonthlyDownlineTrackData> monthlyDownlineTrackDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgbvrpt);

        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        result_str = getIntent().getStringExtra("result");

        // The list must exist before setData adds rows to it.
        monthlyDownlineTrackDataArrayList = new ArrayList<>();
        pgbv_recyclerview = findViewById(R.id.pgbv_recyclerview);
        pgbv_recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PGBVRptActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pgbv_recyclerview.setLayoutManager(linearLayoutManager);

        setData();
    }

    private void setData() {
        try {
            JSONArray jsonArray = new JSONArray(result_str);
            for (int i=0 ; i<jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                MonthlyDownlineTrackData monthlyDownlineTrackData = new MonthlyDownlineTrackData();

                // Serial numbers start at 1, so element 0 becomes "1".
                monthlyDownlineTrackData.setSno(String.valueOf(i+1));
                // Each element needs idno, Name and SelfBV; a missing key throws and ends the
                // loop, and because the adapter is set only after the loop, no rows are shown at
                // all.
                monthlyDownlineTrackData.setPgdistid(jsonObject.getString("idno"));
                monthlyDownlineTrackData.setPgname(jsonObject.getString("Name"));
                monthlyDownlineTrackData.setPgselfbv(jsonObject.getString("SelfBV"));

                monthlyDownlineTrackDataArrayList.add(monthlyDownlineTrackData);
            }

            // The adapter is created once, after every element has been parsed.
            PGBvAdapter pgBvAdapter = new PGBvAdapter(this,monthlyDownlineTrackDataArrayList);
            pgbv_recyclerview.setAdapter(pgBvAdapter);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
