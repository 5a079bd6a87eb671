/*
 * Lists weekly closing rows from JSON array text passed in the "result" intent extra. onCreate
 * reads the extra and sets up a vertical RecyclerView. setData then turns each array element into
 * a WeeklyClosingRptData and gives the finished list to a WeeklyClosingAdapter. The up arrow goes
 * through onBackPressed, so it leaves the screen the same way the back key does.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.WeeklyClosingAdapter;
import com.norbelor.dearlife.Model.WeeklyClosingRptData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyClosingRpt extends AppCompatActivity {
    SessionManager sessionManager;
    /**
     * Raw JSON array text from the intent; getStringExtra gives null when the extra is absent.
     */
    String result_str;
    RecyclerView wklyclosing_report_recyclerview;
    ArrayList<WeeklyClosingRptData> weeklyClosingRptDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weeklyclosing_layout);
        sessionManager = new SessionManager(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        result_str = getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        weeklyClosingRptDataArrayList = new ArrayList<WeeklyClosingRptData>();
        wklyclosing_report_recyclerview = (RecyclerView) findViewById(R.id.wklyclosing_report_recyclerview);
        // Rows do not change the list's own size, so the view can skip re-measuring itself when
        // the adapter changes.
        wklyclosing_report_recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wklyclosing_report_recyclerview.setLayoutManager(mLayoutManager);
        // setData runs last because it attaches the adapter to the RecyclerView found and
        // configured above.
        setData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setData() {
        try {
            JSONArray cs_jsonArray = new JSONArray(result_str);
            for (int i = 0; i < cs_jsonArray.length(); i++) {
                JSONObject jsonObject = cs_jsonArray.getJSONObject(i);
                WeeklyClosingRptData weeklyClosingRptData = new WeeklyClosingRptData();
                // Serial numbers are 1-based positions: the third element, i = 2, gets "3".
                weeklyClosingRptData.setSno(String.valueOf(i + 1));
                // Each value is read with getString, which turns numbers into their text form and
                // throws JSONException when a key is absent.
                weeklyClosingRptData.setClosingNo(jsonObject.getString("PayNo"));
                weeklyClosingRptData.setClosingPrd(jsonObject.getString("CloseDate"));
                weeklyClosingRptData.setMatchingBns(jsonObject.getString("SchInc"));
                weeklyClosingRptData.setBfAmt(jsonObject.getString("BFAmt"));
                weeklyClosingRptData.setTotalIncome(jsonObject.getString("GrAmt"));
                weeklyClosingRptData.setServiceChrages(jsonObject.getString("SC"));
                weeklyClosingRptData.setTds(jsonObject.getString("TDS"));
                weeklyClosingRptData.setNetIncome(jsonObject.getString("NetAmt"));
                weeklyClosingRptData.setPan(jsonObject.getString("PanNo"));
                weeklyClosingRptData.setPayeeName(jsonObject.getString("PayeeName"));
                weeklyClosingRptData.setAccno(jsonObject.getString("Accno"));
                weeklyClosingRptData.setBank(jsonObject.getString("Bank"));
                weeklyClosingRptData.setBranch(jsonObject.getString("Branch"));
                weeklyClosingRptData.setIfsc(jsonObject.getString("Ifscode"));
                weeklyClosingRptDataArrayList.add(weeklyClosingRptData);
            }
            // The adapter is built only after the loop, so it receives every row at once.
            WeeklyClosingAdapter weeklyClosingAdapter = new WeeklyClosingAdapter(this, weeklyClosingRptDataArrayList);
            wklyclosing_report_recyclerview.setAdapter(weeklyClosingAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
