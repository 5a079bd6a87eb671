/*
 * Shows the registration outcome, with the id and password taken from the "Idno" and "LPwd"
 * extras, plus two underlined text links. The login link sets Constants.REG_CLOSE, opens
 * LoginActivity and finishes; earlier sign-up screens check that flag in onResume and close
 * themselves. The acknowledgement link opens WebViewForReports with a URL built from the
 * "EncRegid" extra. Pressing Back also sets the flag.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;

public class SignupConfirmationPage extends AppCompatActivity {


    TextView reg_succ_distid_txt,reg_succ_login,reg_succ_lpwd_txt;
    TextView reg_succ_Acknowledgement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_confirmation_page);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Dearlife");


        reg_succ_distid_txt=findViewById(R.id.reg_succ_distid_txt);
        reg_succ_login=findViewById(R.id.reg_succ_login);
        reg_succ_lpwd_txt=findViewById(R.id.reg_succ_lpwd_txt);
        reg_succ_Acknowledgement=findViewById(R.id.reg_succ_Acknowledgement);

        reg_succ_distid_txt.setText(" : "+getIntent().getStringExtra("Idno"));
        reg_succ_lpwd_txt.setText(" : "+getIntent().getStringExtra("LPwd"));
        // The underline flag is OR-ed into the existing paint flags, so flags already set on the
        // text are kept.
        reg_succ_login.setPaintFlags(reg_succ_login.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        reg_succ_Acknowledgement.setPaintFlags(reg_succ_Acknowledgement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        reg_succ_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before LoginActivity starts, so sign-up screens left in the
                // stack finish when they next resume.
                Constants.REG_CLOSE=true;
                Intent intent=new Intent(SignupConfirmationPage.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        reg_succ_Acknowledgement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(SignupConfirmationPage.this, WebViewForReports.class);
                // The registration id is appended as a query parameter; a missing extra would
                // appear as "null".
                intent.putExtra("URL","https://backoffice.example/ma_confirmationnote.html?Regid="
                        +getIntent().getStringExtra("EncRegid"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super.onBackPressed, but still before the previous screen resumes,
        // because that happens only after this method returns.
        Constants.REG_CLOSE=true;
        finish();
    }
}
