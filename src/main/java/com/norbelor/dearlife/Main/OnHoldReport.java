/*
 * Shows on-hold payment records from a JSON array string in the "result" intent extra. onCreate
 * sets up the toolbar, a vertical RecyclerView and the total label, then calls setData. setData
 * builds one OnHoldRptData per element, adds each Amount into a running grand total, shows the
 * total and binds the rows to OnHoldRptAdapter.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.OnHoldRptAdapter;
import com.norbelor.dearlife.Model.OnHoldRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnHoldReport extends AppCompatActivity {
    RecyclerView onholdreport_recyclerview;
    TextView grandtotal_txt;
    String result_str;
    /**
     * Running sum of every row's Amount; it starts at 0 and setData adds to it once per row.
     */
    double grandtotal=0;
    ArrayList<OnHoldRptData> onHoldReportArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_hold_report);
        onHoldReportArrayList=new ArrayList<OnHoldRptData>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        result_str=getIntent().getStringExtra("result");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        onholdreport_recyclerview=(RecyclerView)findViewById(R.id.onholdreport_recyclerview);
        onholdreport_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onholdreport_recyclerview.setLayoutManager(layoutManager);
        grandtotal_txt=(TextView)findViewById(R.id.grandtotal_txt);
        setData();

    }

    /**
     * Sno is the 1-based array position, so element i = 0 becomes "1".
     */
    private void setData() {
        try {
            JSONArray jsonArray=new JSONArray(result_str);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                OnHoldRptData onHoldRptData=new OnHoldRptData();
                onHoldRptData.setSno(String.valueOf(i+1));
                onHoldRptData.setPayno(jsonObject.getString("Payno"));
                onHoldRptData.setClosingPrd(jsonObject.getString("ClosingPeriod"));
                onHoldRptData.setAmount(jsonObject.getString("Amount"));
                onHoldRptData.setSts(jsonObject.getString("Status"));
                onHoldRptData.setRemarks(jsonObject.getString("Remarks"));

                // Amount is parsed as a double; "100.50" and "49.50" give a total of 150.0, shown
                // as " : 150.0". A non-numeric Amount throws NumberFormatException, which the
                // JSONException catch below does not handle.
                grandtotal=grandtotal+Double.parseDouble(jsonObject.getString("Amount"));
                onHoldReportArrayList.add(onHoldRptData);

            }
            // The total and the adapter are set only after the whole loop. A JSONException on any
            // element leaves both the label and the list unset.
            grandtotal_txt.setText(" : "+grandtotal);
            OnHoldRptAdapter onHoldRptAdapter=new OnHoldRptAdapter(OnHoldReport.this,onHoldReportArrayList);
            onholdreport_recyclerview.setAdapter(onHoldRptAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the toolbar up arrow to onBackPressed and reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
