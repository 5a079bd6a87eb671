/*
 * Shows the signed-in distributor's profile for editing, filled from a JSON string passed in as
 * the "result" argument, and sends changes to the server only after an OTP step. onCreateView
 * reads that argument, and init binds the views, fills the text fields and builds the marital,
 * state and relation spinners from the JSON. The send and resend buttons post an OTP request; a
 * success reply stores the returned OTP in otp_str, reveals the update and resend buttons and
 * hides send. The update button runs isValidate, which compares the typed OTP with otp_str, then
 * posts the edited present address and nominee fields together with the birth, sex and permanent
 * address values kept unchanged from the JSON.
 */
package com.norbelor.dearlife.Main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.Model.DatePickerEdit;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with MainActivity as its back-press handler and handles all three buttons through the
 * single onClick below.
 */
public class EditProfile extends Fragment implements MainActivity.OnBackPressedListener, View.OnClickListener {

    /**
     * Raw profile JSON text; onCreateView reloads it from the arguments bundle, so it also
     * survives recreation through the no-argument constructor.
     */
    String result;
    View editprofile_view;

    TextView distid_txt, distname_txt;
    EditText fathername_edit, email_edit, educationalqlf_edit, address_edt, city_edt, distct_edt, pincode_edit, nomiee_edit;

    EditText dob_edit;
    ImageButton dob_img;
    Button sendotp_btn, resendotp_btn, update_btn;
    EditText enterotp_edit;

    Spinner martialsts_spr, state_spr, relation_spr;
    ArrayList<String> martialList, stateList, relationList;
    /**
     * Maps each state name from the States array to its StateID; the update request turns the
     * selected spinner name back into an ID through this map.
     */
    HashMap<String, String> stateMap;

    SessionManager sessionManager;

    /**
     * Loaded from the profile JSON in init, then overwritten from the widgets when update passes
     * validation.
     */
    String fathername_edit_str, educationalqlf_edit_str, address_edt_str, city_edt_str, districtname_str, pincode_str, nomiee_edit_str, email_edit_str,
            martialsts_spr_str, state_spr_str, dob_edit_str, relation_spr_str;

    /**
     * Mobile, Dob and Sex are kept from the JSON and sent back unchanged; otp_str is set only by a
     * successful OTP reply and stays null until then.
     */
    String stateid_str, mobile_str, otp_str, dobname_str, sex_str;

    /**
     * Permanent address from the JSON; this screen has no widgets for it, so it is passed through
     * untouched in the update request.
     */
    String pAdd, pcity, pdist, pstate, ppin;

    DialogFragment newFragment;

    DatePikerForRegstration datePickerListener;

    /**
     * Lets the framework recreate the fragment; all state then comes from the arguments bundle.
     */
    public EditProfile() {
    }

    /**
     * Stores the JSON in the arguments bundle as well as the field, because onCreateView reads it
     * back from the bundle.
     */
    @SuppressLint("ValidFragment")
    public EditProfile(String result) {
        this.result = result;
        Bundle args = new Bundle();
        args.putString("result", result);
        setArguments(args);
    }

