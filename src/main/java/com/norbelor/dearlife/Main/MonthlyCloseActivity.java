/*
 * Displays one closing-period statement passed in as a JSON string under the "result" extra.
 * onCreate sets up the toolbar with an up arrow and hands the string to setText. setText reads the
 * first array element and writes its fields into the TextViews, formatting the numbers with
 * String.format.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.norbelor.dearlife.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyCloseActivity extends AppCompatActivity {

     /**
      * setText calls setText or append on each of these views, so all of them must be bound before
      * it runs.
      */
     TextView titlt_gen,distidno,distname,percenlevel,qual_desig_level
             ,selfbv,groupbv,totalbv,perform_bonus
             ,ambass_bonus,lead_overriding_bonus,buss_dev_bonus,loyalty_bonus,travel_fund,car_fund,house_fund,
             bf_amount,totincome,total_bonus,tds,onhold_netbonus,netbonus;
     String result_str;

    TextView mnthlycloserpt_tds_txt,mnthlycloserpt_closingmnth_txt,
            mnthlycloserpt_levelname_txt,mnthlycloserpt_qlfylvlname_txt,
            mnthlycloserpt_selfbv_txt,mnthlycloserpt_grpbv_txt,
            mnthlycloserpt_totbv_txt,mnthlycloserpt_perform_bns_txt,
            mnthlycloserpt_amberbns_txt,mnthlycloserpt_ldroverbns_txt,
            mnthlycloserpt_businessdevelopmentfund_txt,mnthlycloserpt_loylitybns_txt,
            mnthlycloserpt_travelfund_txt,mnthlycloserpt_carfund_txt,
            mnthlycloserpt_housefound_txt,
            mnthlycloserpt_bfamt_txt,mnthlycloserpt_totalincome_txt,
            mnthlycloserpt_adminchrgs_txt,mnthlycloserpt_totalearnedincome_txt,
            mnthlycloserpt_netincome_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_close);
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        // Raw JSON array text from the screen that started this activity.
        result_str =getIntent().getStringExtra("result");

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setText(result_str);
    }

    /**
     * Only index 0 is read and any further elements are ignored. An empty array throws a
     * JSONException, which is caught below and leaves every field unset.
     */
    private void setText(String jsonString_str) {
        try {
            JSONArray jsonArray =new JSONArray(jsonString_str);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // append keeps the layout's heading text and adds two spaces and the close date after
            // it.
            titlt_gen.append("  "+jsonObject.getString("CloseDate"));
            distidno.setText(jsonObject.getString("Idno"));
            distname.setText(jsonObject.getString("Name"));
            percenlevel.setText(jsonObject.getString("DesgName"));
            qual_desig_level.setText(jsonObject.getString("CurrentDesgName"));
            // Volume figures are shown as whole numbers because %.0f rounds; for example, a SelfBV
            // of "1234.6" displays as 1235.
            selfbv.setText(String.format("%.0f", Double.parseDouble(jsonObject.getString("SelfBV"))));
            groupbv.setText(String.format("%.0f",Double.parseDouble(jsonObject.getString("GroupBV"))));
            totalbv.setText(String.format("%.0f",Double.parseDouble(jsonObject.getString("TotalBV"))));
            // Money figures keep two decimals; for example, "150" displays as 150.00 and "12.5" as
            // 12.50.
            perform_bonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("Performancebonus"))));
            ambass_bonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("DirectorShipBonus"))));
            lead_overriding_bonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("LeadershipBonus"))));
            buss_dev_bonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("BussDevlpInc"))));
            loyalty_bonus .setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("AmbassadorBonus"))));
            travel_fund.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("TravelBonus"))));
            car_fund.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("CarFund"))));
            house_fund.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("HouseFund"))));
            bf_amount.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("BFAmt"))));
            totincome.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("TotEAmt"))));
            total_bonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("GrAmt"))));
            tds.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("TDS"))));
            onhold_netbonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("SC"))));
            netbonus.setText(String.format("%.2f",Double.parseDouble(jsonObject.getString("NetElgAmt"))));

   } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        //Called when the up button is pressed; behaves like the back button.
        onBackPressed();
        // Returning true reports the up navigation as handled.
        return true;
    }
}
