/*
 * Collects a date range for one of several member reports and then either opens the report in a
 * web view or fetches it from the server. The "type" argument, read when the view is built, picks
 * both the title text and the report that `postPrintViewData` requests. Three mutually exclusive
 * options (all dates, a single date, or a from/to range) set `selectedid`; the date fields open
 * picker dialogs, and submit validates the chosen option before sending. JSON-based reports go
 * through `callWebservice`, whose callback dispatches on the endpoint name and starts a listing
 * activity only when the server returns a non-empty array. Back presses are routed here by the
 * hosting activity and swap in the home screen.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.Model.DatePickerEdit;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for back presses, radio toggles and clicks, so all user interaction is
 * handled by the methods below.
 */
public class GenrationprintviewCal extends Fragment  implements MainActivity.OnBackPressedListener,CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    View genrationprintview_view;
    EditText onEdittext,fromedittext,Toedittext;
    RadioButton radioButtonAll,radioButtonOn,radioButtonFrom;
    /**
     * View id of the currently chosen radio option; `onClick` branches on it at submit time.
     */
    int selectedid;
    DialogFragment newFragment;
    Button submit_btn;
    SessionManager sessionManager;
    /**
     * `type` selects the title and endpoint; `presentDate` is today in MM/dd/yyyy form, set in
     * `init` and used as the upper bound of the "All" range.
     */
    String type,presentDate;
    TextView title_txt;

    public GenrationprintviewCal() {
    }

    /**
     * Stores the type in the arguments bundle because `onCreateView` reads it from there, not from
     * the field. A fragment created without a "type" argument has nothing to read.
     */
    public GenrationprintviewCal(String type) {
        this.type=type;
        Bundle args=new Bundle();
        args.putString("type",type);
        setArguments(args);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host to be `MainActivity`, which then forwards back presses to
        // `doBack`.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) this.getActivity())
                .setOnBackPressedListener(this);
    }

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
       // Must run before `init`, which compares `type` to choose the title.
       type=getArguments().getString("type");
       genrationprintview_view=inflater.inflate(R.layout.genrationprintviewdialog,container,false);
       sessionManager=new SessionManager(getContext());
       init();
       return genrationprintview_view;
    }

    private void init() {
        onEdittext=(EditText)genrationprintview_view.findViewById(R.id.onEdittext);
        fromedittext=(EditText)genrationprintview_view.findViewById(R.id.fromedittext);
        Toedittext=(EditText)genrationprintview_view.findViewById(R.id.Toedittext);
        radioButtonAll=(RadioButton)genrationprintview_view.findViewById(R.id.allRadioBtn);
        radioButtonOn=(RadioButton)genrationprintview_view.findViewById(R.id.onRadioBtn);
        radioButtonFrom=(RadioButton)genrationprintview_view.findViewById(R.id.fromRadioBtn);
        submit_btn=(Button)genrationprintview_view.findViewById(R.id.submit_btn);
        title_txt=(TextView)genrationprintview_view.findViewById(R.id.title_txt);
        // Matching is exact and case-sensitive; a type outside this list leaves the title as
        // inflated from the layout.
        if(type.equals("TabularView")){
            title_txt.setText("Print View");
        }else if(type.equals("WalletToRequestReport")){
            title_txt.setText("Shopping Wallet Credit Request Report");
        }else if(type.equals("MyPurchases")){
            title_txt.setText("My Purchases");
        }else if(type.equals("Downreport")){
            title_txt.setText("My Downline Orders Report");
        }else if(type.equals("RefundOrderReport")){
            title_txt.setText("Refund Order Request Report");
        }else if(type.equals("BusinessRpt")){
            title_txt.setText("Business Report");
        }
        // "All" is the starting selection, so submitting without touching any radio requests the
        // full range.
        selectedid=R.id.allRadioBtn;

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());

        // The same pattern the server-side query strings receive, so "All" sends today in the same
        // shape as picked dates.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
         presentDate = df.format(c.getTime());
        // Listeners are attached only after every view has been looked up above.
        onEdittext.setOnClickListener(this);
        fromedittext.setOnClickListener(this);
        Toedittext.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        radioButtonAll.setOnCheckedChangeListener(this);
        radioButtonOn.setOnCheckedChangeListener(this);
        radioButtonFrom.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Unchecking the other two buttons fires this listener again with isChecked false, which is
        // ignored, so there is no recursion. This keeps exactly one option checked and selectedid
        // in step with it.
        if (isChecked) {

            if (compoundButton.getId() == R.id.allRadioBtn) {
                selectedid = R.id.allRadioBtn;
                radioButtonOn.setChecked(false);
                radioButtonFrom.setChecked(false);

            }
            if (compoundButton.getId() == R.id.onRadioBtn) {
                selectedid =  R.id.onRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonFrom.setChecked(false);

            }
            if (compoundButton.getId() == R.id.fromRadioBtn) {
                selectedid =R.id.fromRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonOn.setChecked(false);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each date field opens a `DatePickerEdit` dialog given that field, so the chosen date
        // lands in the field that was tapped.
        if(view.getId()==R.id.onEdittext){
            newFragment = new DatePickerEdit(onEdittext);
            newFragment.show(getFragmentManager(), "datePicker");

        }else if(view.getId()==R.id.fromedittext){
            newFragment = new DatePickerEdit(fromedittext);
            newFragment.show(getFragmentManager(), "datePicker");

        }else if(view.getId()==R.id.Toedittext){
            newFragment = new DatePickerEdit(Toedittext);
            newFragment.show(getFragmentManager(), "datePicker");

        }else if(view.getId()==R.id.submit_btn){

            // Report-type codes sent on: "rball", "rbon" or "FromTo". For "On" the same date is
            // sent as both bounds, so a single day is requested.
            if(selectedid==R.id.allRadioBtn){
                // "All" spans from a fixed early date up to today
                postPrintViewData("rball","01/01/1900",presentDate);
            }else if(selectedid==R.id.onRadioBtn){
                if(isValidateOn()){
                    String ondate=onEdittext.getText().toString();
                    postPrintViewData("rbon",ondate,ondate);
                }

            }else {
                // Reached for the From option; nothing is sent unless both range fields are
                // filled.
                if(isValidateFrom()){
                    String fromDate=fromedittext.getText().toString();
                    String ToDate=Toedittext.getText().toString();
                    postPrintViewData("FromTo",fromDate,ToDate);
                }

            }
        }
    }

    /**
     * `fromdate`/`todate` go into the JSON for every type, but the two web-view types ignore the
     * JSON and pass the dates as query parameters. `Rpttype` is used only by those two URL types.
     */
    private void postPrintViewData(String Rpttype,String fromDate, String ToDate) {
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("fromdate",fromDate);
            jsonObject.put("todate",ToDate);
            if(type.equals("TabularView")){
                // Parameters are appended directly to the base URL, e.g. the On option with date d
                // gives `FromDate=d&ToDate=d&Regid=<regId>&IDNo=<user>&RptType=rbon`.
                String mainurl=Constants.PRINTVIEW_URL+ "FromDate="+fromDate+"&ToDate="+ToDate+"&Regid="+sessionManager.getRegId()+"&IDNo="+sessionManager.getUserName()+"&RptType="+Rpttype;
                Intent intent=new Intent(getActivity(),WebViewForReports.class) ;
                intent.putExtra("URL",mainurl);
                startActivity(intent);
            }else if(type.equals("WalletToRequestReport")){
                // Each JSON report adds the keys its endpoint expects. `Fcode` carries the user
                // name for purchases but the reg id for downline orders.
                jsonObject.put("regid",sessionManager.getRegId());
                jsonObject.put("action","Member");
                callWebservice(jsonObject,Constants.SHOPING_WALLET_CREDIT_REQUEST,fromDate,ToDate);
            }else if(type.equals("MyPurchases")){
                jsonObject.put("action","Distributor");
                jsonObject.put("Fcode",sessionManager.getUserName());
                jsonObject.put("TypeID","0");
                jsonObject.put("StID","");
                callWebservice(jsonObject,Constants.MYPURCHAES,fromDate,ToDate);
            }else if(type.equals("Downreport")){
                jsonObject.put("action","Distributor_DownLine");
                jsonObject.put("Fcode",sessionManager.getRegId());
                jsonObject.put("TypeID","0");
                jsonObject.put("StID","");
                callWebservice(jsonObject,Constants.DOWNLINE_ORDERS_RPT,fromDate,ToDate);
            }else if(type.equals("RefundOrderReport")){
                jsonObject.put("action","RefundOrderReport_Distributor");
                jsonObject.put("Id",sessionManager.getRegId());
                jsonObject.put("status","");
                callWebservice(jsonObject,Constants.REFUND_REQ_ORDER_RPT,fromDate,ToDate);
            }else if(type.equals("BusinessRpt")){
                String mainurl=Constants.BUSINESSREPORT_URL+ "FromDate="+fromDate+"&ToDate="+ToDate+"&Regid="+sessionManager.getRegId()+"&IDNo="+sessionManager.getUserName()+"&RptType="+Rpttype;
                Intent intent=new Intent(getActivity(),WebViewForReports.class) ;
                intent.putExtra("URL",mainurl);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * `methodName` is both the URL suffix after `SERVER_ADDRESS` and the key the callback uses to
     * pick the result screen. The dates are captured for the callback but are forwarded only in
     * the `GENRATIONPRINTVIEW` branch.
     */
    private void callWebservice(JSONObject jsonObject, final String methodName, final String fromDate, final String toDate) {
        new JsonParser(getContext()).ParseVolleyJsonObject(Constants.SERVER_ADDRESS+methodName, methodName,Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String result) {
                // The array branches follow one pattern: parse `result` as a JSON array, show
                // "records not found" when it is empty, otherwise pass the raw string to the
                // report activity. A response that is not an array is only logged, and the user
                // sees nothing.
                if(methodName.equals(Constants.GENRATIONPRINTVIEW)){
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        if(jsonArray.length()>0){
                            Intent intent=new Intent(getContext(), GenrationPrintViewActivity.class);
                            intent.putExtra("result",result);
                            intent.putExtra("fromDate",fromDate);
                            intent.putExtra("toDate",toDate);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(),Constants.RECORDS_NOT_FOUND);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(methodName.equals(Constants.SHOPING_WALLET_CREDIT_REQUEST)){
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        if(jsonArray.length()>0){
                            Intent intent=new Intent(getContext(), CreditReqWalletRpt.class);
                            intent.putExtra("result",result);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(),Constants.RECORDS_NOT_FOUND);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(methodName.equals(Constants.MYPURCHAES)){

                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        if(jsonArray.length()>0){
                            Intent intent=new Intent(getContext(), MyPurchaseActivity.class);
                            intent.putExtra("result",result);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(),Constants.RECORDS_NOT_FOUND);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(methodName.equals(Constants.DOWNLINE_ORDERS_RPT)){
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        if(jsonArray.length()>0){
                            Intent intent=new Intent(getContext(), DownlinePurchasereport.class);
                            intent.putExtra("result",result);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(),Constants.RECORDS_NOT_FOUND);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(methodName.equals(Constants.REFUND_REQ_ORDER_RPT)){
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        if(jsonArray.length()>0){
                            Intent intent=new Intent(getContext(), RefundReqOrdRpt.class);
                            intent.putExtra("result",result);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(),Constants.RECORDS_NOT_FOUND);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(methodName.equals(Constants.BUSSINESS_RPT)){
                    Intent intent=new Intent(getContext(), BusinessRptActivty.class);
                    intent.putExtra("result",result);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks From before To and stops at the first gap, so at most one error dialog appears. Only
     * emptiness is checked; a To date earlier than the From date passes.
     */
    private boolean isValidateFrom() {
       boolean isValid=false;

        if(fromedittext.length()==0) {
            M.dError(getContext(), "Please select FromDate");
        }else if(Toedittext.length()==0){
            M.dError(getActivity(), "Please select ToDate");
        }
        else {
            isValid = true;
        }
            return isValid;
    }

    /**
     * Passes as soon as the single date field holds any text.
     */
    private boolean isValidateOn() {
        boolean isValid=false;

        if(onEdittext.length()==0) {
            M.dError(getActivity(), "Please select OnDate");
        }
        else {
            isValid = true;
        }
        return isValid;
    }
    @Override
    public void doBack() {
        // Replaces whatever fills `frame_container` with a new home fragment. No back-stack entry
        // is added, so this screen is not restored by a later back press.
        HomeFragment home = new HomeFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame_container,home);
        ft.commit();
    }

}