    /**
     * Registering here lets MainActivity route the back key to doBack while this fragment is
     * shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);

    }//onViewCreated

    @Override
    public void doBack() {
        // Back always replaces frame_container with a fresh HomeFragment using a fade; this
        // transaction is not added to the back stack.
        HomeFragment fragment = new HomeFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment must first have been built with the
        // one-argument constructor.
        result = getArguments().getString("result");
        editprofile_view = inflater.inflate(R.layout.editprofile, container, false);
        sessionManager = new SessionManager(getContext());
        // init needs editprofile_view assigned first, because every view lookup goes through it.
        init();
        return editprofile_view;
    }

    private void init() {
        distid_txt = (TextView) editprofile_view.findViewById(R.id.distid_txt);
        distname_txt = (TextView) editprofile_view.findViewById(R.id.distname_txt);
        fathername_edit = (EditText) editprofile_view.findViewById(R.id.fathername_edit);
        educationalqlf_edit = (EditText) editprofile_view.findViewById(R.id.educationalqlf_edit);
        address_edt = (EditText) editprofile_view.findViewById(R.id.address_edt);
        city_edt = (EditText) editprofile_view.findViewById(R.id.city_edt);
        pincode_edit = (EditText) editprofile_view.findViewById(R.id.pincode_edit);
        nomiee_edit = (EditText) editprofile_view.findViewById(R.id.nomiee_edit);
        martialsts_spr = (Spinner) editprofile_view.findViewById(R.id.martialsts_spr);
        state_spr = (Spinner) editprofile_view.findViewById(R.id.state_spr);
        relation_spr = (Spinner) editprofile_view.findViewById(R.id.relation_spr);
        email_edit = (EditText) editprofile_view.findViewById(R.id.email_edit);
        distct_edt = (EditText) editprofile_view.findViewById(R.id.distct_edt);
        dob_edit = (EditText) editprofile_view.findViewById(R.id.dob_edit);
        dob_img = (ImageButton) editprofile_view.findViewById(R.id.dob_img);
        enterotp_edit = (EditText) editprofile_view.findViewById(R.id.enterotp_edit);
        sendotp_btn = (Button) editprofile_view.findViewById(R.id.sendotp_btn);
        update_btn = (Button) editprofile_view.findViewById(R.id.update_btn);
        resendotp_btn = (Button) editprofile_view.findViewById(R.id.resendotp_btn);
        sendotp_btn.setOnClickListener(this);
        resendotp_btn.setOnClickListener(this);
        update_btn.setOnClickListener(this);

        // AllCaps upper-cases typed text; setFilters replaces any filters set in the layout, such
        // as a maximum length. Email and the date field are left unfiltered.
        fathername_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        educationalqlf_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        address_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        city_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        distct_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        pincode_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        nomiee_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        // A missing key throws JSONException and aborts the rest of init, so later fields, the
        // spinner adapters and the date button listener are then left unset.
        try {
            JSONObject jsonObject = new JSONObject(result);
            distid_txt.setText(" : " + jsonObject.getString("Idno"));
            distname_txt.setText(" : " + jsonObject.getString("FName"));

            fathername_edit_str = jsonObject.getString("MaidenName");
            educationalqlf_edit_str = jsonObject.getString("Qualification");
            address_edt_str = jsonObject.getString("Add1");
            city_edt_str = jsonObject.getString("City");
            pincode_str = jsonObject.getString("Pin");
            email_edit_str = jsonObject.getString("EMail");
            nomiee_edit_str = jsonObject.getString("Nominee");
            martialsts_spr_str = jsonObject.getString("MaritalStatus");
            state_spr_str = jsonObject.getString("StateName");
            relation_spr_str = jsonObject.getString("Relation");
            stateid_str = jsonObject.getString("State");
            districtname_str = jsonObject.getString("DistrictName");
            dob_edit_str = jsonObject.getString("NomineeDOB");
            mobile_str = jsonObject.getString("Mobile");
            dobname_str = jsonObject.getString("Dob");
            sex_str = jsonObject.getString("Sex");


            //Permanent Address
            pAdd = jsonObject.getString("PermanentAdd1");
            pcity = jsonObject.getString("PermanentCity");
            pdist = jsonObject.getString("PermanentDistrictName");
            pstate = jsonObject.getString("PermanentState");
            ppin = jsonObject.getString("PermanentPin");


            fathername_edit.setText(fathername_edit_str);
            educationalqlf_edit.setText(educationalqlf_edit_str);
            email_edit.setText(email_edit_str);
            address_edt.setText(address_edt_str);
            city_edt.setText(city_edt_str);
            distct_edt.setText(districtname_str);
            pincode_edit.setText(pincode_str);
            nomiee_edit.setText(nomiee_edit_str);


            //******************Marital Status********************//
            martialList = new ArrayList<String>();
            stateList = new ArrayList<String>();
            stateMap = new HashMap<String, String>();

