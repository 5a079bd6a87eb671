/*
 * Signs a member in, then fetches the home slides before moving on. onClick checks that both
 * fields are filled and passes the payload from postLoginData to callWebService with the login
 * endpoint. The shared callback branches on postMethod. A successful login reply stores the
 * session and calls callSlidesApi, which goes through the same callback with the slides endpoint,
 * and that reply is saved before MainActivity starts. The id, password and sesid_str are fields
 * because the callback needs them later to store the session.
 */
package com.norbelor.dearlife.Main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member login with a typed user id and password. It sends the same MemberLoginNew payload as the
 * splash's re-login; on success it stores the session, loads the slides and opens MainActivity
 * as the only screen of the task.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText login_id_edt, login_pwd_edt;
    Button login_btn;
    TextView login_forgotpwd_txt;
    SessionManager sessionManager;
    /**
     * Written by onClick and postLoginData and read again in the login callback. version stays
     * null if the package lookup fails.
     */
    String idno_str, pwd_str, sesid_str, version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // WebviewforAcnolegment raises REG_CLOSE after the sign-up screens are gone; lower it here, or the next SignupSponsorCheck finishes at once.
        Constants.REG_CLOSE = false;

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(LoginActivity.this);

        login_id_edt = (EditText) findViewById(R.id.login_id_edt);
        login_pwd_edt = (EditText) findViewById(R.id.login_pwd_edt);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_forgotpwd_txt = (TextView) findViewById(R.id.login_forgotpwd_txt);
        login_btn.setOnClickListener(this);
        login_forgotpwd_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            idno_str = login_id_edt.getText().toString().trim();
            // The password is sent as typed, with leading and trailing spaces kept; only the empty
            // check trims it.
            pwd_str = login_pwd_edt.getText().toString();
            // The id is checked first, so with both fields empty only the id error is shown.
            if (idno_str.equals("")) {
                M.dError(this, "Please Enter User ID");
            } else if (pwd_str.trim().equals("")) {
                M.dError(this, "Please Enter Password");
            } else {
                callWebService(postLoginData(), Constants.LOGIN_MEMBER);
            }
        } else if (v.getId() == R.id.login_forgotpwd_txt) {
            startActivity(new Intent(LoginActivity.this, ForgotPwdActivity.class));
        }
    }

    /**
     * The splash's payload, with the typed id and password. Sesid is the epoch time in whole
     * seconds; it is kept on the device only once the login succeeds.
     */
    private JSONObject postLoginData() {
        try {
            // Read before getMobileInfo runs, because that string ends with the version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Packagename", "Package name not found", e);
        }
        // Example: a clock reading of 1234567890 ms gives "1234567".
        sesid_str = String.valueOf(System.currentTimeMillis() / 1000);

        JSONObject sendData = new JSONObject();
        try {
            sendData.put("Idno", idno_str);
            sendData.put("Pwd", pwd_str);
            // JSONObject.put with a null value removes the key, so a null token, version or mobile
            // info leaves that key out of the payload.
            sendData.put("FCMId", FirebaseInstanceId.getInstance().getToken());
            sendData.put("MobileInfo", getMobileInfo());
            sendData.put("Version", version);
            sendData.put("AppType", "A");
            sendData.put("Sesid", sesid_str);
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            sendData.put("Ipaddress", Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress()));
            sendData.put("Systemname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendData;
    }

    /**
     * As in the splash: null (key left out) without READ_PHONE_STATE.
     */
    private String getMobileInfo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The other labels are sent with empty values and only VERSION carries data. A failed
        // package lookup makes it "VERSION:null", since concatenation prints null as text.
        return "MOBILENO:;SIMSERIAL:;IMEI:;SUBID:;WLANMAC:;ANDROIDID:;VERSION:" + version;
    }

    private void callSlidesApi() {
        JSONObject sendData = new JSONObject();
        try {
            // The Action value names the report, while the endpoint itself comes from
            // Constants.GETSLIDES.
            sendData.put("Action", "MAGetSlidesRpt");
            callWebService(sendData, Constants.GETSLIDES);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callWebService(JSONObject sendData, final String postMethod) {
        // postMethod is the endpoint suffix and also the tag that selects the branch below.
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, sendData, new Helper() {
            @Override
            public void backResponse(String response) {
                if (postMethod.equals(Constants.LOGIN_MEMBER)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // optString turns missing keys into "", so a reply without Msg falls to
                        // the error branch and shows whatever Message holds, possibly empty.
                        String Msg = jsonObject.optString("Msg");
                        String Message = jsonObject.optString("Message");
                        String Name = jsonObject.optString("Name");
                        String Mstatus = jsonObject.optString("Mstatus");
                        String Regid = jsonObject.optString("Regid");
                        String MemberID = jsonObject.optString("MemberID");
                        String ProfilePic = jsonObject.optString("ProfilePic");
                        String DistributorPopup = jsonObject.optString("DistributorPopup");
                        String LassAccess = jsonObject.optString("LassAccess");
                        String StatusId = jsonObject.optString("StatusId");

                        // Nothing is stored unless the server accepts the login.
                        if (Msg.equals(Constants.SUCCESS)) {
                            // Runs before the new id is stored, so the session kept is the
                            // sesid_str sent with this login.
                            sessionManager.removeLoginSessionID();
                            sessionManager.storeLoginSessionId(sesid_str);
                            // Stores the id and password held in the fields since onClick, not
                            // values taken from the reply.
                            sessionManager.storeLoginData(idno_str, pwd_str, Name, Mstatus, Regid, MemberID, ProfilePic, DistributorPopup, LassAccess, StatusId);
                            sessionManager.storePopImag("true");
                            // The screen moves on only when the slides reply arrives; until then
                            // the member stays on the login form.
                            callSlidesApi();
                        } else {
                            M.dError(LoginActivity.this, Message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.GETSLIDES)) {
                    // Stored raw for HomeFragment, as the splash does.
                    sessionManager.storeSlideData(response);
                    // CLEAR_TASK drops every logged-out screen beneath, so Back cannot return to them.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // finish also ends this activity, alongside the CLEAR_TASK flag.
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back.
        onBackPressed();
        return true;
    }
}
