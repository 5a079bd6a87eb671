/*
 * Shows a read-only preview of bank account details and a cheque image passed in through Intent
 * extras, and posts them as a KYC record when the submit button is tapped. onCreate copies each
 * extra into a label and decodes the "img" byte array into the image view. onClick builds the
 * request body from the same extras plus the session's registration id and user name, and
 * callWebService sends it to Constants.KYCUPLOAD_NEFT. A success reply opens a dialog whose OK
 * button sets Constants.UPLOAD_NEFT_CLOSE and finishes the screen; any other reply shows the
 * server message as an error.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

public class UploadNeftPreview extends AppCompatActivity implements View.OnClickListener {
    /**
     * Labels, each filled once in onCreate with " : " followed by the matching extra.
     */
    TextView preview_bankname_txt, preview_brnchname_txt, preview_accno_txt, preview_accholdername_txt, preview_ifsc_txt,
            preview_address_txt, preview_district_txt, preview_city_txt, preview_state_txt, preview_remarks_txt,preview_typeofac_txt;
    SessionManager sessionManager;
    Button preview_sbt_btn;
    ImageView uploadcheq_img;
    Bundle extras;
    Bitmap bmp;
    String result_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_neft_preview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        result_str = getIntent().getStringExtra("input");
        sessionManager = new SessionManager(this);

        preview_bankname_txt = (TextView) findViewById(R.id.preview_bankname_txt);
        preview_brnchname_txt = (TextView) findViewById(R.id.preview_brnchname_txt);
        preview_accno_txt = (TextView) findViewById(R.id.preview_accno_txt);
        preview_accholdername_txt = (TextView) findViewById(R.id.preview_accholdername_txt);
        preview_ifsc_txt = (TextView) findViewById(R.id.preview_ifsc_txt);
        preview_address_txt = (TextView) findViewById(R.id.preview_address_txt);
        preview_district_txt = (TextView) findViewById(R.id.preview_district_txt);
        preview_city_txt = (TextView) findViewById(R.id.preview_city_txt);
        preview_state_txt = (TextView) findViewById(R.id.preview_state_txt);
        preview_remarks_txt = (TextView) findViewById(R.id.preview_remarks_txt);
        preview_typeofac_txt = (TextView) findViewById(R.id.preview_typeofac_txt);
        preview_sbt_btn = (Button) findViewById(R.id.preview_sbt_btn);
        uploadcheq_img = (ImageView) findViewById(R.id.uploadcheq_img);

        preview_sbt_btn.setOnClickListener(this);

        // The caller is expected to supply these extras; getStringExtra returns null for a missing
        // key, and string concatenation turns that into the visible text " : null".
        preview_bankname_txt.setText(" : " + getIntent().getStringExtra("bank_name_str"));
        preview_brnchname_txt.setText(" : " + getIntent().getStringExtra("branch_name_str"));
        preview_accno_txt.setText(" : " + getIntent().getStringExtra("acno_str"));
        preview_accholdername_txt.setText(" : " + getIntent().getStringExtra("acholdername_str"));
        preview_ifsc_txt.setText(" : " + getIntent().getStringExtra("ifsc_str"));
        preview_remarks_txt.setText(" : " + getIntent().getStringExtra("remarks"));
        preview_typeofac_txt.setText(" : " + getIntent().getStringExtra("typeofAc"));
        preview_address_txt.setText(" : " + getIntent().getStringExtra("address_str"));
        preview_district_txt.setText(" : " + getIntent().getStringExtra("district_str"));
        preview_city_txt.setText(" : " + getIntent().getStringExtra("city_str"));
        preview_state_txt.setText(" : " + getIntent().getStringExtra("state_str"));

         // The image arrives as raw encoded bytes under "img". The decoded bitmap is only for
         // display; the upload uses the separate "encodeImg" string extra.
         extras = getIntent().getExtras();
        byte[] byteArray = extras.getByteArray("img");
        // With no "img" extra, decoding is skipped and the image view keeps whatever its layout
        // defines.
        if (byteArray != null) {
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            uploadcheq_img.setImageBitmap(bmp);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button registers this listener; the id check keeps any other view from
        // sending a request.
        if (view.getId() == R.id.preview_sbt_btn) {
            JSONObject object = new JSONObject();
            try {
                // Keys are sent exactly as spelled, so renaming one changes what the server
                // receives. Empty strings and "0" fill the fields this screen does not collect.
                object.put("Action","IN");
                // Identity fields come from SessionManager rather than from the Intent.
                object.put("regid", sessionManager.getRegId());
                object.put("Idno", sessionManager.getUserName());
                object.put("Prooftype", "PAN");
                // Values are read again from the Intent rather than from the labels, so the
                // preview's " : " prefix never reaches the request. org.json's put drops a key
                // whose value is null, so a missing extra leaves that field out of the body.
                object.put("BankName", getIntent().getStringExtra("bank_name_str"));
                object.put("BranchName", getIntent().getStringExtra("branch_name_str"));
                object.put("AccNo", getIntent().getStringExtra("acno_str"));
                object.put("AccountHolerName", getIntent().getStringExtra("acholdername_str"));
                object.put("IFSCCode", getIntent().getStringExtra("ifsc_str"));
                object.put("PAN", "");
                // The cheque goes up as the "encodeImg" string extra, not as the byte array used
                // for the preview.
                object.put("Checkimg", getIntent().getStringExtra("encodeImg"));
                object.put("PANImg", "");
                object.put("SignImg", "");
                object.put("KycSts", "0");
                object.put("sesid", "MobileApp");
                object.put("Remarks", getIntent().getStringExtra("remarks"));
                object.put("AppRejBy", "0");
                object.put("AppRejSesid", "");
                object.put("AppRejRemarks", "");
                object.put("Acctype", getIntent().getStringExtra("typeofAc"));
                callWebService(object, Constants.KYCUPLOAD_NEFT);

            } catch (JSONException e) {
                // On a JSONException the request is never sent; only the stack trace is printed
                // and the user sees nothing.
                e.printStackTrace();
            }
        }
    }

    private void callWebService(final JSONObject object, final String post_method) {
        // The URL is the server base address joined with the method name, and the reply string
        // comes back in backResponse.
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + post_method, post_method, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Both "Msg" and "Message" must be present. If either is missing, getString
                    // throws, the catch below only logs, and no dialog appears.
                    String msg = object.getString("Msg");
                    String message = object.getString("Message");
                    // Only a Msg equal to Constants.SUCCESS counts as accepted; any other value
                    // shows Message through M.dError and leaves this screen open.
                    if (msg.equals(Constants.SUCCESS)) {
                        dConfiremSuccess(UploadNeftPreview.this, "",message, "");
                    } else {
                        M.dError(UploadNeftPreview.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows content in a success dialog. setCancelable(false) stops the back key and outside
     * touches from closing it, so OK is the only way out and its handler always runs.
     */
    public void dConfiremSuccess(Context context, String txt, String content, final String message) {
        SweetAlertDialog sweet_dialog=new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sweet_dialog.setContentText(content + "\n");
        sweet_dialog.setCancelable(false);
        sweet_dialog.setConfirmText("OK");
        sweet_dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // The static flag is set before finish(), so it already holds true by the time
                // this activity closes.
                Constants.UPLOAD_NEFT_CLOSE = true;
                finish();

            }
        });
        sweet_dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system back key.
        onBackPressed();
        return true;
    }
}
