/*
 * First sign-up step. It takes a sponsor id, prefilled with the logged-in user name when the
 * "Type" extra is "AlreadyLogin", and blocks whitespace from being entered. On submit, isValidate
 * rejects an empty field, and CallWebService posts the id to the server's "CheckSponsor" endpoint.
 * A success reply stores Sprno, SprId and SprName in SessionManager and opens SignupSpnsrDetails;
 * otherwise the server message goes to M.dError. CallWebService dispatches on the method name and
 * also answers "GetStates" by opening SignupFormActivity. onResume finishes the screen and clears
 * Constants.REG_CLOSE.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class SignupSponsorCheck extends AppCompatActivity implements View.OnClickListener {

    EditText spsrid_edit;
    Button signup_submit_btn;

    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_sponsor_check);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        sessionManager=new SessionManager(this);
        init();

        // The "Type" extra must be present, because equals on a null value throws. This must
        // follow init, which assigns spsrid_edit.
        if (getIntent().getStringExtra("Type").equals("AlreadyLogin"))
        {
            spsrid_edit.setText(sessionManager.getUserName());
        }
        // Reject any input that contains whitespace
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character in the inserted range is whitespace, the whole insertion is
                // replaced with an empty string; returning null accepts it unchanged. Pasting "AB
                // 12" therefore inserts nothing, while "AB12" is kept.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, including any set in the layout.
        spsrid_edit.setFilters(new InputFilter[] { filter });


    }

    private void init() {
        spsrid_edit=(EditText) findViewById(R.id.spsrid_edit);
        signup_submit_btn=(Button) findViewById(R.id.signup_submit_btn);
        signup_submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.signup_submit_btn){
            if (isValidate())
            {
                JSONObject jsonObject=new JSONObject();
                try
                {
                    jsonObject.put("Sponsor",spsrid_edit.getText().toString());
                    // DownToId is sent empty and SpSeries is fixed at "-1".
                    jsonObject.put("DownToId","");
                    jsonObject.put("SpSeries","-1");

                    CallWebService(jsonObject,"CheckSponsor");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only an empty field fails validation; the filter already keeps whitespace out of typed
     * input.
     */
    private boolean isValidate() {
        boolean valid=true;
        if (spsrid_edit.getText().toString().equals("")){
            valid=false;
            M.dError(this,"Please Enter SponsorID");
        }
        return valid;
    }

    private void CallWebService(JSONObject jsonObject, final String postMethod) {
        JsonParser jsonParser=new JsonParser(this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String output) {
                try {
                    // The branch is chosen by the method name passed in, not by anything in the
                    // response.
                    if (postMethod.equals("GetStates"))
                    {
                        Intent intent=new Intent(SignupSponsorCheck.this,SignupFormActivity.class);
                        intent.putExtra("result",output);
                        startActivity(intent);
                    }
                    else if (postMethod.equals("CheckSponsor")){
                        JSONObject jsonObject=new JSONObject(output);

                        // Both keys must exist in the reply. A missing key throws, the exception
                        // is printed, and the user sees nothing.
                        String msg=jsonObject.getString("Msg");
                        String Message=jsonObject.getString("Message");

                        if (msg.equals(Constants.SUCCESS))
                        {
                            // The values are stored in the order Sprno, SprId, SprName; the next
                            // screen reads the sponsor id and name back from SessionManager.
                            sessionManager.storesignupSpsrDetails(jsonObject.getString("Sprno"),
                                    jsonObject.getString("SprId"),
                                    jsonObject.getString("SprName"));
                            Intent intent=new Intent(SignupSponsorCheck.this,SignupSpnsrDetails.class);
                            // This screen stays in the back stack and is closed later through the
                            // REG_CLOSE check in onResume.
                            startActivity(intent);
                        }else
                        {
                            M.dError(SignupSponsorCheck.this,Message);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds the same GetStates body that the details screen sends; its reply takes the
     * "GetStates" branch in CallWebService.
     */
    private void callStatesApi() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("Action","GetStates");
            CallWebService(jsonObject,"GetStates");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like Back.
        onBackPressed();
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Close this screen once the registration flow has been finished and reset the flag
        if (Constants.REG_CLOSE)
        {

            Constants.REG_CLOSE=false;
            finish();
        }

    }
}
