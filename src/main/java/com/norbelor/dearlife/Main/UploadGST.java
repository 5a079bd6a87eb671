/*
 * Lets the member send a GST number with a photo of the certificate. onCreate reads the JSON
 * string in the "result" extra to fill the status line and the number field, and binds a
 * PhotoPicker to the gst_img view. Pressing submit runs upload(), which checks the trimmed number
 * and then the photo, and stops at the first gap with an error dialog. When both are present it
 * builds the request from the session's registration id and user name and passes it to
 * KycUpload.post under GSTUPLOAD. The activity must forward onActivityResult, or the picker never
 * receives the chosen picture.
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
 * Started by MainActivity with the GSTCheck reply as "result": shows the GST status on file and
 * takes the GST number and a photo of the certificate, posted as UploadGST.
 */
public class UploadGST extends AppCompatActivity {

    TextView gststs_txt;
    EditText gst_edit;
    Button gstsubmit_btn;
    /**
     * Holds the certificate photo; its encodeImg stays "" until a picture has been decoded and
     * compressed, and upload() reads it directly.
     */
    PhotoPicker gstPhoto;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_gst);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(this);
        gststs_txt = (TextView) findViewById(R.id.gststs_txt);
        gst_edit = (EditText) findViewById(R.id.gst_edit);
        gstsubmit_btn = (Button) findViewById(R.id.gstsubmit_btn);
        // The picker registers itself as the image's click listener, so tapping the image opens
        // the Gallery or Camera choice.
        gstPhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.gst_img));

        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("result"));
            // optString gives "" for a missing key, which KycUpload.status shows as "Not
            // Uploaded"; "2" appends the rejection remarks.
            gststs_txt.setText(KycUpload.status(result.optString("KycSts"), result.optString("AppRejRemarks")));
            // Prefills the number on file; with no GSTNo key the field is left empty.
            gst_edit.setText(result.optString("GSTNo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gstsubmit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        // Trimming makes a spaces-only entry count as empty, and only the trimmed number is sent.
        String gst = gst_edit.getText().toString().trim();
        if (gst.equals("")) {
            M.dError(this, "Please Enter GST Number\n");
        } else if (gstPhoto.encodeImg.equals("")) {
            M.dError(this, "Please Upload GST Certificate\n");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("regid", sessionManager.getRegId());
                object.put("Idno", sessionManager.getUserName());
                object.put("GSTNo", gst);
                object.put("GSTImg", gstPhoto.encodeImg);
                // On success, OK in the dialog finishes this activity; on a server error its
                // message is shown and the form stays open.
                KycUpload.post(this, object, Constants.GSTUPLOAD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker ignores results it did not start itself.
        gstPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
