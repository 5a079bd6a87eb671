/*
 * Lists the items of one package from a JSON array in the "result" extra, with the package code
 * from the "pcode" extra in the title. onCreate sets up the toolbar, a vertical RecyclerView and
 * the title, then setData maps each element to a Packagesdata and attaches PackageAdapter. A parse
 * failure is printed and leaves the list without an adapter.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.PackageAdapter;
import com.norbelor.dearlife.Model.Packagesdata;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageReport extends AppCompatActivity {

    ArrayList<Packagesdata> packagesdataArrayList;
    RecyclerView packageitems_recyclerview;
    String result_str;
    TextView titlt_gen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_report);

        // Created first so that setData can append to it.
        packagesdataArrayList = new ArrayList<>();

        Toolbar toolbar =findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        result_str = getIntent().getStringExtra("result");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        packageitems_recyclerview = findViewById(R.id.packageitems_recyclerview);
        packageitems_recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PackageReport.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        packageitems_recyclerview.setLayoutManager(linearLayoutManager);

        titlt_gen = findViewById(R.id.titlt_gen);
        // String concatenation shows "null" after the prefix when the "pcode" extra is absent.
        titlt_gen.setText("Package Items -  " + getIntent().getStringExtra("pcode"));

        setData();
    }

    private void setData() {
        try{
            JSONArray jsonArray = new JSONArray(result_str);

            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Packagesdata pd = new Packagesdata();

                // 1-based serial number, e.g. the third element gets "3".
                pd.setSno(String.valueOf(i+1));
                // All ten keys are read with getString, so one missing key in any element aborts
                // the whole list; every value is kept as text, numbers included.
                pd.setPcode(jsonObject.getString("Pcode"));
                pd.setPname(jsonObject.getString("PName"));
                pd.setMrp(jsonObject.getString("MRP"));
                pd.setMrpinPackage(jsonObject.getString("MRPPrice"));
                pd.setDp(jsonObject.getString("DP"));
                pd.setDpinPackage(jsonObject.getString("DPPrice"));
                pd.setQty(jsonObject.getString("Qty"));
                pd.setTotMrp(jsonObject.getString("TotMRPPrice"));
                pd.setTotDp(jsonObject.getString("TotDPPrice"));

                packagesdataArrayList.add(pd);
            }

            // The adapter is built only after the loop completes, so the list is either fully
            // shown or empty.
            PackageAdapter packageAdapter = new PackageAdapter(this,packagesdataArrayList);
            packageitems_recyclerview.setAdapter(packageAdapter);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
