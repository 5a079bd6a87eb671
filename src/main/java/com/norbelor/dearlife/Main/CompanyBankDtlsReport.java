/*
 * Shows a list of bank account details passed in as a JSON array string under the intent extra
 * "result". onCreate sets up the toolbar with an up button and a vertical RecyclerView, then
 * setData parses each array element into a CompanyBankDtlsData and hands the finished list to
 * BankDtlsAdapter.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.BankDtlsAdapter;
import com.norbelor.dearlife.Model.CompanyBankDtlsData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBankDtlsReport extends AppCompatActivity {
    String result_str;
    ArrayList<CompanyBankDtlsData> companyBankDtlsDataArrayList;
    RecyclerView cmpnybankdtls_rpt_recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_bank_dtls_report);
        companyBankDtlsDataArrayList=new ArrayList<>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        // Must be read before setData runs, since setData parses this field.
        result_str=getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        cmpnybankdtls_rpt_recyclerview=(RecyclerView)findViewById(R.id.cmpnybankdtls_rpt_recyclerview);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip relayout
        // of itself.
        cmpnybankdtls_rpt_recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cmpnybankdtls_rpt_recyclerview.setLayoutManager(linearLayoutManager);
        setData();
    }

    private void setData() {
        try {
            JSONArray jsonArray=new JSONArray(result_str);
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                CompanyBankDtlsData companyBankDtlsData=new CompanyBankDtlsData();
                // Sno is the 1-based array position, so the third element gets "3" regardless of
                // any server field.
                companyBankDtlsData.setSno(String.valueOf(i+1));
                // Every key is required; a missing one throws JSONException, which aborts the loop
                // before the adapter is set, so no rows are shown rather than a partial list.
                companyBankDtlsData.setBankname(jsonObject.getString("Bank"));
                companyBankDtlsData.setBranchname(jsonObject.getString("Branch"));
                companyBankDtlsData.setAccno(jsonObject.getString("Accno"));
                companyBankDtlsData.setIfsccode(jsonObject.getString("IFSC"));
                companyBankDtlsData.setState(jsonObject.getString("State"));
                companyBankDtlsData.setCity(jsonObject.getString("City"));
                companyBankDtlsDataArrayList.add(companyBankDtlsData);
            }
            BankDtlsAdapter bankDtlsAdapter=new BankDtlsAdapter(this,companyBankDtlsDataArrayList);
            cmpnybankdtls_rpt_recyclerview.setAdapter(bankDtlsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The toolbar up arrow behaves like back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
