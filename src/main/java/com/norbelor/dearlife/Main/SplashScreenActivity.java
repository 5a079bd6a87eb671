/*
 * Decides where the app goes after a four-second splash. When a user name is stored, it re-sends
 * the saved credentials with device details to the login endpoint. A success saves the returned
 * profile and then fetches slides, while a refusal or an unreadable reply opens LoginActivity.
 * Without a stored name it fetches slides directly. Both paths that reach the slides request end
 * by storing the raw slide response and opening MainActivity. The login reply and the slide reply
 * arrive through the same callback, told apart by the endpoint name.
 */
package com.norbelor.dearlife.Main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

/**
 * These fields are filled on the login path. version is read in postLoginData and is also embedded
 * in the mobile info string, so it must be set before getMobileInfo runs.
 */
String version,m_wlanMacAdd,m_androidId,ipAddress;
/**
 * The messaging token is read once in onCreate and sent as FCMId with the login request.
 */
String refreshedToken ="",Devid;
SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        sessionManager=new SessionManager(SplashScreenActivity.this);

        refreshedToken = FirebaseInstanceId.getInstance().getToken();


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startLoginActivity();

    }

    private void startLoginActivity() {
        // The Handler is created on the main thread in onCreate, so the check below runs on the UI
        // thread after 4000 ms. The session is read at that moment, not when the activity is
        // created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-empty stored user name leads to a silent re-login with the saved
                // credentials; an empty one skips login entirely.
                if (!sessionManager.getUserName().equals("")) {

                    callLoginService();
                } else {
                    callSlidesApi();
                }
            }
        }, 4000);
    }

    private void callSlidesApi() {
        JSONObject sendData = new JSONObject();
        try {
            // The slides request carries only this action. Its reply is not parsed here; the
            // GETSLIDES branch of callWebService stores it whole.
            sendData.put("Action","MAGetSlidesRpt");
            callWebService(sendData, Constants.GETSLIDES);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callLoginService() {
        sendLogin();
    }

    private void gotoMainActivity() {

        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        finish();
    }
    private void sendLogin() {

        try {
            callWebService(postLoginData(),Constants.LOGIN_MEMBER);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private JSONObject postLoginData() throws JSONException {


        try {
            // If the package lookup fails, the error is logged and version stays null. It then
            // goes out as the Version field and as "VERSION:null" inside the mobile info.
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Packagename", "Package name not found", e);
        }

        String deviceName = Build.MANUFACTURER;
        String model = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        String OSversion = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
        // Whole seconds since the epoch become this login's session id; for example, 1234567890123
        // ms gives 1234567890.
        Long sessionId=System.currentTimeMillis() / 1000;
        String sesid=sessionId.toString();

        // The old session id is cleared before the new one is stored below. If a put throws, that
        // store is skipped and no session id remains saved.
        sessionManager.removeLoginSessionID();
        JSONObject sendData = new JSONObject();

        try {
            sendData.put("Idno", sessionManager.getUserName());
            sendData.put("Pwd", sessionManager.getPwd());
            sendData.put("FCMId", refreshedToken);
            // When phone-state permission is missing, getMobileInfo returns null, and org.json's
            // put with a null value removes the key, so MobileInfo is then left out of the
            // request.
            sendData.put("MobileInfo", getMobileInfo());
            sendData.put("Version", version);
            sendData.put("AppType", "A");
            sendData.put("Sesid", sesid);
            sendData.put("Ipaddress", ipAddress);
            sendData.put("Systemname", "");

            sessionManager.storeLoginSessionId(sesid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sendData;
    }

    private String getMobileInfo() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The device fields are sent as empty labels; only the app version is filled in, and it
        // was read earlier in postLoginData.
        return "MOBILENO:;SIMSERIAL:;IMEI:;SUBID:;WLANMAC:;ANDROIDID:;VERSION:"+version;

    }


    private void callWebService(JSONObject sendData, final String postMethod) {
        // Both requests go out as PUT to SERVER_ADDRESS plus the endpoint name, and the same name
        // selects the branch that handles the reply.
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod,postMethod, Request.Method.PUT, sendData, new Helper() {
            @Override
            public void backResponse(String response) {
                if (postMethod.equals(Constants.LOGIN_MEMBER)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String Msg = jsonObject.optString("Msg");
                        String Message = jsonObject.optString("Message");
                        String Name = jsonObject.optString("Name");
                        String Mstatus = jsonObject.optString("Mstatus");
                        String Regid = jsonObject.optString("Regid");
                        String MemberID = jsonObject.optString("MemberID");
                        String ProfilePic = jsonObject.optString("ProfilePic");
                        String DistributorPopup = jsonObject.optString("DistributorPopup");
                        String LassAccess  = jsonObject.optString("LassAccess");
                        String StatusId = jsonObject.optString("StatusId");

                        // Only the SUCCESS message keeps the user signed in. The profile is saved
                        // with the credentials already stored, and the popup flag is set before
                        // slides are fetched. A response that is not valid JSON opens the login
                        // screen, as a refused login does.
                        if (Msg.equals(Constants.SUCCESS)) {
                            sessionManager.storeLoginData(sessionManager.getUserName(), sessionManager.getPwd(), Name, Mstatus, Regid, MemberID, ProfilePic,DistributorPopup,LassAccess,StatusId);
                            sessionManager.storePopImag("true");
                            callSlidesApi();
                         } else {
                             Intent intent=new Intent(SplashScreenActivity.this,LoginActivity.class);
                             startActivity(intent);
                             finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        startActivity(new Intent(SplashScreenActivity.this,LoginActivity.class));
                        finish();
                    }
                }else if(postMethod.equals(Constants.GETSLIDES)){
                    // The slide response is stored as raw text. Calling finish removes the splash,
                    // so pressing back from MainActivity does not return to it.
                    sessionManager.storeSlideData(response);
                    Intent intent=new Intent(SplashScreenActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


}
