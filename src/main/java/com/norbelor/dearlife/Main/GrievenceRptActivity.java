/*
 * Turns the grievance report array into a vertical list. onCreate creates the empty list, reads
 * the extra and sets up the RecyclerView. setData then parses each element into a GrivenceRptData
 * and attaches a GreivenceRptAdapter over the filled list. The adapter is created once, after
 * parsing, so rows do not appear one by one.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.GreivenceRptAdapter;
import com.norbelor.dearlife.Model.GrivenceRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the member's grievances from the GravienceCellReport array passed in the "result" extra.
 */
public class GrievenceRptActivity extends AppCompatActivity {
    RecyclerView grievencerpt_recyclerview;
    String result_str;
    ArrayList<GrivenceRptData> grivenceRptDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grievence_rpt);
        // Must exist before setData runs, because setData only appends to it.
        grivenceRptDataArrayList = new ArrayList<GrivenceRptData>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        result_str = getIntent().getStringExtra("result");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        grievencerpt_recyclerview = (RecyclerView) findViewById(R.id.grievencerpt_recyclerview);
        // The list's own size does not change with its content, so the RecyclerView can skip
        // re-measuring itself.
        grievencerpt_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        grievencerpt_recyclerview.setLayoutManager(layoutManager);
        // Called last, after the layout manager is set, so the adapter attached at the end has a
        // layout to draw into.
        setData();
    }

    /**
     * One row per array element, in order; Sno is the 1-based position.
     */
    private void setData() {
        try {
            // A null or malformed extra throws here; the catch logs it and the screen stays empty.
            JSONArray jsonArray = new JSONArray(result_str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GrivenceRptData grivenceRptData = new GrivenceRptData();
                // Example: the third element gets the Sno "3".
                grivenceRptData.setSno(String.valueOf(i + 1));
                // Every field uses getString, so one element missing any key aborts the whole loop
                // and no adapter is set. Rows parsed before that element are not shown either.
                grivenceRptData.setGreivenceNo(jsonObject.getString("GreivenceNo"));
                grivenceRptData.setDistibutor(jsonObject.getString("Distibutor"));
                grivenceRptData.setName(jsonObject.getString("Name"));
                grivenceRptData.setMobile(jsonObject.getString("Mobile"));
                grivenceRptData.setEmail(jsonObject.getString("Email"));
                grivenceRptData.setNatureGreivence(jsonObject.getString("NatureGreivence"));
                grivenceRptData.setSubject(jsonObject.getString("Subject"));
                grivenceRptData.setDescrption(jsonObject.getString("Descrption"));
                grivenceRptData.setDate(jsonObject.getString("Date"));
                grivenceRptData.setGrevienceSts(jsonObject.getString("GrevienceSts"));
                grivenceRptData.setAdminremarks(jsonObject.getString("Adminremarks"));
                // The adapter's photo pop-up needs a non-null value; "" means no photo.
                grivenceRptData.setPhoto(jsonObject.getString("Photo"));

                grivenceRptDataArrayList.add(grivenceRptData);
            }
            // The adapter gets the same list object the loop filled.
            GreivenceRptAdapter greivenceRptAdapter = new GreivenceRptAdapter(GrievenceRptActivity.this, grivenceRptDataArrayList);
            grievencerpt_recyclerview.setAdapter(greivenceRptAdapter);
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
