/*
 * Turns the JSON array text passed in the launching Intent under "result" into FundWalletData rows
 * and lists them in a vertical RecyclerView through FundWalletAdapter. onCreate sets up the
 * toolbar and layout manager before calling setData, because setData attaches the finished adapter
 * directly to the RecyclerView.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.FundWalletAdapter;
import com.norbelor.dearlife.Model.FundWalletData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundTransferActivity extends AppCompatActivity {

    RecyclerView fundtransfer_recyclerview;
    String result_str;
    ArrayList<FundWalletData> fundWalletDataArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        fundWalletDataArrayList = new ArrayList<>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));

        // Raw JSON array text, the same string the caller received from the server; setData parses
        // it.
        result_str = getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        fundtransfer_recyclerview = (RecyclerView)findViewById(R.id.fundtransfer_recyclerview);
        fundtransfer_recyclerview.setHasFixedSize(true);
        LinearLayoutManager lLayout = new LinearLayoutManager(FundTransferActivity.this);
        lLayout.setOrientation(LinearLayoutManager.VERTICAL);
        fundtransfer_recyclerview.setLayoutManager(lLayout);
        setData();
    }
    //Set data to the recyclerview
    private void setData() {

        try {
            JSONArray jsonArray = new JSONArray(result_str);
           for (int i = 0; i < jsonArray.length(); i++){
               JSONObject jsonObj = jsonArray.getJSONObject(i);

               FundWalletData fundWalletData = new FundWalletData();
               // The serial number is the 1-based position in the array, so the first object shows
               // "1" and the third shows "3".
               fundWalletData.setSno(String.valueOf(i + 1));
               // getString throws JSONException when a key is missing. That ends the loop, and the
               // adapter below is never set.
               fundWalletData.setTransactionDt(jsonObj.getString("Dated"));
               fundWalletData.setCredit(jsonObj.getString("InAmt"));
               fundWalletData.setDebit(jsonObj.getString("OutAmt"));
               fundWalletData.setRemarks(jsonObj.getString("Remarks"));
               fundWalletData.setDescrption(jsonObj.getString("Descr"));
               fundWalletDataArrayList.add(fundWalletData);
           }
            // The adapter is built only after the loop, so it receives the complete list in one
            // step.
            FundWalletAdapter adapter = new FundWalletAdapter(FundTransferActivity.this, fundWalletDataArrayList);
            fundtransfer_recyclerview.setAdapter(adapter);
        } catch (JSONException e) {
            // On a parse failure the stack trace is printed and the RecyclerView keeps no adapter,
            // so the screen stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button. Returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
