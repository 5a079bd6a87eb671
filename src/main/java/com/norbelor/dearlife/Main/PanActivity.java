/*
 * Shows the current PAN status and lets the member send a PAN number with a photo of the card.
 * onCreate wires the views and one PhotoPicker, fills the status line and PAN field from the
 * "result" reply, then attaches the submit listener. upload checks the number and the photo and
 * builds the payload for KycUpload.post. Photo results reach the picker through onActivityResult.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.KycUpload;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.PhotoPicker;
import com.norbelor.dearlife.Utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by MainActivity with the PANCheck reply as "result": shows the PAN status on file and
 * takes the PAN number and a photo of the card, posted as UploadPAN.
 */
public class PanActivity extends AppCompatActivity {

    TextView pansts_txt;
    EditText pan_edit;
    Button pansubmit_btn;
    PhotoPicker panPhoto;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(this);
        pansts_txt = (TextView) findViewById(R.id.pansts_txt);
        pan_edit = (EditText) findViewById(R.id.pan_edit);
        pansubmit_btn = (Button) findViewById(R.id.pansubmit_btn);
        panPhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.pan_img));

        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("result"));
            // KycUpload.status builds the line from KycSts and AppRejRemarks, and missing keys
            // arrive as "".
            pansts_txt.setText(KycUpload.status(result.optString("KycSts"), result.optString("AppRejRemarks")));
            // Prefilled from the record, so a resubmission can keep the number already on file.
            pan_edit.setText(result.optString("PAN"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set after the try, so the form still submits when the reply does not parse.
        pansubmit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        // Trimmed, so spaces alone count as no number, and the trimmed text is what gets sent.
        String pan = pan_edit.getText().toString().trim();
        if (pan.equals("")) {
            M.dError(this, "Please Enter PAN Number\n");
        } else if (panPhoto.encodeImg.equals("")) {
            M.dError(this, "Please Upload PAN Card Photo\n");
        } else {
            JSONObject object = new JSONObject();
            try {
                // The key is a lowercase "regid" here, unlike "Regid" in the grievance form, and
                // it is sent exactly as written.
                object.put("regid", sessionManager.getRegId());
                // Idno is the stored user name, not a field of the form.
                object.put("Idno", sessionManager.getUserName());
                object.put("PAN", pan);
                object.put("PANImg", panPhoto.encodeImg);
                // KycUpload.post does the sending and handles the reply.
                KycUpload.post(this, object, Constants.PANUPLOAD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results return to the activity that started them, so they are forwarded for the
        // preview and encodeImg.
        panPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
