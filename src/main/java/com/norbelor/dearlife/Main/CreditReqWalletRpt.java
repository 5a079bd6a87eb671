/*
 * Shows a list of credit-request report rows that arrive as JSON text. onCreate reads the "result"
 * extra, sets up the toolbar with an up arrow and a vertical list, then calls setData. setData
 * parses the text into WalletReqRptData rows and attaches CreditReqWalletReportAdapter to the
 * list.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.CreditReqWalletReportAdapter;
import com.norbelor.dearlife.Model.WalletReqRptData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditReqWalletRpt extends AppCompatActivity {



    RecyclerView creditreq_walet_recyclerview;

    ArrayList<WalletReqRptData> walletReqRptDataArrayList;

    /**
     * JSON array text from the launching intent. onCreate stores it before calling setData, and
     * setData depends on that order.
     */
    String   result_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_req_wallet_rpt);

        walletReqRptDataArrayList = new ArrayList<WalletReqRptData>();


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        result_str = getIntent().getStringExtra("result");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);



        creditreq_walet_recyclerview = (RecyclerView) findViewById(R.id.creditreq_walet_recyclerview);
        creditreq_walet_recyclerview.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        creditreq_walet_recyclerview.setLayoutManager(layoutManager);


        setData();

    }

    private void setData(){


        try {


            // A missing key or malformed text throws JSONException. That ends the loop before the
            // adapter is attached, so the list shows nothing rather than partial rows.
            JSONArray jsonArray= new JSONArray(result_str);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject=jsonArray.getJSONObject(i);

                WalletReqRptData walletReqRptData=new WalletReqRptData();
                // Serial numbers are 1-based array positions and do not come from any JSON field:
                // the third object gets "3".
                walletReqRptData.setSno(String.valueOf(i+1));
                walletReqRptData.setReqCode(jsonObject.getString("ReqCode"));
                walletReqRptData.setReqAmt(jsonObject.getString("ReqAmt"));
                walletReqRptData.setBankDepositedtls(jsonObject.getString("Depdet"));
                walletReqRptData.setReqDate(jsonObject.getString("Reqdate"));
                walletReqRptData.setUpdateddt(jsonObject.getString("Updated"));
                walletReqRptData.setAdminremarks(jsonObject.getString("Remarks"));
                walletReqRptData.setReqSts(jsonObject.getString("Sts"));

                walletReqRptDataArrayList.add(walletReqRptData);
            }

           // The adapter is attached once, after every row is built, so no change notification is
           // needed.
           CreditReqWalletReportAdapter creditReqWalletReportAdapter=new CreditReqWalletReportAdapter(CreditReqWalletRpt.this,walletReqRptDataArrayList);
            creditreq_walet_recyclerview.setAdapter(creditReqWalletReportAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The toolbar's up arrow acts as the back button, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
