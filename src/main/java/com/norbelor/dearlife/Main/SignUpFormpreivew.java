/*
 * Shows a read-only summary of the registration details passed in as Intent string extras, and
 * lets the user either submit them or go back with a "result" extra of "modify" or "reset".
 * onCreate sets up the toolbar and session, and init then binds the views, routes all three
 * buttons to this activity's onClick and fills each label from the extras. On submit, onClick
 * builds a JSON body from the same extras plus sponsor and user values from SessionManager, and
 * callWebService posts it through JsonParser. A success reply opens an acknowledgement web view in
 * a cleared task. onResume finishes the screen whenever the shared Constants.REG_CLOSE flag is
 * set.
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
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFormpreivew extends AppCompatActivity implements View.OnClickListener {


    TextView reg_appname_txt,gender_txt,dob_txt,mobile_txt,martialsts_txt,fathername_txt,education_qlfy_txt;
    TextView padd_txt,pcity_txt,pdist_txt,pstate_txt,ppincode_txt;
    TextView cadd_txt,ccity_txt,cdist_txt,cstate_txt,cpincode_txt;
    TextView nomiee_txt,nomieerelation_txt,nomieedob_txt;
    TextView email_txt;
    Button reg_submit_btn,reg_modify_btn,reg_reset_btn;
    /**
     * Value sent back as the "result" extra on every back navigation; it starts as "modify" and is
     * changed to "reset" only by the reset button.
     */
    String backResult="modify";

    /**
     * Supplies the sponsor number and user name for the submit body; it is created in onCreate
     * before init runs.
     */
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_formpreivew);
        Toolbar toolbar = findViewById(R.id.toolbar_all);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed with
        // setSupportActionBar; the up arrow leads to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        sessionManager=new SessionManager(this);
        // init must run after setContentView, because every findViewById call in it looks in that
        // layout.
        init();


    }

    private void init() {
        reg_appname_txt=(TextView)findViewById(R.id.reg_appname_txt);
        gender_txt=(TextView)findViewById(R.id.gender_txt);
        dob_txt=(TextView)findViewById(R.id.dob_txt);
        mobile_txt=(TextView)findViewById(R.id.mobile_txt);
        martialsts_txt=(TextView)findViewById(R.id.martialsts_txt);
        fathername_txt=(TextView)findViewById(R.id.fathername_txt);
        education_qlfy_txt=(TextView)findViewById(R.id.education_qlfy_txt);
        padd_txt=(TextView)findViewById(R.id.padd_txt);
        pcity_txt=(TextView)findViewById(R.id.pcity_txt);
        pdist_txt=(TextView)findViewById(R.id.pdist_txt);
        pstate_txt=(TextView)findViewById(R.id.pstate_txt);
        ppincode_txt=(TextView)findViewById(R.id.ppincode_txt);
        cadd_txt=(TextView)findViewById(R.id.cadd_txt);
        ccity_txt=(TextView)findViewById(R.id.ccity_txt);
        cdist_txt=(TextView)findViewById(R.id.cdist_txt);
        cstate_txt=(TextView)findViewById(R.id.cstate_txt);
        cpincode_txt=(TextView)findViewById(R.id.cpincode_txt);
        nomiee_txt=(TextView)findViewById(R.id.nomiee_txt);
        nomieerelation_txt=(TextView)findViewById(R.id.nomieerelation_txt);
        nomieedob_txt=(TextView)findViewById(R.id.nomieedob_txt);
        email_txt=(TextView)findViewById(R.id.email_txt);
        reg_submit_btn=(Button) findViewById(R.id.reg_submit_btn);
        reg_modify_btn=(Button) findViewById(R.id.reg_modify_btn);
        reg_reset_btn=(Button)findViewById(R.id.reg_reset_btn);

        reg_submit_btn.setOnClickListener(this);
        reg_modify_btn.setOnClickListener(this);
        reg_reset_btn.setOnClickListener(this);

        // Each label is prefixed with " : ", so a title of "Mr" and a name of "Test User" show as
        // " : Mr Test User"; a missing extra is concatenated as the text "null".
        reg_appname_txt.setText(" : "+getIntent().getStringExtra("title")+" "+getIntent().getStringExtra("AppName"));
        gender_txt.setText(" : "+getIntent().getStringExtra("Gender"));
        dob_txt.setText(" : "+getIntent().getStringExtra("Dob"));
        mobile_txt.setText(" : "+getIntent().getStringExtra("Mobile"));
        martialsts_txt.setText(" : "+getIntent().getStringExtra("MartialSts"));
        fathername_txt.setText(" : "+getIntent().getStringExtra("FHusbandName"));
        education_qlfy_txt.setText(" : "+getIntent().getStringExtra("EduQlfy"));
        padd_txt.setText(" : "+getIntent().getStringExtra("PAdd"));
        pcity_txt.setText(" : "+getIntent().getStringExtra("Pcity"));
        pdist_txt.setText(" : "+getIntent().getStringExtra("PDist"));
        pstate_txt.setText(" : "+getIntent().getStringExtra("pState"));
        ppincode_txt.setText(" : "+getIntent().getStringExtra("pPincode"));
        cadd_txt.setText(" : "+getIntent().getStringExtra("Add"));
        ccity_txt.setText(" : "+getIntent().getStringExtra("city"));
        cdist_txt.setText(" : "+getIntent().getStringExtra("Dist"));
        cstate_txt.setText(" : "+getIntent().getStringExtra("State"));
        cpincode_txt.setText(" : "+getIntent().getStringExtra("Pincode"));
        nomiee_txt.setText(" : "+getIntent().getStringExtra("Nomiee"));
        // "Select Relation" means no choice was made and is shown as blank. The extra must be
        // present, because calling equals on a null value throws NullPointerException.
        if (getIntent().getStringExtra("Nomieerelation").equals("Select Relation")){
            nomieerelation_txt.setText(" : ");
        }else
        {
            nomieerelation_txt.setText(" : "+getIntent().getStringExtra("Nomieerelation"));
        }
        nomieedob_txt.setText(" : "+getIntent().getStringExtra("NomieeDOB"));
        email_txt.setText(" : "+getIntent().getStringExtra("email"));



    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation always reports "modify", overriding any value set earlier.
        backResult="modify";
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",backResult);
        // The result code is RESULT_FIRST_USER (1), not RESULT_OK (-1); the caller reads "result".
        setResult(RESULT_FIRST_USER,returnIntent);

        // onBackPressed sets the same result again and then finishes the activity, so both paths
        // return identical data.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {


        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        Intent returnIntent = new Intent();

        returnIntent.putExtra("result",backResult);
        setResult(RESULT_FIRST_USER,returnIntent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The three view-id checks are independent if statements; a single click matches at most
        // one of them.
        if (v.getId()==R.id.reg_submit_btn)
        {
            JSONObject jsonObject=new JSONObject();
            try {
                // The sponsor number is read from SessionManager, not from the extras; the other
                // session-based field, Idno, is the logged-in user name.
                jsonObject.put("Sponsor", sessionManager.getSpsrNo());
                // Downto, SpSeries and BusinessPlan are fixed values, sent as strings.
                jsonObject.put("Downto", "0");
                jsonObject.put("SpSeries", "0");
                jsonObject.put("BusinessPlan", "1");
                jsonObject.put("Idno", sessionManager.getUserName());
                jsonObject.put("Title", getIntent().getStringExtra("title"));
                jsonObject.put("Name", getIntent().getStringExtra("AppName"));
                jsonObject.put("MStatus", getIntent().getStringExtra("MartialSts"));
                jsonObject.put("DOB", getIntent().getStringExtra("Dob"));
                // Gender is sent as "0" only for the exact, case-sensitive text "MALE". Any other
                // value, including "male", is sent as "1", and a missing extra throws
                // NullPointerException.
                if (getIntent().getStringExtra("Gender").equals("MALE"))
                    jsonObject.put("gender", "0");
                else
                    jsonObject.put("gender", "1");
                jsonObject.put("MotherName", getIntent().getStringExtra("FHusbandName"));
                jsonObject.put("Qualification", "");
                jsonObject.put("SpouseName",getIntent().getStringExtra("EduQlfy"));
                jsonObject.put("PermanentAddress",getIntent().getStringExtra("PAdd"));
                jsonObject.put("PermanentCity",getIntent().getStringExtra("Pcity"));
                jsonObject.put("PermanentDistrict", getIntent().getStringExtra("PDist"));
                // States are sent as the ids from "pstateid" and "cstateid", while the labels show
                // the names from "pState" and "State".
                jsonObject.put("PermanentState",getIntent().getStringExtra("pstateid"));
                jsonObject.put("PermanentPINCode",getIntent().getStringExtra("pPincode"));
                jsonObject.put("Address1",getIntent().getStringExtra("Add"));
                jsonObject.put("City",getIntent().getStringExtra("city"));
                jsonObject.put("District",getIntent().getStringExtra("Dist"));
                jsonObject.put("State",getIntent().getStringExtra("cstateid"));
                jsonObject.put("PINCode",getIntent().getStringExtra("Pincode"));
                jsonObject.put("TelNo","");
                jsonObject.put("Mobile", getIntent().getStringExtra("Mobile"));
                jsonObject.put("Email",getIntent().getStringExtra("email"));
                jsonObject.put("Nominee",getIntent().getStringExtra("Nomiee"));
                // The same "Select Relation" rule used for the label applies here, and it is sent
                // as an empty string.
                if (getIntent().getStringExtra("Nomieerelation").equals("Select Relation"))
                {
                    jsonObject.put("Relation","");
                }else {
                    jsonObject.put("Relation", getIntent().getStringExtra("Nomieerelation"));
                }
                jsonObject.put("NomineeDOB", getIntent().getStringExtra("NomieeDOB"));
                // Both passwords go out empty, and RegFrom tags the request as coming from the
                // app.
                jsonObject.put("PWD","");
                jsonObject.put("TPWD","");
                jsonObject.put("RegFrom","Mobile App");

                // The method name becomes both the URL suffix and the tag that the response
                // callback checks.
                callWebService(jsonObject,"RegistrationNew");



            } catch (JSONException e) {
                // A JSONException is only printed; no request is sent and the user sees no
                // message.
                e.printStackTrace();
            }
        }


        if (v.getId()==R.id.reg_modify_btn)
        {
            // Setting backResult before onBackPressed makes that method deliver "modify" to the
            // caller.
            backResult="modify";
            onBackPressed();
        }

        if (v.getId()==R.id.reg_reset_btn)
        {
            // "reset" is returned the same way, so the caller can tell it apart from a modify
            // request.
            backResult="reset";
            onBackPressed();
        }
    }private void callWebService(JSONObject jsonObject, final String postMethod) {
        // The request URL is Constants.SERVER_ADDRESS followed by the method name, for example
        // SERVER_ADDRESS + "RegistrationNew".
        JsonParser jsonParser=new JsonParser(SignUpFormpreivew.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String output) {
                // Only the "RegistrationNew" reply is handled; replies with any other tag are
                // ignored.
                if (postMethod.equals("RegistrationNew"))
                {
                    try {
                        JSONObject jsonObject=new JSONObject(output);

                        // Both "Msg" and "Message" must be present. If either is missing,
                        // getString throws, the exception is only printed, and nothing is shown.
                        String msg=jsonObject.getString("Msg");
                        String Message=jsonObject.getString("Message");

                        if (msg.equals(Constants.SUCCESS))
                        {
                            // On success, the encrypted registration id is appended to the
                            // acknowledgement URL. NEW_TASK together with CLEAR_TASK empties the
                            // back stack, so Back cannot return to the sign-up screens.
                            Intent intent=new Intent(SignUpFormpreivew.this,WebviewforAcnolegment.class);
                            intent.putExtra("URL","https://backoffice.example/ma_confirmationnote.html?Regid="
                                    +jsonObject.getString("EncRegid"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }else
                        {
                            // On failure, the server's Message text is passed to M.dError.
                            M.dError(SignUpFormpreivew.this,Message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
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
