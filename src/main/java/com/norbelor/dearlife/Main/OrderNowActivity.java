/*
 * Shows an order summary passed in through intent extras, checks the member's e-wallet balance,
 * and places the order, paid from the e-wallet, behind an OTP step. onCreate reads the extras and
 * calls init, which fills the summary and requests GetMemberBalance. callWebService posts every
 * request and sends each reply to the branch for its method name. A balance that covers the
 * payable amount reveals the OTP section, and a downline order then fetches the OTP recipient's
 * details. Send or resend stores the server's OTP, and the final button checks the typed OTP
 * against it, posts OrderNow, and on success clears the order session and closes the screen.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNowActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Summary labels; init writes each value behind a " : " prefix.
     */
    TextView ordernow_totbv_txt, ordernow_totmrp_txt, ordernow_discount_txt, ordernow_totnetamt_txt,
            ordernow_courierchrgs_txt, ordernow_paybleamt_txt, ordernow_dispatchmode_txt, ordernow_orderreq_to_txt, ordernow_ewalletamt_txt;
    /**
     * otp_str holds the OTP from the last successful SendOTP_WalletToEwallet reply and stays null
     * until then, so isValidate rejects every entry before an OTP is sent.
     */
    String result_str, otp_str;
    /**
     * Pattern "0.00" gives exactly two decimals with no grouping, e.g. 1234.5 becomes "1234.50"
     * and 7 becomes "7.00".
     */
    private static DecimalFormat df = new DecimalFormat("0.00");
    EditText order_enterotp_edit;
    Button orderfinal_btn, order_sendotp_btn ,resendotpfinal_btn;
    SessionManager sessionManager;
    /**
     * ipAddress is filled just before the OrderNow request; bal_str keeps the Balance string from
     * the latest GetMemberBalance reply.
     */
    String ipAddress, bal_str;
    LinearLayout otp_layout;
    /**
     * Payable amount from the "PaybleAmt" extra, 0 when absent; the balance reply compares against
     * it.
     */
    Double paybleAmt;

    /**
     * OTP recipient id, name and mobile from the GetAddress reply; only the DownlineOrder branch
     * of senOTPApi reads them, and they stay null until that reply arrives.
     */
    String otpidno, otpname, otpmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_now);

        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        result_str = getIntent().getStringExtra("result");
        sessionManager = new SessionManager(OrderNowActivity.this);

        // init runs after sessionManager is set because callBalanceApi inside it reads the RegId.
        init();
    }

    private void init() {

        ordernow_totbv_txt = findViewById(R.id.ordernow_totbv_txt);
        ordernow_totmrp_txt = findViewById(R.id.ordernow_totmrp_txt);
        ordernow_discount_txt = findViewById(R.id.ordernow_discount_txt);
        ordernow_totnetamt_txt = findViewById(R.id.ordernow_totnetamt_txt);
        ordernow_courierchrgs_txt = findViewById(R.id.ordernow_courierchrgs_txt);
        ordernow_paybleamt_txt = findViewById(R.id.ordernow_paybleamt_txt);
        ordernow_dispatchmode_txt = findViewById(R.id.ordernow_dispatchmode_txt);
        ordernow_orderreq_to_txt = findViewById(R.id.ordernow_orderreq_to_txt);
        ordernow_ewalletamt_txt = findViewById(R.id.ordernow_ewalletamt_txt);
        order_enterotp_edit = findViewById(R.id.order_enterotp_edit);
        order_sendotp_btn = findViewById(R.id.order_sendotp_btn);
        orderfinal_btn = findViewById(R.id.orderfinal_btn);
        otp_layout = findViewById(R.id.otp_layout);
        resendotpfinal_btn = findViewById(R.id.resendotpfinal_btn);

        paybleAmt = getIntent().getDoubleExtra("PaybleAmt", 0);
        Double doubletotbv = getIntent().getDoubleExtra("TotBv", 0);
        // intValue truncates toward zero, so a BV of 12.9 is shown as 12.
        int intbv = doubletotbv.intValue();

        ordernow_totbv_txt.setText(" : " + String.valueOf(intbv));
        ordernow_totmrp_txt.setText(" : " + df.format(getIntent().getDoubleExtra("TotMrp", 0)));
        ordernow_discount_txt.setText(" : " + df.format(getIntent().getDoubleExtra("Discount", 0)));
        ordernow_totnetamt_txt.setText(" : " + df.format(getIntent().getDoubleExtra("TotNetAmount", 0)));
        ordernow_courierchrgs_txt.setText(" : " + df.format(getIntent().getDoubleExtra("CCCharges", 0)));
        ordernow_paybleamt_txt.setText(" : " + df.format(getIntent().getDoubleExtra("PaybleAmt", 0)));
        ordernow_dispatchmode_txt.setText(" : By Courier");
        ordernow_orderreq_to_txt.setText(" : " + getIntent().getStringExtra("Address"));

        // The balance request is asynchronous; the OTP section and the downline address lookup
        // wait for its reply.
        callBalanceApi();

        order_sendotp_btn.setOnClickListener(this);
        orderfinal_btn.setOnClickListener(this);
        resendotpfinal_btn.setOnClickListener(this);

    }

    /**
     * Sends {"action":"Member","RegId":<session RegId>} to GetMemberBalance.
     */
    private void callBalanceApi() {
        try {
            JSONObject inputObj = new JSONObject();
            inputObj.put("action", "Member");
            inputObj.put("RegId", sessionManager.getRegId());
            callWebService("GetMemberBalance", inputObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * methodName is final because the anonymous Helper captures it. Each branch parses output as a
     * JSON object; a missing key throws JSONException, which is only printed, so that reply leaves
     * the screen unchanged.
     */
    private void callWebService(final String methodName, JSONObject inputObj) {
        JsonParser jsonParser = new JsonParser(OrderNowActivity.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, inputObj, new Helper() {
            @Override
            public void backResponse(String output) {

                if (methodName.equals("GetMemberBalance")) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        bal_str = jsonObject.getString("Balance");

                        // OTP section is only shown when the e-wallet covers the payable amount
                        if (Double.parseDouble(bal_str) >= paybleAmt) {
                            otp_layout.setVisibility(View.VISIBLE);
                        }

                        // "%.2f" rounds to two decimals, e.g. a Balance of "1500" shows as " :
                        // 1500.00".
                        ordernow_ewalletamt_txt.setText(" : " + (String.format("%.2f", Double.parseDouble(bal_str))));

                        // For downline orders the GetAddress lookup is chained after the balance
                        // reply, so otpidno, otpname and otpmobile are filled only after both
                        // replies have arrived.
                        if (sessionManager.getOrdersType().equals("DownlineOrder")){
                            callOtpApi();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (methodName.equals("SendOTP_WalletToEwallet")) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");

                        // On success the send button is swapped for the resend and final buttons,
                        // and the server's OTP is kept for isValidate.
                        if (msg.equals(Constants.SUCCESS)) {
                            orderfinal_btn.setVisibility(View.VISIBLE);
                            resendotpfinal_btn.setVisibility(View.VISIBLE);
                            order_sendotp_btn.setVisibility(View.GONE);
                            otp_str = jsonObject.getString("OTP");
                            Toast.makeText(OrderNowActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else {
                            M.dError(OrderNowActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (methodName.equals("OrderNow")) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            // getString throws if Billno or BillType is missing, and that skips
                            // the session cleanup and success dialog below.
                            jsonObject.getString("Billno");
                            jsonObject.getString("BillType");
                            // Session ids, address, order type and downline RegId are cleared so
                            // the next order starts from scratch.
                            sessionManager.removeSessIdUId();
                            sessionManager.clearAddressData();
                            sessionManager.removeOrdersType();
                            sessionManager.removedownlineRegId();
                            // Static flag that other screens can read; this class only sets it.
                            Constants.ORDER_NOW_CLOSE = true;
                            // Only the message text is shown; the empty title and type arguments
                            // are not read by dConfiremSuccess.
                            dConfiremSuccess(OrderNowActivity.this,"",message,"");
                        } else {
                            M.dError(OrderNowActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }  else if(methodName.equals("GetAddress")) {
                    try{
                       JSONObject jsonObject = new JSONObject(output);
                       String msg = jsonObject.getString("Msg");
                       String message = jsonObject.getString("Message");

                       // On success the recipient details are stored for a later send or resend of
                       // the OTP.
                       if (msg.equals(Constants.SUCCESS)){
                           otpidno = jsonObject.getString("otpIdno");
                           otpname = jsonObject.getString("otpName");
                           otpmobile = jsonObject.getString("otpMobile");
                       }else {
                           M.dError(OrderNowActivity.this,message);
                       }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends {"action":"Distributor","Regid":<session RegId>} to GetAddress; the reply is handled
     * in the GetAddress branch of callWebService.
     */
    private void callOtpApi() {
        try{
            JSONObject inputObj = new JSONObject();
            inputObj.put("action","Distributor");
            inputObj.put("Regid",sessionManager.getRegId());
            callWebService("GetAddress",inputObj);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so pressing OK is the only way out, and that also finishes
     * this activity.
     */
    public void dConfiremSuccess(Context context,String title,String Msg, String msgtype) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(Msg);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                finish();
            }
        });
        pDialog.show();
    }

    @Override
    public void onClick(View v) {

        // Send and resend make the same request; a later successful reply overwrites otp_str, so
        // only the newest OTP is accepted.
        if (v.getId() == R.id.order_sendotp_btn) {
            senOTPApi();
        }else if(v.getId()== R.id.resendotpfinal_btn){
            senOTPApi();
        }
        else if (v.getId() == R.id.orderfinal_btn) {
            if (isValidate()) {

                JSONObject orderobj = new JSONObject();

                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // getIpAddress returns the Wi-Fi address as an int, and formatIpAddress turns it
                // into dotted IPv4 text.
                ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                try {
                    orderobj.put("RegID", sessionManager.getRegId());
                    // Amounts are read again from the intent extras rather than from the displayed
                    // text; TotalDP carries the payable amount.
                    orderobj.put("TotQty", getIntent().getDoubleExtra("totQty", 0));
                    orderobj.put("TotalDP", getIntent().getDoubleExtra("PaybleAmt", 0));
                    orderobj.put("ShipAmt", getIntent().getDoubleExtra("CCCharges", 0));
                    orderobj.put("TaxType", getIntent().getStringExtra("taxtype"));
                    orderobj.put("Sstate", sessionManager.getsStateName());
                    orderobj.put("Remraks", "");
                    orderobj.put("sessid", sessionManager.getOrderSessId());
                    orderobj.put("UID", sessionManager.getUId());
                    orderobj.put("OrderThru", "");
                    orderobj.put("OrderFrom", "Member");
                    // If the order type is neither "Order" nor "DownlineOrder", SalesTo is left
                    // out of the body.
                    if (sessionManager.getOrdersType().equals("Order")) {
                        orderobj.put("SalesTo", "Member");
                    }else if(sessionManager.getOrdersType().equals("DownlineOrder")){
                        orderobj.put("SalesTo","DownlineMember");
                    }
                    orderobj.put("SName", sessionManager.getSName());
                    orderobj.put("Addr", sessionManager.getSAdd());
                    orderobj.put("Stname", sessionManager.getsStId());
                    orderobj.put("District", sessionManager.getSDist());
                    orderobj.put("City", sessionManager.getSCity());
                    orderobj.put("Mobile", sessionManager.getSMob());
                    orderobj.put("Pin", sessionManager.getSPin());
                    orderobj.put("SGSTNo", "");
                    // The payment mode is the e-wallet, which matches the balance check that
                    // reveals the OTP section.
                    orderobj.put("Mop", "Ewallet");
                    orderobj.put("DispatchMode", "");
                    orderobj.put("ReqTo", "0");
                    orderobj.put("ReqToType", "Stores");
                    orderobj.put("VoucherNo", "");
                    orderobj.put("IpAddress", ipAddress);

                    callWebService("OrderNow", orderobj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The order type decides whose details the OTP request carries: the session's own id, name and
     * mobile for "Order", or the downline id plus the GetAddress details for "DownlineOrder". The
     * fields after the branch are added in every case, so any other type sends only those.
     */
    private void senOTPApi() {
        try {
            JSONObject mobilenoobj = new JSONObject();

            if (sessionManager.getOrdersType().equals("Order")) {
                mobilenoobj.put("action", "DistributorSalesOrder");
                mobilenoobj.put("teamIdNo", "");
                mobilenoobj.put("idno", sessionManager.getUserName());
                mobilenoobj.put("name", sessionManager.getSName());
                mobilenoobj.put("mobile", sessionManager.getSMob());
            }else if (sessionManager.getOrdersType().equals("DownlineOrder")){
                mobilenoobj.put("action","DownlineSalesOrder");
                mobilenoobj.put("teamIdNo",sessionManager.getdidNo());
                mobilenoobj.put("idno",otpidno);
                mobilenoobj.put("name",otpname);
                mobilenoobj.put("mobile", otpmobile);
            }
            mobilenoobj.put("regid", sessionManager.getRegId());
            mobilenoobj.put("amount", getIntent().getDoubleExtra("PaybleAmt", 0));
            mobilenoobj.put("sessid", "MobileApp");
            mobilenoobj.put("SMSType", "OTP");
            mobilenoobj.put("Message", "");
            mobilenoobj.put("SMSLogAction", "Distributor");
            callWebService("SendOTP_WalletToEwallet", mobilenoobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the trimmed entry is non-empty and the untrimmed entry equals otp_str
     * exactly; e.g. "1234 " passes the empty check but fails against "1234". Each failure shows an
     * error dialog.
     */
    private boolean isValidate() {
        boolean status = false;
        if (order_enterotp_edit.getText().toString().trim().equals("")) {
            M.dError(OrderNowActivity.this, "Please Enter OTP");
        } else {
            if (order_enterotp_edit.getText().toString().equals(otp_str)) {
                status = true;
            } else {
                M.dError(OrderNowActivity.this, "Please enter the correct OTP Number");
            }
        }
        return status;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