            // The saved status goes first because a spinner shows position 0 by default; any other
            // value, including empty, gets a placeholder that isValidate rejects.
            if (martialsts_spr_str.equals("MARRIED")) {
                martialList.add("MARRIED");
                martialList.add("SINGLE");
            } else if (martialsts_spr_str.equals("SINGLE")) {
                martialList.add("SINGLE");
                martialList.add("MARRIED");
            } else {
                martialList.add("Select Marital Status");
                martialList.add("SINGLE");
                martialList.add("MARRIED");
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, martialList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            martialsts_spr.setAdapter(adapter);
            //*************End Marital Status******************//


            //*******************State List***********************//
            stateList.add(jsonObject.getString("StateName"));

            // The profile's own StateName is added before the States array so it appears first; it
            // gets an entry in stateMap only if the array also contains it.
            JSONArray jsonArray = jsonObject.getJSONArray("States");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject state = jsonArray.getJSONObject(i);
                stateList.add(state.getString("StateName"));
                stateMap.put(state.getString("StateName"), state.getString("StateID"));
            }

            //Removing Duplicate Values
            for (int i = 0; i < stateList.size(); i++) {
                // Keeps the first occurrence of each name and removes later ones; j steps back
                // after a remove because the next element shifts into index j. For example [B, A,
                // B, C] becomes [B, A, C], with the saved state still at position 0.
                for (int j = i + 1; j < stateList.size(); j++) {
                    if (stateList.get(i).equals(stateList.get(j))) {
                        stateList.remove(j);
                        j--;
                    }
                }
            }

