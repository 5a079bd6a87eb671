/*
 * Lets the user enter a team member's distributor ID and, once the server confirms it, opens the
 * shopping address screen for that member. The submit click posts a ChekDownLineUserId action. On
 * success, the returned DownlineRegid is stored in SessionManager and a second request fetches
 * that member's address record. When that also succeeds, a third request fetches the list of
 * states. Each request starts only inside the previous one's Volley callback, so they always run
 * in this order. ShopNowAddressActivty then receives the member-details reply and the states reply
 * as Intent extras.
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

public class DownlineShopCheck extends AppCompatActivity implements View.OnClickListener {

    EditText teamdistid_edit;
    Button signup_submit_btn;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_shop_check);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(DownlineShopCheck.this);
        init();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled; clicks from any other view fall through to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.signup_submit_btn:
                // Only an empty field is rejected here; whitespace cannot reach the field because
                // of the input filter installed in init.
                if (teamdistid_edit.getText().toString().equals("")) {
                    M.dError(DownlineShopCheck.this, "Please Enter Team Distibutor ID");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The downline ID is sent together with the logged-in user's regid from
                        // the session, so the server can check the ID against that user.
                        jsonObject.put("DownLineIdno", teamdistid_edit.getText().toString());
                        jsonObject.put("action", "ChekDownLineUserId");
                        jsonObject.put("regid", sessionManager.getRegId());
                        CallWebService(jsonObject, "CheckDownlineUserID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts jsonObject to SERVER_ADDRESS plus methodName, and in the callback branches on the same
     * methodName, so one method serves both the ID check and the member-details step. methodName
     * is captured by the anonymous Helper, which works because the parameter is never reassigned.
     * Replies for any other method name are ignored.
     */
    private void CallWebService(JSONObject jsonObject, String methodName) {
        JsonParser jsonParser = new JsonParser(DownlineShopCheck.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String result) {
                if (methodName.equals("CheckDownlineUserID")) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // Both Msg and Message must be present in the reply; if either is missing,
                        // getString throws, only a stack trace is printed and the chain stops.
                        String Msg = jsonObj.getString("Msg");
                        String message = jsonObj.getString("Message");

                        if (Msg.equals(Constants.SUCCESS)) {
                            String DownlineRegid = jsonObj.getString("DownlineRegid");
                            // Stored before the follow-up request is built, because the request's
                            // Id is read back from the session rather than from this local
                            // variable.
                            sessionManager.storeDownlineRegId(DownlineRegid);

                            JSONObject memberdetailesObj = new JSONObject();
                            try {
                                // Asks for the UpdateAddress column of the MemberAddress row whose
                                // Regid equals the downline's regid just stored.
                                memberdetailesObj.put("table", "MemberAddress");
                                memberdetailesObj.put("RequiredColumn", "UpdateAddress");
                                memberdetailesObj.put("IdColumn", "Regid");
                                memberdetailesObj.put("Id", sessionManager.getDownlineRegid());
                                CallWebService(memberdetailesObj, "DownToMemberDetailes");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A Msg other than Constants.SUCCESS passes the server's own Message
                            // text to M.dError.
                            M.dError(DownlineShopCheck.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (methodName.equals("DownToMemberDetailes")) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String Msg = jsonObj.getString("Msg");
                        String message = jsonObj.getString("Message");

                        if (Msg.equals(Constants.SUCCESS)) {
                            // The whole raw reply text is passed on, so it can be forwarded
                            // unchanged as the "result" extra.
                            callStatesApi(result);
                        } else {
                            M.dError(DownlineShopCheck.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the states request; its key is "Action" with a capital A, unlike the lowercase
     * "action" in the ID check body.
     */
    private void callStatesApi(String result) {
        String methodName = "GetStates";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Action", "GetStates");
            callStateResponse(jsonObject, methodName, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The states reply is forwarded without checking its Msg, so the address screen opens for any
     * reply handed to backResponse. billResult is final so the anonymous callback can carry the
     * member-details reply forward.
     */
    private void callStateResponse(JSONObject jsonObject, String methodName, final String billResult) {
        JsonParser jsonParser = new JsonParser(DownlineShopCheck.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String statesresult) {
                // The next screen receives two extras: "result" holds the member-details reply and
                // "statesresult" holds the states reply.
                Intent in = new Intent(DownlineShopCheck.this, ShopNowAddressActivty.class);
                in.putExtra("result", billResult);
                in.putExtra("statesresult", statesresult);
                startActivity(in);
            }
        });
    }

    private void init() {
        teamdistid_edit = findViewById(R.id.teamdistid_edit);
        signup_submit_btn = findViewById(R.id.signup_submit_btn);
        signup_submit_btn.setOnClickListener(this);

        // Reject any input that contains whitespace
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Returning "" drops the whole inserted chunk, so pasting "AB 12" inserts nothing
            // rather than "AB12"; returning null keeps the input as typed.
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };
        // setFilters replaces the field's whole filter array, so this lambda becomes its only
        // input filter.
        teamdistid_edit.setFilters(new InputFilter[]{filter});
    }
}
