/*
 * Shows the status of the latest Aadhaar request and lets the member send the number with photos
 * of both sides of the card. onCreate wires two PhotoPickers, one per side, and reads the first
 * array element for the status and number before attaching the submit listener. upload checks the
 * number, the front photo and the back photo in that order and shows the first one missing. It
 * then passes the payload to KycUpload.post, and onActivityResult feeds both pickers.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by MainActivity with the GetLatestAadhaarDetails array as "result" (its first row is the
 * latest request): shows its status and takes the Aadhaar number and photos of both sides of the
 * card, posted as AddressProofUpload.
 */
public class UploadAddressProofActivity extends AppCompatActivity {

    TextView addrsts_txt;
    EditText aadharno_edit;
    Button addrsubmit_btn;
    /**
     * Each picker owns its own ImageView and encodeImg, and upload reads both.
     */
    PhotoPicker frontPhoto, backPhoto;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_address_proof);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(this);
        addrsts_txt = (TextView) findViewById(R.id.addrsts_txt);
        aadharno_edit = (EditText) findViewById(R.id.aadharno_edit);
        addrsubmit_btn = (Button) findViewById(R.id.addrsubmit_btn);
        frontPhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.front_img));
        backPhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.back_img));

        try {
            // An empty array makes getJSONObject(0) throw, so the status and number stay blank;
            // later elements are never read.
            JSONObject latest = new JSONArray(getIntent().getStringExtra("result")).getJSONObject(0);
            // ReqSts plays the part here that KycSts plays on the PAN screen in KycUpload.status.
            addrsts_txt.setText(KycUpload.status(latest.optString("ReqSts"), latest.optString("AppRejRemarks")));
            aadharno_edit.setText(latest.optString("AadharNo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Attached after the try, so submission works even when there is no prior request.
        addrsubmit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        String aadharNo = aadharno_edit.getText().toString().trim();
        if (aadharNo.equals("")) {
            M.dError(this, "Please Enter Aadhaar Number\n");
        } else if (frontPhoto.encodeImg.equals("")) {
            M.dError(this, "Please Upload Front Side Photo\n");
        } else if (backPhoto.encodeImg.equals("")) {
            M.dError(this, "Please Upload Back Side Photo\n");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("regid", sessionManager.getRegId());
                object.put("Idno", sessionManager.getUserName());
                // ProofType is fixed as "Aadhaar", and this screen takes no other proof.
                object.put("ProofType", "Aadhaar");
                object.put("AadharNo", aadharNo);
                object.put("FrontImg", frontPhoto.encodeImg);
                object.put("BackImg", backPhoto.encodeImg);
                KycUpload.post(this, object, Constants.ADDRESS_UPLOAD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers receive every result, so telling a front pick from a back pick is left to
        // PhotoPicker itself.
        frontPhoto.onActivityResult(requestCode, resultCode, data);
        backPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back.
        onBackPressed();
        return true;
    }
}