            final ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, stateList);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            state_spr.setAdapter(stateAdapter);

            //*******************End State List********************//


            //*********************Relation List********************//

            relationList = new ArrayList<String>();

            // An empty saved relation yields the placeholder that isValidate rejects; otherwise
            // the saved value is put first so it is preselected.
            if (relation_spr_str.equals("")) {
                relationList.add("Select Relation");
            } else {
                relationList.add(relation_spr_str);
            }
            relationList.add("MOTHER");
            relationList.add("FATHER");
            relationList.add("WIFE");
            relationList.add("BROTHER");
            relationList.add("SISTER");
            relationList.add("SON");
            relationList.add("DAUGHTER");
            relationList.add("SON IN LAW");
            relationList.add("DAUGHTER IN LAW");
            relationList.add("BROTHER IN LAW");
            relationList.add("SISTER IN LAW");
            relationList.add("HUSBAND");
            relationList.add("PROPRETOR");
            relationList.add("PARTNER");
            relationList.add("DIRECTOR");


            //Removing Duplicate Value
            for (int i = 0; i < relationList.size(); i++) {
                // Same first-wins duplicate removal as for states, so a saved relation such as SON
                // is listed only once, at the top.
                for (int j = i + 1; j < relationList.size(); j++) {
                    if (relationList.get(i).equals(relationList.get(j))) {
                        relationList.remove(j);
                        j--;
                    }
                }
            }

            final ArrayAdapter<String> relationAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, relationList);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            relation_spr.setAdapter(relationAdapter);
            //******************End Relation List******************//


            //Nominee DOB
            dob_edit.setText(dob_edit_str);
            // The picker writes the chosen date into dob_edit; newFragment keeps a reference to
            // the last dialog shown.
            dob_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newFragment = new DatePickerEdit(dob_edit);
                    newFragment.show(getFragmentManager(), "datePicker");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //Date
    static final int DATE_DIALOG_ID_DOB = 1;


    /**
     * For DATE_DIALOG_ID_DOB, builds a picker that opens 18 years back from today, at today's
     * month and two days earlier in the month; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        final Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR) - 18;
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case DATE_DIALOG_ID_DOB:
                datePickerListener = new DatePikerForRegstration(dob_edit);
                return new DatePickerDialog(getContext(), datePickerListener, mYear, mMonth, mDay - 2);
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        // Send and resend build the same request from the session IDs, the stored mobile number
        // and the displayed name. The name keeps the " : " prefix that init put in front of it.
        if (v.getId() == R.id.sendotp_btn) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Regid", sessionManager.getRegId());
                jsonObject.put("Idno", sessionManager.getUserName());
                jsonObject.put("Name", distname_txt.getText().toString());
                jsonObject.put("MobileNo", mobile_str);
                jsonObject.put("SessionID", "");
                jsonObject.put("Message", "");
                jsonObject.put("SMSType", "OTP");
                jsonObject.put("Action", "Distributor");
                callWebService(jsonObject, Constants.SEND_OTP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.sendotp_btn) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Regid", sessionManager.getRegId());
                jsonObject.put("Idno", sessionManager.getUserName());
                jsonObject.put("Name", distname_txt.getText().toString());
                jsonObject.put("MobileNo", mobile_str);
                jsonObject.put("SessionID", "");
                jsonObject.put("Message", "");
                jsonObject.put("SMSType", "OTP");
                jsonObject.put("Action", "Distributor");
                callWebService(jsonObject, Constants.SEND_OTP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Resend repeats the send request; a successful reply replaces otp_str, so only the newest
        // code passes isValidate.
        if (v.getId() == R.id.resendotp_btn) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Regid", sessionManager.getRegId());
                jsonObject.put("Idno", sessionManager.getUserName());
                jsonObject.put("Name", distname_txt.getText().toString());
                jsonObject.put("MobileNo", mobile_str);
                jsonObject.put("SessionID", "");
                jsonObject.put("Message", "");
                jsonObject.put("SMSType", "OTP");
                jsonObject.put("Action", "Distributor");
                callWebService(jsonObject, Constants.SEND_OTP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.update_btn) {
            // Widgets are read only after validation passes, so a failed attempt leaves the fields
            // with their earlier values.
            if (isValidate()) {
                martialsts_spr_str = martialsts_spr.getSelectedItem().toString();
                state_spr_str = state_spr.getSelectedItem().toString();
                dob_edit_str = dob_edit.getText().toString();
                fathername_edit_str = fathername_edit.getText().toString();
                educationalqlf_edit_str = educationalqlf_edit.getText().toString();
                email_edit_str = email_edit.getText().toString();
                address_edt_str = address_edt.getText().toString();
                city_edt_str = city_edt.getText().toString();
                districtname_str = distct_edt.getText().toString();
                pincode_str = pincode_edit.getText().toString();
                nomiee_edit_str = nomiee_edit.getText().toString();
                relation_spr_str = relation_spr.getSelectedItem().toString();

                // Null when the selected name came only from the profile's StateName and not from
                // the States array; JSONObject.put with a null value removes the key, so State is
                // then left out of the request.
                String stateId = stateMap.get(state_spr_str);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("regid", sessionManager.getRegId());
                    // Birth date and sex go back as loaded; the editable date field feeds only
                    // NomDOB below.
                    jsonObject.put("Dob", dobname_str);
                    jsonObject.put("Sex", sex_str);
                    jsonObject.put("MaritalStatus", martialsts_spr_str);
                    jsonObject.put("MaidenName", fathername_edit_str);
                    jsonObject.put("Qualification", educationalqlf_edit_str);
                    jsonObject.put("mobile", mobile_str);
                    jsonObject.put("TelNo", "");
                    jsonObject.put("Email", email_edit_str);

                    //Permanent Address
                    jsonObject.put("PermanentAdd1", pAdd);
                    jsonObject.put("PermanentCity", pcity);
                    jsonObject.put("PermanentState", pstate);
                    jsonObject.put("PermanentDistrict", pdist);
                    jsonObject.put("PermanentPinCode", ppin);

                    //Present Address
                    jsonObject.put("Add1", address_edt_str);
                    jsonObject.put("City", city_edt_str);
                    jsonObject.put("State", stateId);
                    jsonObject.put("District", districtname_str);
                    jsonObject.put("PinCode", pincode_str);


                    //Nominee Details
                    jsonObject.put("Nominee", nomiee_edit_str);
                    jsonObject.put("NomineeRelation", relation_spr_str);
                    jsonObject.put("NomDOB", dob_edit_str);

                    callWebService(jsonObject, Constants.EDIT_PROFILE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Posts to SERVER_ADDRESS plus postMethod and uses the same postMethod to choose how to read
     * the reply. Both reply kinds need Msg and Message keys; otherwise the JSONException is only
     * printed and nothing is shown.
     */
    private void callWebService(JSONObject jsonObject, final String postMethod) {
        JsonParser jsonParser = new JsonParser(getContext());
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                if (postMethod.equals(Constants.SEND_OTP)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            // The OTP arrives in the reply and is kept here for the comparison in
                            // isValidate.
                            otp_str = jsonObject.getString("OTP");
                            // From here on, update and resend are visible and send is gone, so the
                            // later buttons appear only after an OTP has been received.
                            update_btn.setVisibility(View.VISIBLE);
                            resendotp_btn.setVisibility(View.VISIBLE);
                            sendotp_btn.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "OTP Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            M.dError(getContext(), message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.EDIT_PROFILE)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            successResult(msg, message);
                        } else {
                            M.dError(getActivity(), message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }//callWebService

    /**
     * Shows a success dialog that can't be cancelled; confirming clears the OTP field, so another
     * update needs an OTP typed in again.
     */
    private void successResult(String msg, String message) {
        SweetAlertDialog sdialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
        sdialog.setTitleText(msg);
        sdialog.setCancelable(false);
        sdialog.setContentText(message + "\n");
        sdialog.show();
        sdialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                enterotp_edit.setText("");//enterotp
            }
        });
    }


    /**
     * Runs the checks in a fixed order and reports only the first failure through M.dError;
     * returns true only when every check passes. Placeholder texts are compared literally, so the
     * state check fails only if "Select State" is actually selected.
     */
    private boolean isValidate() {
        if (address_edt.getText().toString().trim().equals("")) {
            M.dError(getActivity(), "Please Enter Address");
        } else if (city_edt.getText().toString().trim().equals("")) {
            M.dError(getActivity(), "Please Enter City");
        } else if (distct_edt.getText().toString().trim().equals("")) {
            M.dError(getActivity(), "Please Enter District");
        } else if (state_spr.getSelectedItem().toString().trim().equals("Select State")) {
            M.dError(getActivity(), "Please Select State");
        } else if (pincode_edit.getText().toString().trim().equals("")) {
            M.dError(getActivity(), "Please Enter Pincode");
        } else if (martialsts_spr.getSelectedItem().toString().equals("Select Marital Status")) {
            M.dError(getActivity(), "Please Select Marital Status");
        } else if (relation_spr.getSelectedItem().toString().equals("Select Relation")) {
            M.dError(getActivity(), "Please Select Relation");
        } else if (enterotp_edit.getText().toString().trim().equals("")) {
            M.dError(getActivity(), "Please Enter OTP");
        } else if (!enterotp_edit.getText().toString().equals(otp_str)) {
            M.dError(getActivity(), "Please enter the correct OTP Number");
        } else if (!dobdateValidate(dob_edit.getText().toString())) {
            M.dError(getContext(), "Date Of Birth must be greater than or equal to 18 years from current date.");
        } else {
            return true;
        }

        return false;
    }


    /**
     * Parses MM/dd/yyyy and returns true only if the date is strictly before now minus 18 years
     * and 2 days; an unparseable string returns false. If today is the 15th, the cutoff is the
     * 13th of this month 18 years back, at the current time of day, so the 12th passes and the
     * 14th fails. SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
     * rolls over instead of failing.
     */
    public static boolean dobdateValidate(String inputDate) {
        String myFormatString = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormatString);
        Date date = null;
        try {
            date = sdf.parse(inputDate);

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, -18);
            cal.add(Calendar.DAY_OF_MONTH, -2);
            Date today = new Date(System.currentTimeMillis());
            return date.before(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


}
