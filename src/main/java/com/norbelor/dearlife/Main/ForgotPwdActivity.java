/*
 * Lets a user ask for a password reset by distributor ID. The ID field rejects whitespace and caps
 * input at 10 characters, and submit posts the ID with a fixed action to the forgot-password
 * endpoint. A success reply shows a dialog whose OK closes this screen; a failure shows the
 * server's message.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPwdActivity extends AppCompatActivity implements View.OnClickListener {

    EditText forgotpwd_dist_edt;
    Button forgotpwd_submit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        forgotpwd_dist_edt=(EditText)findViewById(R.id.forgotpwd_dist_edt);
        forgotpwd_submit_btn=(Button)findViewById(R.id.forgotpwd_submit_btn);
        forgotpwd_submit_btn.setOnClickListener(this);

        // Returning "" drops the whole inserted chunk if it holds any whitespace, so a pasted "AB
        // 12" is rejected entirely rather than stripped; null accepts the input unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Both filters run on each edit; LengthFilter(10) trims any input that would make the text
        // longer than 10 characters.
        forgotpwd_dist_edt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.forgotpwd_submit_btn){
            // The filter blocks whitespace, so this check effectively catches an empty field.
            if(forgotpwd_dist_edt.getText().toString().trim().equals("")){
                M.dError(this,"Please Enter Distributor ID");
            }else{
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("action","Profile_MemForgotPwd");
                    jsonObject.put("idno",forgotpwd_dist_edt.getText().toString());
                    callWebService(Constants.FORGOT_PWD,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The reply must hold Msg and Message; if a key is missing, the exception is only printed and
     * the user sees nothing.
     */
    private void callWebService(final String method,JSONObject jsonObject){
        JsonParser jsonParser = new JsonParser(this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + method, method, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String msg=jsonObject.getString("Msg");
                    String message=jsonObject.getString("Message");
                    if(msg.equals(Constants.SUCCESS)){
                        dConfiremSuccess(ForgotPwdActivity.this, "", message, "");
                    }else{
                        M.dError(ForgotPwdActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }//callWebService

    /**
     * Confirming dismisses the dialog and finishes this activity, and a touch outside the dialog
     * doesn't close it.
     */
    public void dConfiremSuccess(final Context context, String title, String Message, final String type) {
        SweetAlertDialog sdialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sdialog.setContentText(Message + "\n");
        sdialog.setConfirmText("OK");
        sdialog.setCanceledOnTouchOutside(false);
        sdialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                finish();
            }
        });
        sdialog.show();

    }
}
