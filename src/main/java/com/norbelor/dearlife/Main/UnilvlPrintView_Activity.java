/*
 * Shows one generation report as a vertical list. The JSON array text from the "result" extra is
 * parsed into GenrationPrintViewData rows numbered from 1 and handed to UnilvlPrintviewAdapter.
 * The "sts" and "lvl" extras, together with the logged-in user name from SessionManager, build the
 * heading.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.UnilvlPrintviewAdapter;
import com.norbelor.dearlife.Model.GenrationPrintViewData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnilvlPrintView_Activity extends AppCompatActivity {
    /**
     * result_str must be a JSON array of objects with idno, name, city, doj, stsdate, sponser,
     * sponsername and status. sts_str must be non-null, because onCreate calls equals on it.
     */
    String result_str,sts_str,lvl_str;
     TextView titlt_gen;
     RecyclerView unilvlprintview_recyclerview;
     SessionManager sessionManager;
    ArrayList<GenrationPrintViewData> genrationPrintViewDataArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unilvl_print_view_);
        genrationPrintViewDataArrayList=new ArrayList<>();
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar_all));
        result_str=getIntent().getStringExtra("result");
        sts_str=getIntent().getStringExtra("sts");
        lvl_str=getIntent().getStringExtra("lvl");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        sessionManager = new SessionManager(UnilvlPrintView_Activity.this);
        unilvlprintview_recyclerview=findViewById(R.id.unilvlprintview_recyclerview);
        unilvlprintview_recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unilvlprintview_recyclerview.setLayoutManager(linearLayoutManager);
        titlt_gen=findViewById(R.id.titlt_gen);
        // All three branches set the same text. Any sts other than ActiveIDs, PendingIDs or Total
        // keeps the layout's heading. Example: lvl "2" and sts "Total" give "( Generation - 2 -
        // Total)Generation Print View Report For Distributor ID - " followed by the user name.
        if(sts_str.equals("ActiveIDs")){
            titlt_gen.setText("( Generation - "+lvl_str+" - "+sts_str+ ")Generation Print View Report For Distributor ID - " + sessionManager.getUserName());
        }else if(sts_str.equals("PendingIDs")){
            titlt_gen.setText("( Generation - "+lvl_str+" - "+sts_str+ ")Generation Print View Report For Distributor ID - " + sessionManager.getUserName());
        }else if(sts_str.equals("Total")){
            titlt_gen.setText("( Generation - "+lvl_str+" - "+sts_str+ ")Generation Print View Report For Distributor ID - " + sessionManager.getUserName());
        }
        setData();
    }

    private void setData() {
        try {
            // If any element lacks a key, the JSONException ends parsing before the adapter is
            // set, so the list stays empty even for rows already parsed.
            JSONArray jsonArray = new JSONArray(result_str);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                GenrationPrintViewData genrationPrintViewData=new GenrationPrintViewData();
                // Serial numbers start at 1, so index 0 gives "1". The unary plus on i has no
                // effect.
                genrationPrintViewData.setSno(String.valueOf(+i+1));
                genrationPrintViewData.setDistId(jsonObject.getString("idno"));
                genrationPrintViewData.setName(jsonObject.getString("name"));
                genrationPrintViewData.setCity(jsonObject.getString("city"));
                genrationPrintViewData.setJoindt(jsonObject.getString("doj"));
                genrationPrintViewData.setActivationdt(jsonObject.getString("stsdate"));
                genrationPrintViewData.setSpsrid(jsonObject.getString("sponser"));
                genrationPrintViewData.setSpsrname(jsonObject.getString("sponsername"));
                genrationPrintViewData.setSts(jsonObject.getString("status"));
                genrationPrintViewDataArrayList.add(genrationPrintViewData);
            }
            UnilvlPrintviewAdapter unilvlPrintviewAdapter=new UnilvlPrintviewAdapter(UnilvlPrintView_Activity.this,genrationPrintViewDataArrayList);
            // The adapter gets the filled list once; nothing adds rows later.
            unilvlprintview_recyclerview.setAdapter(unilvlPrintviewAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts as Back.
        onBackPressed();
        return true;
    }
}
