/*
 * Preview and submit screen for a credit request whose details arrive as intent extras. onCreate
 * sets up the toolbar, creates the session and reads the device's Wi-Fi address, then init shows
 * the amounts, mop, bank and date, decodes an optional slip image, and wires the submit button.
 * Submitting builds the MemberCR payload from the same extras plus session values and the address
 * and posts it to CREDIT_REQUEST. On success a dialog's OK sets Constants.CREDIT_REQ_CLOSE and
 * finishes the activity; on failure the server message is shown.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class CreditReqPreviewActivity extends AppCompatActivity  {
    TextView balancepreview_txt;
    TextView reamtpreview_txt;
    TextView moppreview_txt;
    TextView payacountnamepreview_txt;
    TextView deposibank_preview_txt;
    TextView deposidt_preview_txt;
    ImageView depositslip_preview_img;
    Button creditPreview_btn;
    /**
     * Extras bundle of the launching intent, kept for reading the slip image bytes.
     */
    Bundle extras;
    /**
     * Decoded slip image, used only for the preview ImageView.
     */
    Bitmap bmp;
    SessionManager sessionManager;
    String ipAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_req_preview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        sessionManager=new SessionManager(this);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The address comes from the Wi-Fi connection info as an int and is formatted as dotted
        // IPv4; it is read once here and reused for every submit.
        ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        init();

    }

    private void init() {
        balancepreview_txt=(TextView)findViewById(R.id.balancepreview_txt);
        reamtpreview_txt=(TextView)findViewById(R.id.reamtpreview_txt);
        moppreview_txt=(TextView)findViewById(R.id.moppreview_txt);
        payacountnamepreview_txt=(TextView)findViewById(R.id.payacountnamepreview_txt);
        deposibank_preview_txt=(TextView)findViewById(R.id.deposibank_preview_txt);
        deposidt_preview_txt=(TextView)findViewById(R.id.deposidt_preview_txt);
        depositslip_preview_img=(ImageView)findViewById(R.id.depositslip_preview_img);
        creditPreview_btn=(Button)findViewById(R.id.creditPreview_btn);

        // Balance is shown as given, while every other value gets a " : " prefix.
        balancepreview_txt.setText(getIntent().getStringExtra("balAmt"));
        reamtpreview_txt.setText(" : "+getIntent().getStringExtra("reqAmt"));
        moppreview_txt.setText(" : "+getIntent().getStringExtra("mop"));
        payacountnamepreview_txt.setText(" : "+getIntent().getStringExtra("moptype"));
        deposibank_preview_txt.setText(" : "+getIntent().getStringExtra("depositebankname"));
        deposidt_preview_txt.setText(" : "+getIntent().getStringExtra("depositedt"));


       extras = getIntent().getExtras();
        // The img extra is optional; without it the preview image stays as the layout defines it.
        byte[] byteArray = extras.getByteArray("img");
        if(byteArray!=null)
        {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the ImageView
            // empty.
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            depositslip_preview_img.setImageBitmap(bmp);
        }
        creditPreview_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each click from the intent extras, so the values sent are the ones
                // previewed.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("Action","MemberCR");
                    jsonObject.put("UserType","Member");
                    jsonObject.put("RP",getIntent().getStringExtra("reqAmt"));
                    jsonObject.put("MOP",getIntent().getStringExtra("mop"));
                    // BANKNAME carries the bankid extra, not the depositebankname text shown on
                    // screen.
                    jsonObject.put("BANKNAME",getIntent().getStringExtra("bankid"));
                    jsonObject.put("BRANCH","");
                    jsonObject.put("City","");
                    jsonObject.put("DOPDATE",getIntent().getStringExtra("depositedt"));
                    jsonObject.put("Status","0");
                    // ReqID and UpdatedBy both take the session's getRegId value, while Idno takes
                    // the session user name.
                    jsonObject.put("ReqID",sessionManager.getRegId());
                    // FileName carries the encodeImg extra string, separate from the raw img bytes
                    // used for the preview.
                    jsonObject.put("FileName",getIntent().getStringExtra("encodeImg"));
                    jsonObject.put("VNo","VocharNo");
                    jsonObject.put("InsBank","");
                    jsonObject.put("InsBranch","");
                    jsonObject.put("InsDate","");
                    jsonObject.put("UpdatedBy",sessionManager.getRegId());
                    jsonObject.put("AdminRemarks","");
                    jsonObject.put("OutAmt","0");
                    jsonObject.put("Remarks","");
                    jsonObject.put("ReqCode","");
                    jsonObject.put("SessionId","");
                    jsonObject.put("Idno",sessionManager.getUserName());
                    jsonObject.put("IPAddress",ipAddress);
                    callWebService(jsonObject,Constants.CREDIT_REQUEST);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callWebService(final JSONObject jsonObject, final String postMethod) {
        JsonParser jsonParser=new JsonParser(this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                // postMethod is captured at request time, so only the CREDIT_REQUEST response is
                // handled.
                switch (postMethod)
                {
                    case Constants.CREDIT_REQUEST:
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            // A missing Msg or Message key throws JSONException and skips both
                            // outcomes.
                            String msg=jsonObject1.getString("Msg");
                            String message=jsonObject1.getString("Message");
                            if(msg.equals(Constants.SUCCESS))
                            {
                                dConfiremSuccess(CreditReqPreviewActivity.this,"",message,"");
                            }else {
                                M.dError(CreditReqPreviewActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

    }
    /**
     * Non-cancelable success dialog whose only exit is the OK button.
     */
    public void dConfiremSuccess(Context ctx, String title, String message, String alertType) {
        SweetAlertDialog pDialog;
        pDialog = new SweetAlertDialog(ctx, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // The static flag is set before finish() and stays set after this activity is
                // gone.
                Constants.CREDIT_REQ_CLOSE=true;
                finish();
            }
        });
        pDialog.show();
    }

    /**
     * The up arrow acts as back; returning true marks it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
