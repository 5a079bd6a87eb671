/*
 * Collects a grievance report query from the user and posts it to the server. Three radio buttons
 * pick a date mode: all records, a single on date, or a from-to range. Tapping a date field opens
 * a DatePickerEdit dialog bound to that field, and the spinner picks a status. On submit, onClick
 * validates the chosen mode, postGrievanceRptData builds the JSON body, and callWebservice posts
 * it. A non-empty JSON array in the reply is passed on to GrievenceRptActivity; an empty one shows
 * a not-found error. The fragment also registers as MainActivity's back listener, so back returns
 * to HomeFragment.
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
import android.widget.Spinner;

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

public class GrivenceRptDialog extends Fragment implements MainActivity.OnBackPressedListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hands this fragment to the host activity as its back listener once the view exists. The
        // cast assumes the host is a MainActivity and throws ClassCastException otherwise.
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getActivity())
                .setOnBackPressedListener(this);
    }
    View grivenceRpt_view;
    SessionManager sessionManager;
    EditText onEdittext, fromedittext, Toedittext;
    Button submit_btn;
    String presentDate;
    String genType;
    /**
     * Id of the date-mode radio button that was checked last. onClick compares it with the three
     * radio ids to decide which request to send.
     */
    int selectedid;
    RadioButton radioButtonAll,radioButtonOn,radioButtonFrom;
    Spinner greviencerpt_spr;
    /**
     * Holds the most recent date picker dialog. Each tap on a date field replaces it with a new
     * one bound to that field.
     */
    DialogFragment newFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        grivenceRpt_view = inflater.inflate(R.layout.grivencedialog, container, false);
        sessionManager = new SessionManager(getContext());
        init();
        return grivenceRpt_view;
    }

    private void init() {
        onEdittext= (EditText) grivenceRpt_view.findViewById(R.id.onEdittext);
        fromedittext= (EditText) grivenceRpt_view.findViewById(R.id.fromedittext);
        Toedittext= (EditText) grivenceRpt_view.findViewById(R.id.Toedittext);
        radioButtonAll= (RadioButton) grivenceRpt_view.findViewById(R.id.allRadioBtn);
        radioButtonOn= (RadioButton) grivenceRpt_view.findViewById(R.id.onRadioBtn);
        radioButtonFrom= (RadioButton) grivenceRpt_view.findViewById(R.id.fromRadioBtn);
        submit_btn= (Button) grivenceRpt_view.findViewById(R.id.submit_btn);
        greviencerpt_spr= (Spinner) grivenceRpt_view.findViewById(R.id.greviencerpt_spr);
        // Starts on the all-records id, so submit takes the all-records branch until another radio
        // button becomes checked.
        selectedid=R.id.allRadioBtn;


        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
        // presentDate uses the MM/dd/yyyy layout, the same layout as the fixed lower bound that
        // onClick sends in all-records mode.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        presentDate = df.format(c.getTime());

        onEdittext.setOnClickListener(this);
        fromedittext.setOnClickListener(this);
        Toedittext.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        radioButtonAll.setOnCheckedChangeListener(this);
        radioButtonOn.setOnCheckedChangeListener(this);
        radioButtonFrom.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.allRadioBtn) {
                selectedid = R.id.allRadioBtn;
                radioButtonOn.setChecked(false);
                radioButtonFrom.setChecked(false);
            }
            if (buttonView.getId() == R.id.onRadioBtn) {
                selectedid = R.id.onRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonFrom.setChecked(false);
            }
            if (buttonView.getId() == R.id.fromRadioBtn) {
                selectedid = R.id.fromRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonOn.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.onEdittext){
            newFragment =   new DatePickerEdit(onEdittext);
            newFragment.show(getFragmentManager(),"datePicker");
        }else if(view.getId()==R.id.fromedittext) {
            newFragment = new DatePickerEdit(fromedittext);
            newFragment.show(getFragmentManager(), "datePicker");
        }else if(view.getId()==R.id.Toedittext) {
            newFragment = new DatePickerEdit(Toedittext);
            newFragment.show(getFragmentManager(), "datePicker");
        }else  if (view.getId()==R.id.submit_btn){
            if (selectedid==R.id.allRadioBtn){
                // All mode covers every record from the fixed start date up to today's date,
                // computed in init.
                postGrievanceRptData("ALL","01/01/1900",presentDate);
            }else if (selectedid==R.id.onRadioBtn){
                if (isValidateOn()){
                    String date=onEdittext.getText().toString();
                    // On mode sends the same date as both bounds, so the range is that single day.
                    postGrievanceRptData("on",date,date);
                }
            }else {
                if (isValidateFrom()){
                    String fromdate=fromedittext.getText().toString();
                    String Todate=Toedittext.getText().toString();
                    postGrievanceRptData("from",fromdate,Todate);
                }

            }
        }
    }

    /**
     * Builds the body with the session user name as Id, plus the two date bounds and a status
     * code. If a JSONException occurs, nothing is sent and only a stack trace is printed.
     */
    private void postGrievanceRptData(String genType, String fromdate, String todate) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("Action","Grievance");
            jsonObject.put("Id",sessionManager.getUserName());
            jsonObject.put("fromdate",fromdate);
            jsonObject.put("todate",todate);
            // Maps the spinner label to a status code: "All" gives 2, "Pending" gives 0, and any
            // other label gives 1.
            if (greviencerpt_spr.getSelectedItem().toString().equals("All")){
                jsonObject.put("GStatus","2");
            }else if (greviencerpt_spr.getSelectedItem().toString().equals("Pending")){
                jsonObject.put("GStatus","0");
            }else {
                jsonObject.put("GStatus","1");
            }
            callWebservice(jsonObject,"GravienceCellReport",fromdate,todate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to SERVER_ADDRESS followed by the method name through JsonParser; the Helper callback
     * receives the raw reply string. Only the GravienceCellReport reply is handled. It must parse
     * as a JSON array; otherwise the exception is printed and the user sees nothing.
     */
    private void callWebservice(JSONObject jsonObject, final String methodName, String fromdate, String todate) {
        JsonParser jsonParser=new JsonParser(getContext());
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+methodName, methodName, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                if (methodName.equals("GravienceCellReport")){

                    try {
                        JSONArray jsonArray=new JSONArray(response);
                        // A non-empty array is forwarded as the unparsed string in the result
                        // extra, so the report activity does its own parsing.
                        if (jsonArray.length()>0){
                            Intent intent = new Intent(getContext(), GrievenceRptActivity.class);
                            intent.putExtra("result",response);
                            startActivity(intent);

                        }else {
                            M.dError(getContext(), Constants.RECORDS_NOT_FOUND);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Checks the from date first and reports only the first empty field. Returns true only when
     * both fields have text; the text itself is not checked as a date.
     */
    private boolean isValidateFrom() {
        boolean result = true;
        int fromlength = fromedittext.length();
        if (fromlength==0) {
            result = false;
            M.dError(getContext(), "Please select FromDate");
        } else {
            int todatelength = Toedittext.length();
            if (todatelength==0) {
                result = false;
                M.dError(getActivity(), "Please select ToDate");
            }
        }
        return result;
    }
    /**
     * Returns true when the on-date field has any text; otherwise it shows an error and returns
     * false.
     */
    private boolean isValidateOn() {
        boolean result = true;
        int Onlength = onEdittext.length();
        if (Onlength==0) {
            result = false;
            M.dError(getActivity(), "Please select OnDate");
        }
        return result;
    }
    @Override
    public void doBack() {//this is to move back to home page
        // Swaps whatever is in frame_container for a new HomeFragment with a fade. No back-stack
        // entry is added.
        FragmentManager fragmentManager = getFragmentManager();
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();    }
}
