/*
 * Runs a team wallet transfer in three steps, using the check result that arrives as the "result"
 * extra. init reads the balance, the OTP recipient's ID, name and mobile, and the team ID and
 * registration ID from that JSON into fields, then shows some of them. Continue validates amount
 * and remarks and swaps the inputs for a read-only summary. Send OTP or Resend OTP posts a
 * WALLET_OTP request and stores the returned OTP; Submit compares the typed OTP with it and only
 * then posts TEAMRANSFER_FINAL, whose success dialog closes the screen.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferTeamWalletActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * balance_str, the otp values and the team IDs are filled from the result extra in init;
     * otp_str stays null until a WALLET_OTP reply succeeds.
     */
    String result_str, balance_str, teamidno_str, teamregid_str, otpidno_str, otpname_str, otp_mobile_str, otp_str;
    TextView availbal_txt, team_distid_txt, name_txt, transferamt_txt, remarks_txt, city_txt;
    EditText transferamt_edit, remarks_edt, enterotp_edit;
    SessionManager sessionManager;
    Button continue_btn, sendotp_btn, submit_btn, resendotp_btn;
    LinearLayout amout_edit_layout, amout_txt_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_team_wallet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        result_str = getIntent().getStringExtra("result");
        // The session manager supplies the registration ID used in both the OTP request and the
        // final transfer request.
        sessionManager = new SessionManager(TransferTeamWalletActivity.this);
        init();
    }

    private void init() {
        availbal_txt = (TextView) findViewById(R.id.availbal_txt);
        team_distid_txt = (TextView) findViewById(R.id.team_distid_txt);
        name_txt = (TextView) findViewById(R.id.name_txt);
        city_txt = (TextView) findViewById(R.id.city_txt);
        transferamt_txt = (TextView) findViewById(R.id.transferamt_txt);
        remarks_txt = (TextView) findViewById(R.id.remarks_txt);
        transferamt_edit = (EditText) findViewById(R.id.transferamt_edit);
        remarks_edt = (EditText) findViewById(R.id.remarks_edt);
        enterotp_edit = (EditText) findViewById(R.id.enterotp_edit);
        continue_btn = (Button) findViewById(R.id.continue_btn);
        sendotp_btn = (Button) findViewById(R.id.sendotp_btn);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        amout_edit_layout = (LinearLayout) findViewById(R.id.amout_edit_layout);
        amout_txt_layout = (LinearLayout) findViewById(R.id.amout_txt_layout);
        resendotp_btn = (Button) findViewById(R.id.resendotp_btn);
        // One listener, onClick, serves all four buttons and branches on the view ID.
        continue_btn.setOnClickListener(this);
        sendotp_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        resendotp_btn.setOnClickListener(this);
        try {
            JSONObject jsonObject = new JSONObject(result_str);
            // Keys are read in order inside one try; a missing key stops parsing there, leaving
            // the later fields null and their TextViews unset.
            balance_str = jsonObject.getString("Balance");
            otpidno_str = jsonObject.getString("otpIdno");
            otpname_str = jsonObject.getString("otpName");
            otp_mobile_str = jsonObject.getString("otpMobile");
            teamidno_str = jsonObject.getString("TeamIdno");
            teamregid_str = jsonObject.getString("TeamRegid");
            Double balance = Double.parseDouble(balance_str);
            // The balance is shown with two decimals in the default locale, so "100.5" becomes " :
            // 100.50", while balance_str keeps the original text for the amount check.
            availbal_txt.setText(" : " + String.format("%.2f", balance));
            team_distid_txt.setText(" : " + jsonObject.getString("TeamIdno"));
            name_txt.setText(" : " + jsonObject.getString("Name"));
            city_txt.setText(" : " + jsonObject.getString("City"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The amount and remarks checks run in order and stop at the first failure, handing its
        // message to M.dError.
        if (view.getId() == R.id.continue_btn) {
            if (transferamt_edit.getText().toString().trim().equals("")) {
                M.dError(TransferTeamWalletActivity.this, "Please Enter Transfer Amount\n");
            } else if (transferamt_edit.getText().toString().trim().equals(".")) {
                M.dError(TransferTeamWalletActivity.this, "Please Enter Valid Transfer Amount\n");
            } else if (Double.parseDouble(transferamt_edit.getText().toString()) > Double.parseDouble(balance_str)) {
                M.dError(TransferTeamWalletActivity.this, "Insufficient funds\n");
            } else if (Double.parseDouble(transferamt_edit.getText().toString()) <= 0) {
                M.dError(TransferTeamWalletActivity.this, "Don't Enter Zero\n");
            } else if (remarks_edt.getText().toString().trim().equals("")) {
                M.dError(TransferTeamWalletActivity.this, "Please Enter Remarks");
            } else {
                // Hiding the input layout and showing the text layout fixes the amount and remarks
                // on screen; the edit fields keep their values, and the later requests read from
                // them.
                amout_edit_layout.setVisibility(View.GONE);
                amout_txt_layout.setVisibility(View.VISIBLE);
                transferamt_txt.setText(" : " + transferamt_edit.getText().toString());
                remarks_txt.setText(" : " + remarks_edt.getText().toString());
            }
        } else if (view.getId() == R.id.sendotp_btn) {

            // The OTP request carries the OTP recipient from the check response, the current
            // amount, the team ID and the session registration ID; the OTP in the reply is kept
            // for the comparison on submit.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "WalletToEwallet");
                jsonObject.put("regid", sessionManager.getRegId());
                jsonObject.put("idno", otpidno_str);
                jsonObject.put("name", otpname_str);
                jsonObject.put("mobile", otp_mobile_str);
                jsonObject.put("amount", transferamt_edit.getText().toString());
                jsonObject.put("teamIdNo", teamidno_str);
                jsonObject.put("sessid", "Mobile App");
                jsonObject.put("SMSType", "Mobile App");
                jsonObject.put("Message", "");
                jsonObject.put("SMSLogAction", "Distributor");
                callWebService(Constants.WALLET_OTP, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.resendotp_btn) {

            // Resend builds the same request as Send OTP, so a successful reply replaces otp_str
            // with the new OTP.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "WalletToEwallet");
                jsonObject.put("regid", sessionManager.getRegId());
                jsonObject.put("idno", otpidno_str);
                jsonObject.put("name", otpname_str);
                jsonObject.put("mobile", otp_mobile_str);
                jsonObject.put("amount", transferamt_edit.getText().toString());
                jsonObject.put("teamIdNo", teamidno_str);
                jsonObject.put("sessid", "Mobile App");
                jsonObject.put("SMSType", "Mobile App");
                jsonObject.put("Message", "");
                jsonObject.put("SMSLogAction", "Distributor");
                callWebService(Constants.WALLET_OTP, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.submit_btn) {
            // Until an OTP reply succeeds otp_str is null, so any typed OTP fails the equals check
            // and no final request is sent; the comparison is exact, with no trimming.
            if (enterotp_edit.getText().toString().trim().equals("")) {
                M.dError(TransferTeamWalletActivity.this, "Please Enter OTP");
            } else if (!enterotp_edit.getText().toString().equals(otp_str)) {
                M.dError(TransferTeamWalletActivity.this, "Please enter the correct OTP Number");
            } else {
                // The final request names the team member by the registration ID from the check
                // response, records the session registration ID as "thru", and takes amount and
                // remarks from the edit fields.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "WalletToEwallet");
                    jsonObject.put("Id", teamregid_str);
                    jsonObject.put("typeofinc", "Team Transfer");
                    jsonObject.put("Amount", transferamt_edit.getText().toString());
                    jsonObject.put("Remarks", remarks_edt.getText().toString());
                    jsonObject.put("thru", sessionManager.getRegId());
                    jsonObject.put("SessId", "Mobile App");
                    jsonObject.put("RefID", "");
                    jsonObject.put("Descr", "");
                    jsonObject.put("SNo", "0");
                    callWebService(Constants.TEAMRANSFER_FINAL, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void callWebService(final String methodName, JSONObject object) {
        new JsonParser(TransferTeamWalletActivity.this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String response) {
                // Replies are routed by the method name the request was sent to, and each branch
                // expects both "Msg" and "Message" keys.
                if (methodName.equals(Constants.WALLET_OTP)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            // On success the submit and resend buttons appear and send disappears,
                            // so a new OTP can only be requested through resend.
                            submit_btn.setVisibility(View.VISIBLE);
                            resendotp_btn.setVisibility(View.VISIBLE);
                            sendotp_btn.setVisibility(View.GONE);
                            // The OTP is read after the visibility changes, so a success reply
                            // without "OTP" still shows the buttons but leaves otp_str unchanged
                            // and shows no toast.
                            otp_str = jsonObject.getString("OTP");
                            Toast.makeText(TransferTeamWalletActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else {
                            M.dError(TransferTeamWalletActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (methodName.equals(Constants.TEAMRANSFER_FINAL)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            // Only msgtxt is set on the dialog, so the empty title and popup type
                            // passed here do not appear.
                            dConfiremSuccess(TransferTeamWalletActivity.this, "", message, "");
                        } else {
                            M.dError(TransferTeamWalletActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void dConfiremSuccess(final Context context, String title, String msgtxt, String popupType) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(msgtxt);
        // The dialog cannot be cancelled, so OK is the only way out; it finishes the activity and
        // returns to the screen that launched it.
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                finish();
            }
        });
        pDialog.show();
    }
}
