/*
 * Lists the user's purchase orders from a JSON array string passed in the "result" intent extra.
 * onCreate sets up the toolbar with an up arrow and a vertical RecyclerView, then calls setData.
 * setData turns each array element into a MyPurchasesData row and binds the list to
 * MyPurchasesAdapter. The up arrow acts like the back button.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.MyPurchasesAdapter;
import com.norbelor.dearlife.Model.MyPurchasesData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPurchaseActivity extends AppCompatActivity {
    RecyclerView mypurchase_recyclerview;
    String result_str;
    /**
     * Created in onCreate before setData fills it; the adapter receives this same list.
     */
    ArrayList<MyPurchasesData> myPurchasesDataArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        myPurchasesDataArrayList=new ArrayList<MyPurchasesData>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        result_str=getIntent().getStringExtra("result");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        mypurchase_recyclerview=(RecyclerView)findViewById(R.id.mypurchase_recyclerview);
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        mypurchase_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mypurchase_recyclerview.setLayoutManager(layoutManager);
        setData();
    }

    /**
     * Sno is the 1-based position in the array, so the third element (i = 2) gets "3". A missing
     * key or a non-object element throws JSONException. The adapter is then never set and the
     * screen stays empty, even though the rows parsed so far remain in the list.
     */
    private void setData() {
        try {
            JSONArray jsonArray=new JSONArray(result_str);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                MyPurchasesData myPurchasesData=new MyPurchasesData();
                myPurchasesData.setSno(String.valueOf(i+1));
                myPurchasesData.setOrderno(jsonObject.getString("Orderno"));
                myPurchasesData.setOrderdate(jsonObject.getString("OrderDate"));
                myPurchasesData.setQty(jsonObject.getString("Quantity"));
                myPurchasesData.setBv(jsonObject.getString("TotalBV"));
                myPurchasesData.setBillingAmt(jsonObject.getString("TotalBillingAmount"));
                myPurchasesData.setTaxAmt(jsonObject.getString("TotalTax"));
                myPurchasesData.setNetAmt(jsonObject.getString("NetAmount"));
                myPurchasesData.setInvoiceDt(jsonObject.getString("InvDate"));
                myPurchasesData.setInvoiceNo(jsonObject.getString("InvNo"));
                myPurchasesData.setDispatchinfo(jsonObject.getString("CourierDetailes"));
                myPurchasesData.setStatus(jsonObject.getString("PStatus"));
                myPurchasesData.setBillingtype(jsonObject.getString("BillType"));

                myPurchasesDataArrayList.add(myPurchasesData);
            }
            MyPurchasesAdapter myPurchasesAdapter=new MyPurchasesAdapter(MyPurchaseActivity.this,myPurchasesDataArrayList);
            mypurchase_recyclerview.setAdapter(myPurchasesAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the toolbar up arrow to onBackPressed and returns true to mark the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
