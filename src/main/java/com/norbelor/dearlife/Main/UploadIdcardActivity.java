/*
 * Collects one member photo and uploads it. A PhotoPicker bound to idcard_img holds the encoded
 * JPEG, and the submit button runs upload(). upload() refuses with an error dialog until a photo
 * is present, then posts the session's registration id, user name and the Base64 photo through
 * KycUpload.post under UPLOAD_IDACRD. Nothing is prefilled, and the activity forwards
 * onActivityResult so the picker can take the picture the user chose.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
 * Started by IdcardShowFragment's upload button: takes the member's photo for the ID card and
 * posts it as IdCardUpload.
 */
public class UploadIdcardActivity extends AppCompatActivity {

    Button idcardsubmit_btn;
    PhotoPicker memberPhoto;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_idcard);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(this);
        idcardsubmit_btn = (Button) findViewById(R.id.idcardsubmit_btn);
        // Tapping the image opens the Gallery or Camera choice; the compressed result is shown in
        // the same view.
        memberPhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.idcard_img));

        idcardsubmit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        // encodeImg is "" until compression succeeds, so a cancelled or failed pick keeps the
        // upload blocked.
        if (memberPhoto.encodeImg.equals("")) {
            M.dError(this, "Please Upload Your Photo\n");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("regid", sessionManager.getRegId());
                object.put("Idno", sessionManager.getUserName());
                object.put("Photo", memberPhoto.encodeImg);
                // The success dialog's OK closes this activity; a server error shows its message
                // and leaves the photo in place for a retry.
                KycUpload.post(this, object, Constants.UPLOAD_IDACRD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the photo to arrive; results the picker did not start are ignored.
        memberPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
