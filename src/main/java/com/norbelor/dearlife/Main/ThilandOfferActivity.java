/*
 * Shows one member's offer progress on a read-only screen. onCreate sets up the toolbar with an up
 * arrow and takes the JSON text from the "result" intent extra, and init parses it and copies each
 * field into its own TextView. No request is made here, so every value shown comes from that
 * extra. Pressing the up arrow behaves like the system back button.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbelor.dearlife.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ThilandOfferActivity extends AppCompatActivity {
    /**
     * Raw JSON text from the launching intent, kept in a field so init can parse it.
     */
    String result_str;
    TextView thaland_distid_txt, thaland_name_txt, thaland_mobile_txt, thaland_city_txt, thaland_pairsuptonav_txt, cfleftcount_txt, cfrightcount_txt, target_pairs_txt, target_leftcount_txt,
                target_rightcount_txt, achived_pairs_txt, achived_leftcount_txt, achived_rightcount_txt, requird_pairs_txt, requird_leftcount_txt, requird_rightcount_txt, thaland_sts_txt, daysleft_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thiland_offer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Must run before init, since init parses result_str and would otherwise see null.
        result_str=getIntent().getStringExtra("result");
        init();
    }

    private void init() {
        thaland_distid_txt=(TextView)findViewById(R.id.thaland_distid_txt);
        thaland_name_txt=(TextView)findViewById(R.id.thaland_name_txt);
        thaland_mobile_txt=(TextView)findViewById(R.id.thaland_mobile_txt);
        thaland_city_txt=(TextView)findViewById(R.id.thaland_city_txt);
        thaland_pairsuptonav_txt=(TextView)findViewById(R.id.thaland_pairsuptonav_txt);
        cfleftcount_txt=(TextView)findViewById(R.id.cfleftcount_txt);
        cfrightcount_txt=(TextView)findViewById(R.id.cfrightcount_txt);
        target_pairs_txt=(TextView)findViewById(R.id.target_pairs_txt);
        target_leftcount_txt=(TextView)findViewById(R.id.target_leftcount_txt);
        target_rightcount_txt=(TextView)findViewById(R.id.target_rightcount_txt);
        achived_pairs_txt=(TextView)findViewById(R.id.achived_pairs_txt);
        achived_leftcount_txt=(TextView)findViewById(R.id.achived_leftcount_txt);
        achived_rightcount_txt=(TextView)findViewById(R.id.achived_rightcount_txt);
        requird_pairs_txt=(TextView)findViewById(R.id.requird_pairs_txt);
        requird_leftcount_txt=(TextView)findViewById(R.id.requird_leftcount_txt);
        requird_rightcount_txt=(TextView)findViewById(R.id.requird_rightcount_txt);
        thaland_sts_txt=(TextView)findViewById(R.id.thaland_sts_txt);
        daysleft_txt=(TextView)findViewById(R.id.daysleft_txt);
        // All fields are filled in order inside one try, so a missing key or a value that fails to
        // parse stops at that field: views set before it keep their new text and the rest keep
        // whatever the layout gave them.
        try {
            JSONObject jsonObject=new JSONObject(result_str);
            thaland_distid_txt.setText(" : "+jsonObject.getString("Idno"));
            thaland_name_txt.setText(" : "+jsonObject.getString("Name"));
            thaland_mobile_txt.setText(" : "+jsonObject.getString("Mobile"));
            thaland_city_txt.setText(" : "+jsonObject.getString("City"));
            // Completed pairs are parsed from a string and formatted with two decimals and no " :
            // " prefix, so "12.5" shows as "12.50"; String.format uses the device default locale,
            // which decides the decimal separator.
            double completed_pairs=Double.parseDouble(jsonObject.getString("CompletedPairs"));
            thaland_pairsuptonav_txt.setText(String.format("%.2f", completed_pairs));
            // Each count is parsed to a double and then concatenated, so "5" is shown as " : 5.0"
            // and "3.25" stays " : 3.25"; a non-numeric string throws NumberFormatException, which
            // the catch below handles.
            cfleftcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("CFleft")));
            cfrightcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("CFRight")));
            target_pairs_txt.setText(" : "+Double.parseDouble(jsonObject.getString("TargetPairs")));
            target_leftcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("TargetLeft")));
            target_rightcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("TargetRight")));
            achived_pairs_txt.setText(" : "+Double.parseDouble(jsonObject.getString("AchievedPairs")));
            achived_leftcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("AchievedLeft")));
            achived_rightcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("AchievedRight")));
            requird_pairs_txt.setText(" : "+Double.parseDouble(jsonObject.getString("RemaingPairs")));
            requird_leftcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("RemaingLeft")));
            requird_rightcount_txt.setText(" : "+Double.parseDouble(jsonObject.getString("RemaingRight")));
            // Status and remaining days are shown exactly as sent, without numeric parsing.
            thaland_sts_txt.setText(" : "+jsonObject.getString("Status"));
            daysleft_txt.setText("Days Remaining : "+jsonObject.getString("RemainingDays"));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled once the back press has run.
        onBackPressed();
        return true;
    }
}
