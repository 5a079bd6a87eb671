/*
 * Gathers bank details and a cheque photo, then hands them to a preview screen rather than posting
 * them. onCreate prefills the status, bank, branch, account number, holder name, IFSC and account
 * type from the "result" JSON extra, and leaves the address, district, city, state and remarks
 * fields empty. The Next button runs isValidate(), which stops at the first missing item with an
 * error dialog; only when every check passes does gotoPreviewPage copy the trimmed fields, the
 * account type text and both forms of the photo into extras. The form stays on the back stack
 * while the preview runs, and onResume closes it once the shared UPLOAD_NEFT_CLOSE flag is set.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.KycUpload;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.PhotoPicker;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by MainActivity with the KYCCheck reply as "result": shows the bank KYC status, prefills
 * the bank details on file and collects the bank details and a cheque photo, which
 * UploadNeftPreview confirms and posts. Closes once the preview has raised UPLOAD_NEFT_CLOSE.
 */
public class UploadNeft extends AppCompatActivity {

    /**
     * The list order fixes the spinner positions: position 0 is a placeholder that isValidate
     * rejects, and indexOf maps the server's Acctype text to a position.
     */
    static final List<String> ACCOUNT_TYPES = Arrays.asList("Select Account Type", "Savings", "Current");

    TextView neftsts_txt;
    EditText bankname_edit, branchname_edit, acno_edit, acholdername_edit, ifsc_edit, address_edit, district_edit,
            city_edit, state_edit, remarks_edit;
    Spinner typeofac_spr;
    Button neftnext_btn;
    /**
     * Its encodeImg stays "" until a cheque picture has been compressed, and its byteArry stays
     * null until then.
     */
    PhotoPicker chequePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_neft);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        neftsts_txt = (TextView) findViewById(R.id.neftsts_txt);
        bankname_edit = (EditText) findViewById(R.id.bankname_edit);
        branchname_edit = (EditText) findViewById(R.id.branchname_edit);
        acno_edit = (EditText) findViewById(R.id.acno_edit);
        acholdername_edit = (EditText) findViewById(R.id.acholdername_edit);
        ifsc_edit = (EditText) findViewById(R.id.ifsc_edit);
        address_edit = (EditText) findViewById(R.id.address_edit);
        district_edit = (EditText) findViewById(R.id.district_edit);
        city_edit = (EditText) findViewById(R.id.city_edit);
        state_edit = (EditText) findViewById(R.id.state_edit);
        remarks_edit = (EditText) findViewById(R.id.remarks_edit);
        typeofac_spr = (Spinner) findViewById(R.id.typeofac_spr);
        neftnext_btn = (Button) findViewById(R.id.neftnext_btn);
        chequePhoto = new PhotoPicker(this, (ImageView) findViewById(R.id.cheque_img));

        // The adapter shows ACCOUNT_TYPES as is, so item text and position line up with the list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ACCOUNT_TYPES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeofac_spr.setAdapter(adapter);

        // MainActivity passes the reply unchecked, so a body that is not an object leaves the form
        // empty.
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("result"));
            neftsts_txt.setText(KycUpload.status(result.optString("KycSts"), result.optString("AppRejRemarks")));
            bankname_edit.setText(result.optString("BankName"));
            branchname_edit.setText(result.optString("BranchName"));
            acno_edit.setText(result.optString("AccNo"));
            acholdername_edit.setText(result.optString("AccountHolerName"));
            ifsc_edit.setText(result.optString("IFSCCode"));
            // Worked case: Acctype "Current" gives indexOf 2, so "Current" is selected. A missing
            // or unknown value gives -1, which Math.max raises to 0, the placeholder, so the user
            // must choose.
            typeofac_spr.setSelection(Math.max(0, ACCOUNT_TYPES.indexOf(result.optString("Acctype"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        neftnext_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    gotoPreviewPage();
                }
            }
        });
    }

    private boolean isValidate() {
        // fields and names are parallel arrays, so names[i] labels fields[i]. A field added to one
        // array must go in the same position in the other.
        EditText[] fields = {bankname_edit, branchname_edit, acno_edit, acholdername_edit, ifsc_edit, address_edit,
                district_edit, city_edit, state_edit, remarks_edit};
        String[] names = {"Bank Name", "Branch Name", "Account Number", "Account Holder Name", "IFSC Code", "Address",
                "District", "City", "State", "Remarks"};
        // Fields are checked in array order and only the first empty one is reported, e.g. an
        // empty Bank Name hides a later empty IFSC Code.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().toString().trim().equals("")) {
                M.dError(this, "Please Enter " + names[i] + "\n");
                return false;
            }
        }
        // Position 0 is "Select Account Type", which counts as no choice.
        if (typeofac_spr.getSelectedItemPosition() == 0) {
            M.dError(this, "Please Select Account Type\n");
            return false;
        }
        // Checked last, so the text and type errors come first.
        if (chequePhoto.encodeImg.equals("")) {
            M.dError(this, "Please Upload Cheque Photo\n");
            return false;
        }
        return true;
    }

    private void gotoPreviewPage() {
        Intent toPreview = new Intent(this, UploadNeftPreview.class);
        // The preview reads these extras by key, so renaming a key here means renaming it where it
        // is read.
        toPreview.putExtra("bank_name_str", bankname_edit.getText().toString().trim());
        toPreview.putExtra("branch_name_str", branchname_edit.getText().toString().trim());
        toPreview.putExtra("acno_str", acno_edit.getText().toString().trim());
        toPreview.putExtra("acholdername_str", acholdername_edit.getText().toString().trim());
        toPreview.putExtra("ifsc_str", ifsc_edit.getText().toString().trim());
        toPreview.putExtra("remarks", remarks_edit.getText().toString().trim());
        toPreview.putExtra("address_str", address_edit.getText().toString().trim());
        toPreview.putExtra("district_str", district_edit.getText().toString().trim());
        toPreview.putExtra("city_str", city_edit.getText().toString().trim());
        toPreview.putExtra("state_str", state_edit.getText().toString().trim());
        // Sends the item text, e.g. "Savings", not its position.
        toPreview.putExtra("typeofAc", typeofac_spr.getSelectedItem().toString());
        // Passes both the Base64 string and the raw JPEG bytes of the same compressed photo.
        toPreview.putExtra("encodeImg", chequePhoto.encodeImg);
        toPreview.putExtra("img", chequePhoto.byteArry);
        // This form is not finished here, so going back from the preview returns to the filled
        // form.
        startActivity(toPreview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the cheque photo never arrives; the picker ignores results it did
        // not start.
        chequePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UploadNeftPreview raises the flag after a successful upload; it is lowered here and the
        // form closes, back to the drawer.
        if (Constants.UPLOAD_NEFT_CLOSE) {
            // Lowering the flag before finishing means the next time this form opens, it does not
            // close at once.
            Constants.UPLOAD_NEFT_CLOSE = false;
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
