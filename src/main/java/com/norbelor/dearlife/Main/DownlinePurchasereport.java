/*
 * Activity that lists a downline's purchase orders from a JSON array string passed in the
 * launching Intent's "result" extra. onCreate sets up the toolbar with an up button and a vertical
 * RecyclerView. It then calls setData, which maps each array element to a DownlinePurchaseData row
 * and attaches a DownlineOrderAdapter. The toolbar's up arrow is routed to normal back behavior.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.DownlineOrderAdapter;
import com.norbelor.dearlife.Model.DownlinePurchaseData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownlinePurchasereport extends AppCompatActivity {

    RecyclerView downlinepurchase_recyclerview;
    ArrayList<DownlinePurchaseData> downlinePurchaseDataArrayList;
    String result_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_purchasereport);
        // Created before setData runs, because setData appends into this field rather than making
        // its own list.
        downlinePurchaseDataArrayList = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        // Kept as raw text here and only parsed by setData at the end of onCreate.
        result_str = getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        downlinepurchase_recyclerview = findViewById(R.id.downlinepurchase_recyclerview);
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // relayout on item changes.
        downlinepurchase_recyclerview.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(DownlinePurchasereport.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        downlinepurchase_recyclerview.setLayoutManager(llm);
        setData();
    }

    /**
     * Serial numbers are 1-based strings, so the third element becomes "3". Every key read below
     * must be present in each element. A missing key throws JSONException, which is caught here,
     * so the adapter is never set and the list stays blank.
     */
    private void setData() {
        try {
            JSONArray objArr = new JSONArray(result_str);
            for (int i = 0; i < objArr.length(); i++) {
                JSONObject obj = objArr.getJSONObject(i);

                DownlinePurchaseData downlinePurchaseData = new DownlinePurchaseData();
                downlinePurchaseData.setSno(String.valueOf(i + 1));
                downlinePurchaseData.setDistid(obj.getString("Idno"));
                downlinePurchaseData.setName(obj.getString("Name"));
                downlinePurchaseData.setOrdno(obj.getString("Orderno"));
                downlinePurchaseData.setOrddt(obj.getString("OrderDate"));
                downlinePurchaseData.setTotqty(obj.getString("Quantity"));
                downlinePurchaseData.setTotBv(obj.getString("TotalBV"));
                downlinePurchaseData.setTotalBillAmt(obj.getString("TotalBillingAmount"));
                downlinePurchaseData.setTotTaxAmt(obj.getString("TotalTax"));
                downlinePurchaseData.setTotNetAmt(obj.getString("NetAmount"));
                downlinePurchaseData.setInvoicedt(obj.getString("InvDate"));
                downlinePurchaseData.setInvoiceNo(obj.getString("InvNo"));
                // The server's ShippingAddress value is what fills the row's dispatch info.
                downlinePurchaseData.setDispatchInfo(obj.getString("ShippingAddress"));
                downlinePurchaseData.setSts(obj.getString("PStatus"));
                downlinePurchaseData.setBillType(obj.getString("BillType"));

                downlinePurchaseDataArrayList.add(downlinePurchaseData);
            }
            // Attached only after the loop has finished, so the adapter sees the complete list at
            // once.
            DownlineOrderAdapter downlineOrderAdapter = new DownlineOrderAdapter(DownlinePurchasereport.this, downlinePurchaseDataArrayList);
            downlinepurchase_recyclerview.setAdapter(downlineOrderAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back button; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
