/*
 * Shows the sponsor id and name held in SessionManager. On submit, it requests a list of states
 * from the server's "GetStates" endpoint. Control runs from onClick through callStatesApi to
 * callWebService, whose callback passes the raw response to SignupFormActivity as the "result"
 * extra. onResume finishes this screen once Constants.REG_CLOSE is set, which removes it from the
 * stack after registration.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupSpnsrDetails extends AppCompatActivity implements View.OnClickListener {


    TextView spsrid_txt,spsrname_txt,placement_txt;
    Button signup_submitform_btn;

    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_spnsr_details);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager=new SessionManager(this);
        init();
    }

    private void init() {
        spsrid_txt = (TextView) findViewById(R.id.spsrid_txt);
        spsrname_txt = (TextView) findViewById(R.id.spsrname_txt);
        signup_submitform_btn=(Button) findViewById(R.id.signup_submitform_btn);
        signup_submitform_btn.setOnClickListener(this);

        // SignupSponsorCheck stores these sponsor details with storesignupSpsrDetails before it
        // starts this screen.
        spsrid_txt.setText(" : " + sessionManager.getSpsrId());
        spsrname_txt.setText(" : " + sessionManager.getSpsrName());

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.signup_submitform_btn)
        {
            callStatesApi();
        }
    }


    private void callStatesApi() {
        JSONObject jsonObject=new JSONObject();
        try {
            // The body carries only the Action; the same method name also forms the URL suffix.
            jsonObject.put("Action","GetStates");
            callWebService(jsonObject,"GetStates");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callWebService(JSONObject jsonObject, final String postMethod)
    {
        JsonParser jsonParser=new JsonParser(SignupSpnsrDetails.this);
        // The URL is Constants.SERVER_ADDRESS plus the method name; the callback is matched on
        // that name.
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String output) {
                if (postMethod.equals("GetStates"))
                {
                    // The response text is forwarded unparsed; this screen does not check it for a
                    // success message before moving on.
                    Intent intent=new Intent(SignupSpnsrDetails.this,SignupFormActivity.class);
                    intent.putExtra("result",output);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like Back and returns to the sponsor check screen.
        onBackPressed();
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Close this screen once the registration flow has been finished
        if (Constants.REG_CLOSE)
        {

            Constants.REG_CLOSE=true;
            finish();
        }

    }
}
