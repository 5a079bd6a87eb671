/*
 * Lists latest news items passed in as a JSON string in the result intent extra. onCreate sets up
 * the toolbar with an up button and a vertical RecyclerView, then calls setData. setData parses
 * the MemberNews array, wraps each Description in a LatestHappData, and attaches a
 * LatestHappAdapter over the resulting list.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.LatestHappAdapter;
import com.norbelor.dearlife.Model.LatestHappData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestHappingRpt extends AppCompatActivity {

    String result_str;
    RecyclerView latesthappings_recyclerview;
    ArrayList<LatestHappData> latestHappDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_happing_rpt);
        latestHappDataArrayList=new ArrayList<>();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar_all);
        this.setSupportActionBar(toolbar);
        // Read here because setData, called at the end of onCreate, parses this string.
        result_str = getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        latesthappings_recyclerview=(RecyclerView)findViewById(R.id.latesthappings_recyclerview);
        // Fixed size lets RecyclerView skip re-measuring itself when items change, since its own
        // size does not depend on the adapter's contents.
        latesthappings_recyclerview.setHasFixedSize(true);

        LinearLayoutManager mlayoutmanager = new LinearLayoutManager(LatestHappingRpt.this);
        mlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        latesthappings_recyclerview.setLayoutManager(mlayoutmanager);

        setData();

    }
    private void setData() {
        try {
            // Expects an object whose MemberNews array holds objects with a Description string. If
            // parsing fails anywhere, the adapter is never attached and the list stays blank.
            JSONObject jsonObj = new JSONObject(result_str);
            JSONArray jsonArray=jsonObj.getJSONArray("MemberNews");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                LatestHappData latestHappData=new LatestHappData();
                latestHappData.setDesc(jsonObject.getString("Description"));
                latestHappDataArrayList.add(latestHappData);
            }
            LatestHappAdapter myAdapter = new LatestHappAdapter(this,latestHappDataArrayList);
            latesthappings_recyclerview.setAdapter(myAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
     @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed.
        onBackPressed();
        // The up press is routed to back handling and reported as handled.
        return true;
    }
}
