/*
 * Prefills a grievance form from a member record and posts the completed form to the server.
 * onCreate wires the views and the photo picker, then setData copies Idno and Name into read-only
 * labels and Mobile and Email into editable fields. A tap on submit runs isValidate, builds the
 * payload and hands it to callWebService. That call's callback shows either a success dialog that
 * closes the screen or an error dialog that leaves the form filled in. Camera and gallery results
 * come back through onActivityResult and go to the PhotoPicker, whose encodeImg is read at submit
 * time.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.PhotoPicker;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grievance form. The member's details come prefilled from the MemberAddress response in the
 * "result" extra; nature, subject, description and an optional photo (gallery or camera) are
 * posted to GravienceCell, which JsonParser sends as plain JSON. The photo is taken through
 * PhotoPicker, as on the upload screens.
 */
public class GreivenceFormActivity extends AppCompatActivity implements View.OnClickListener {

    TextView greivence_distid_txt, greivence_name_txt;
    EditText greivence_mobile_edt, greivence_email_edt, greivence_nature_edt, greivence_subject_edt, greivence_desc_edt;
    PhotoPicker greivencePhoto;
    Button greivence_submit_btn;
    SessionManager sessionManager;
    /**
     * Filled by setData and sent back unchanged on submit, since the id and name sit in TextViews
     * the member cannot edit. They start as "", so a failed parse still sends empty strings rather
     * than null.
     */
    String idno_str = "", name_str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greivence_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(GreivenceFormActivity.this);

        greivence_distid_txt = (TextView) findViewById(R.id.greivence_distid_txt);
        greivence_name_txt = (TextView) findViewById(R.id.greivence_name_txt);
        greivence_mobile_edt = (EditText) findViewById(R.id.greivence_mobile_edt);
        greivence_email_edt = (EditText) findViewById(R.id.greivence_email_edt);
        greivence_nature_edt = (EditText) findViewById(R.id.greivence_nature_edt);
        greivence_subject_edt = (EditText) findViewById(R.id.greivence_subject_edt);
        greivence_desc_edt = (EditText) findViewById(R.id.greivence_desc_edt);
        greivence_submit_btn = (Button) findViewById(R.id.greivence_submit_btn);
        // Tapping the image offers Gallery or Camera; the photo is optional.
        greivencePhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.greivence_photo_img));
        // The activity itself is the listener, and onClick tells this button apart by its id.
        greivence_submit_btn.setOnClickListener(this);

        setData();
    }

    private void setData() {
        try {
            // The extra is the MemberAddress reply as a JSON string. If it does not parse, the
            // catch leaves every field blank and the form can still be filled by hand.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("result"));
            // optString gives "" for a missing key, so an absent Idno is shown as " : " and posted
            // as "".
            idno_str = jsonObject.optString("Idno");
            name_str = jsonObject.optString("Name");
            // Example: an Idno of "A101" shows as " : A101". The prefix is for display only and is
            // not part of idno_str.
            greivence_distid_txt.setText(" : " + idno_str);
            greivence_name_txt.setText(" : " + name_str);
            greivence_mobile_edt.setText(jsonObject.optString("Mobile"));
            greivence_email_edt.setText(jsonObject.optString("Email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.greivence_submit_btn) {
            // Nothing is sent until each required field is non-blank. isValidate has already shown
            // its dialog when it returns false.
            if (isValidate()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Regid comes from the stored login session, not from the member record in the
                    // extra.
                    jsonObject.put("Regid", sessionManager.getRegId());
                    jsonObject.put("Idno", idno_str);
                    jsonObject.put("Name", name_str);
                    // Mobile and Email are read back from the edit fields, so any correction the
                    // member typed is sent instead of the prefilled value.
                    jsonObject.put("Mobile", greivence_mobile_edt.getText().toString().trim());
                    jsonObject.put("Email", greivence_email_edt.getText().toString().trim());
                    jsonObject.put("NatureGreivence", greivence_nature_edt.getText().toString().trim());
                    jsonObject.put("Subject", greivence_subject_edt.getText().toString().trim());
                    // These key names, spelling included, match the ones GrievenceRptActivity
                    // reads from the report, "NatureGreivence" and "Descrption" among them.
                    jsonObject.put("Descrption", greivence_desc_edt.getText().toString().trim());
                    // Base64 JPEG, or "" when no photo was chosen.
                    jsonObject.put("Photo", greivencePhoto.encodeImg);
                    // A JSONException from any put skips this call, so a half-built payload is not
                    // posted.
                    callWebService(jsonObject, Constants.ADD_GREIVENCE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks in order and shows only the first failure. Email may stay empty, since the member's
     * record need not have one; the photo is optional.
     */
    private boolean isValidate() {
        // Each check trims, so a field holding only spaces counts as empty. Example: "   " in
        // Mobile fails the first check, and the later fields are not examined.
        if (greivence_mobile_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Mobile Number\n");
        } else if (greivence_nature_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Nature of Grievance\n");
        } else if (greivence_subject_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Subject\n");
        } else if (greivence_desc_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Description\n");
        } else {
            return true;
        }
        // Reached only through one of the failing branches above.
        return false;
    }

    /**
     * postMethod is both the suffix appended to SERVER_ADDRESS and the tag the callback checks, so
     * one method can serve several endpoints.
     */
    private void callWebService(JSONObject jsonObject, final String postMethod) {
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                // Replies for any other endpoint are ignored here.
                if (postMethod.equals(Constants.ADD_GREIVENCE)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Unlike optString, getString throws when Msg or Message is missing. The
                        // catch then swallows the exception and the member sees no dialog.
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        // Any Msg other than Constants.SUCCESS counts as a failure; the server's
                        // Message is shown and the form is left as it was for another try.
                        if (msg.equals(Constants.SUCCESS)) {
                            dConfiremSuccess(GreivenceFormActivity.this, message);
                        } else {
                            M.dError(GreivenceFormActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Success dialog; OK closes the form.
     */
    public void dConfiremSuccess(Context context, String Message) {
        SweetAlertDialog sdialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sdialog.setContentText(Message + "\n");
        sdialog.setConfirmText("OK");
        // Not cancelable, so Back or a touch outside cannot dismiss it. The only way out is OK,
        // which also closes the form.
        sdialog.setCancelable(false);
        sdialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                // finish returns to the screen that started the form, and the typed values are
                // discarded.
                finish();
            }
        });
        sdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the gallery or camera that PhotoPicker started land in this activity, so
        // they are handed on for the preview and encodeImg to be set.
        greivencePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow acts as Back, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
