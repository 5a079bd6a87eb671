/*
 * Lists refund requests from a JSON array string passed as the "result" extra in a vertical
 * RecyclerView. onCreate installs the toolbar and layout manager, then setData turns each array
 * element into a RefungOrdReqDta row and attaches a RefundReqRptAdapter over the finished list.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.RefundReqRptAdapter;
import com.norbelor.dearlife.Model.RefungOrdReqDta;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundReqOrdRpt extends AppCompatActivity {
RecyclerView refundordreq_rpt_recyclerview;
ArrayList<RefungOrdReqDta> refungOrdReqDtaArrayList;
String result_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_req_ord_rpt);
        // The list is created before setData runs, because setData only appends to it.
        refungOrdReqDtaArrayList=new ArrayList<>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        result_str=getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        refundordreq_rpt_recyclerview=findViewById(R.id.refundordreq_rpt_recyclerview);
        refundordreq_rpt_recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refundordreq_rpt_recyclerview.setLayoutManager(linearLayoutManager);
        // setData runs after the layout manager is set, so the adapter it attaches can lay out
        // rows straight away.
        setData();
    }

    /**
     * Every element must have every key read below: getString throws JSONException on a missing
     * key, and because the try wraps the whole loop, one bad element stops it and the adapter is
     * never set, leaving an empty list.
     */
    private void setData() {
        try {
            JSONArray jsonArray=new JSONArray(result_str);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                RefungOrdReqDta refungOrdReqDta=new RefungOrdReqDta();
                // Serial numbers are 1-based, so element 0 is shown as "1".
                refungOrdReqDta.setSno(String.valueOf(i+1));
                refungOrdReqDta.setReqNo(jsonObject.getString("RefNo"));
                refungOrdReqDta.setSts(jsonObject.getString("RFstatus"));
                refungOrdReqDta.setReqDt(jsonObject.getString("RefDate"));
                refungOrdReqDta.setQty(jsonObject.getString("Qty"));

                refungOrdReqDta.setBv(jsonObject.getString("TotBV"));
                refungOrdReqDta.setAmount(jsonObject.getString("NetAmt"));
                refungOrdReqDta.setRemarks(jsonObject.getString("ReqRemarks"));
                refungOrdReqDta.setInvoiceno(jsonObject.getString("InvNo"));
                refungOrdReqDta.setInvoicedt(jsonObject.getString("InvDate"));
                refungOrdReqDta.setAssignedto(jsonObject.getString("AssinTo"));
                refungOrdReqDta.setAssigndt(jsonObject.getString("AssignDate"));
                refungOrdReqDta.setAssignremarks(jsonObject.getString("AssignRemarks"));
                refungOrdReqDta.setVocherno(jsonObject.getString("VochNo"));
                refungOrdReqDta.setVocherdt(jsonObject.getString("VochDate"));

                refungOrdReqDta.setVocherValidDt(jsonObject.getString("VochValidDate"));
                refungOrdReqDta.setVochersts(jsonObject.getString("VochStatus"));
                refungOrdReqDta.setUsedordno(jsonObject.getString("CouponUsedOrderNo"));
                refungOrdReqDta.setUsedorddt(jsonObject.getString("CouponUsedOrderDate"));
                refungOrdReqDta.setTransSts(jsonObject.getString("PaymentStatus"));

                refungOrdReqDta.setTransNo(jsonObject.getString("TransactionNo"));
                refungOrdReqDta.setTransDt(jsonObject.getString("TransactionDate"));
                refungOrdReqDta.setTransRemarks(jsonObject.getString("PaymentRemarks"));
                refungOrdReqDtaArrayList.add(refungOrdReqDta);
            }
            // The adapter is attached once, after all rows are built.
            RefundReqRptAdapter adapter=new RefundReqRptAdapter(this,refungOrdReqDtaArrayList);
            refundordreq_rpt_recyclerview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
