/*
 * Collects a new member's signup details under the sponsor stored in the session, then hands every
 * field to SignUpFormpreivew as intent extras. The state list comes as a JSON array in the
 * launching intent's "result" extra and feeds two state spinners, each with its own name-to-id
 * map. A 10-digit mobile number is checked against the server as soon as it is typed. The terms
 * dialog, which needs a mobile number, loads the terms text from the server, requests an OTP and
 * compares the typed code with the one the server returned. Only a matching code sets otpSuccess,
 * which isValidate checks last; changing the mobile number clears it again.
 */
package com.norbelor.dearlife.Main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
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
 * Implements View.OnClickListener so that both next_btn_reg and reset_btn go through the shared
 * onClick, which tells them apart by view id. Every other view gets its own anonymous listener in
 * init or popupNotification.
 */
public class SignupFormActivity extends AppCompatActivity implements View.OnClickListener {
    Button sendotp_btn,reset_btn;
    /**
     * The *_title labels get their text once in onCreate. txt1 and termsandcondin belong to the
     * terms dialog and are bound again each time popupNotification inflates a new dialog view.
     */
    TextView txt1, termsandcondin,termsandcond,nominee_dob,nominee_relation,nominee_title,appname_title,fname_title,gender_title,dob_title,mobile_title,qlifi_title,maritialsts_title,cadd_title,ccity_title,cdist_title,cstate_title,cpin_title,cemail_title,
    pstate_title,pdist_title ,pcity_title,padd_title,ppincode_title;
    CheckBox signup_checkboxterms,checkbox_smaeasadd;
    /**
     * Fields with a p prefix hold the permanent address and the unprefixed ones the communication
     * address, as the validation messages show. enterotp_edit comes from the terms dialog, not
     * from the activity layout.
     */
    EditText mobile_edit,spouse_edit,enterotp_edit,applicantname_edit,fathersname_edit,dob_edit,paddress_edt,pcity_edt,pdistct_edt,ppincode_edit,address_edt,city_edt,distct_edt,pincode_edit,nomiee_edit,nomieedob_edit,email_edit;
    /**
     * otp_str holds the code from the last successful SendOTP_NewSignup reply and is null until
     * then. The mobile watcher sets it back to null on every edit, so an OTP requested for an
     * earlier number can't be accepted.
     */
    String otp_str,add_str,dist_str,city_str,state_str,pincode_str;
    LinearLayout otp_ll;
    Spinner title_spr, gender_spr, martialsts_spr, pstate_spr,state_spr,relation_spr;
    /**
     * Holds the last date picker fragment opened from the nominee date field. A new fragment is
     * created on every tap.
     */
    DialogFragment newFragment;
    /**
     * Replaced each time onCreateDialog builds a dialog, so it refers to the listener of the
     * dialog built most recently.
     */
    DatePikerForRegstration datePickerListener;
    Button next_btn_reg;
    TextView reg_spsr_id_txt, nameofspsr_name_txt;
    SessionManager sessionManager;

    /**
     * Becomes true only when OK is pressed in the terms dialog with a matching OTP. It returns to
     * false on a mobile edit, on an empty or wrong code, or on Close, and isValidate rejects the
     * form while it is false.
     */
    boolean otpSuccess = false;
    /**
     * Exactly ten digits, the first of them 6, 7, 8 or 9. For example "9876543210" matches, while
     * "5876543210" fails on its first digit.
     */
    String MobilePattern = "^[6789]\\d{9}$";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]+";
    /**
     * Appended to the labels of required fields. Html.fromHtml turns the font tag into a red
     * asterisk.
     */
    String requiredMark = "<font color='#EE0000'>*</font>";
    /**
     * Each list backs a spinner, and its first entry is a placeholder such as "Select State" that
     * isValidate treats as nothing chosen.
     */
    ArrayList<String> martialList,stateList,pstateList,relationList,genderList;
    /**
     * Label texts. Email and spouse's name get no red mark, which fits isValidate: it lets an
     * empty email pass and never checks the spouse field.
     */
    String cemail_title_str = "Email",
            cpin_title_str = "PIN Code",
            cstate_title_str = "State",
            cdist_title_str = "District",
            ccity_title_str = "City",
            cadd_title_str = "Address",
            maritialsts_title_str = "Marital Status",
            qlifi_title_str = "Spouse's Name",
            mobile_title_str = "Mobile",
            gender_title_str = "Gender",
            dob_title_str = "Date of Birth",
            nominee_title_str = "Nominee",
            nominee_dob_str = "Date of Birth",
            nominee_relation_str = "Relation",
            fname_title_str = "Father's / Husband's Name",
            appname_title_str = "Applicant Name";
    /**
     * Map each state name to its StateId from the JSON. Placeholder entries are never put in, so
     * looking one up gives null.
     */
    HashMap<String, String> stateMap, pstateMap;
    /**
     * Raw JSON array text from the launching intent. It is parsed again every time stateList is
     * rebuilt instead of being kept as parsed objects.
     */
    String states_result;
    String selectedPstate_str, selectedpstatemap_str;

    /**
     * Sets up a toolbar with an up arrow, which onSupportNavigateUp handles, binds the labels and
     * gives them their text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_form);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(this);


        cemail_title = findViewById(R.id.cemail_title);
        cpin_title = findViewById(R.id.cpin_title);
        cstate_title = findViewById(R.id.cstate_title);
        cdist_title = findViewById(R.id.cdist_title);
        ccity_title = findViewById(R.id.ccity_title);
        cadd_title = findViewById(R.id.cadd_title);
        ppincode_title = findViewById(R.id.ppincode_title);
        pstate_title = findViewById(R.id.pstate_title);
        pdist_title = findViewById(R.id.pdist_title);
        pcity_title = findViewById(R.id.pcity_title);
        padd_title = findViewById(R.id.padd_title);
        maritialsts_title = findViewById(R.id.maritialsts_title);
        qlifi_title = findViewById(R.id.qlifi_title);
        mobile_title = findViewById(R.id.mobile_title);
        gender_title = findViewById(R.id.gender_title);
        dob_title = findViewById(R.id.dob_title);
        fname_title = findViewById(R.id.fname_title);
        appname_title = findViewById(R.id.appname_title);
        nominee_title = findViewById(R.id.cnominee_title);
        nominee_dob = findViewById(R.id.cnominee_dob);
        nominee_relation = findViewById(R.id.cnominee_relation);
        reset_btn = findViewById(R.id.btn_reset_reg);

        appname_title.setText(Html.fromHtml(appname_title + " " + requiredMark));
        mobile_title.setText(Html.fromHtml(mobile_title_str + " " + requiredMark));
        dob_title.setText(Html.fromHtml(dob_title_str + " " + requiredMark));
        maritialsts_title.setText(Html.fromHtml(maritialsts_title_str + " " + requiredMark));
        cemail_title.setText(Html.fromHtml(cemail_title_str));
        cpin_title.setText(Html.fromHtml(cpin_title_str + " " + requiredMark));
        ppincode_title.setText(Html.fromHtml(cpin_title_str + " " + requiredMark));
        cstate_title.setText(Html.fromHtml(cstate_title_str + " " + requiredMark));
        pstate_title.setText(Html.fromHtml(cstate_title_str + " " + requiredMark));
        pdist_title.setText(Html.fromHtml(cdist_title_str + " " + requiredMark));
        cdist_title.setText(Html.fromHtml(cdist_title_str + " " + requiredMark));
        ccity_title.setText(Html.fromHtml(ccity_title_str + " " + requiredMark));
        pcity_title.setText(Html.fromHtml(ccity_title_str + " " + requiredMark));
        cadd_title.setText(Html.fromHtml(cadd_title_str + " " + requiredMark));
        padd_title.setText(Html.fromHtml(cadd_title_str + " " + requiredMark));
        qlifi_title.setText(Html.fromHtml(qlifi_title_str + " " ));
        gender_title.setText(Html.fromHtml(gender_title_str + " " + requiredMark));
        fname_title.setText(Html.fromHtml(fname_title_str + " " + requiredMark));
        appname_title.setText(Html.fromHtml(appname_title_str + " " + requiredMark));
        nominee_title.setText(Html.fromHtml(nominee_title_str + " " + requiredMark));
        nominee_relation.setText(Html.fromHtml(nominee_relation_str + " " + requiredMark));
        nominee_dob.setText(Html.fromHtml(nominee_dob_str + " " + requiredMark));
        // The lists and maps must exist before init(), because init fills them and builds the
        // spinner adapters over them.
        martialList = new ArrayList<>();
        stateList = new ArrayList<>();
        pstateList = new ArrayList<>();


        relationList = new ArrayList<>();
        genderList = new ArrayList<>();
        reset_btn.setOnClickListener(this);
        stateMap = new HashMap<>();
        pstateMap = new HashMap<>();

        init();
    }


    /**
     * Binds the form views, adds upper-case filters, builds every spinner and wires the date,
     * mobile and terms listeners. onCreate calls it once, after the collections are created.
     */
    private void init() {
        reg_spsr_id_txt = findViewById(R.id.reg_spsr_id_txt);
        nameofspsr_name_txt = findViewById(R.id.nameofspsr_name_txt);

        title_spr = findViewById(R.id.title_spr);
        gender_spr = findViewById(R.id.gender_spr);
        martialsts_spr = findViewById(R.id.martialsts_spr);
        pstate_spr = findViewById(R.id.pstate_spr);
        state_spr = findViewById(R.id.state_spr);
        relation_spr = findViewById(R.id.relation_spr);
        applicantname_edit = findViewById(R.id.applicantname_edit);
        fathersname_edit = findViewById(R.id.fathersname_edit);
        dob_edit = findViewById(R.id.dob_edit);
        mobile_edit = findViewById(R.id.mobile_edit);
        spouse_edit = findViewById(R.id.education_spouse_edit);
        paddress_edt = findViewById(R.id.paddress_edt);
        pcity_edt = findViewById(R.id.pcity_edt);
        pdistct_edt = findViewById(R.id.pdistct_edt);
        ppincode_edit = findViewById(R.id.ppincode_edit);
        address_edt = findViewById(R.id.address_edt);
        city_edt = findViewById(R.id.city_edt);
        distct_edt = findViewById(R.id.distct_edt);
        pincode_edit = findViewById(R.id.pincode_edit);
        nomiee_edit = findViewById(R.id.nomiee_edit);
        nomieedob_edit = findViewById(R.id.nomieedob_edit);
        dob_img = findViewById(R.id.dob_img);
        nomieedob_img = findViewById(R.id.nomieedob_img);
        checkbox_smaeasadd = findViewById(R.id.checkbox_smaeasadd);
        termsandcond = findViewById(R.id.termsandcond);
        next_btn_reg = findViewById(R.id.next_btn_reg);
        next_btn_reg.setOnClickListener(this);


        // The sponsor id and name come from the session and are shown read-only at the top of the
        // form.
        reg_spsr_id_txt.setText(" : " + sessionManager.getSpsrId());
        nameofspsr_name_txt.setText(" : " + sessionManager.getSpsrName());
        email_edit = findViewById(R.id.email_edit);

        // A JSON array of objects, each with StateName and StateId. Both state spinners are built
        // from it here, and so are the rebuilds in onCheckboxClicked and clearForm.
        states_result = getIntent().getStringExtra("result");

        // setFilters replaces the view's whole filter array, so these fields end up with only the
        // AllCaps filter and text is stored in upper case as it is typed.
        applicantname_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        fathersname_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        spouse_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        paddress_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        pcity_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        pdistct_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        address_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        city_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        distct_edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        pincode_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        nomiee_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // showDialog with an id calls onCreateDialog the first time. Activity then keeps that
        // dialog, so later taps show the same dialog and listener again.
        dob_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID_DOB);
            }
        });
        nomieedob_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID_NOMIEEDOB);

            }
        });




        // The first entry is the placeholder that isValidate looks for; the rest are the values
        // sent on as "Gender".
        genderList.add("Select Gender");
        genderList.add("MALE");
        genderList.add("FEMALE");
        genderList.add("TG");
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderList);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender_spr.setAdapter(genderAdapter);

        martialList.add("Select Marital Status");
        martialList.add("SINGLE");
        martialList.add("MARRIED");
        ArrayAdapter<String> maritalAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, martialList);
        maritalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        martialsts_spr.setAdapter(maritalAdapter);

        // Builds the permanent state spinner. Every object adds its name to pstateList and its
        // name-to-id pair to pstateMap, so the id can be found from the selected text later. A
        // malformed array ends in the catch before the adapter is set.
        try
        {
            JSONArray jsonArray = new JSONArray(states_result);
            pstateList.add("Select State");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                pstateList.add(jsonObject.getString("StateName"));
                pstateMap.put(jsonObject.getString("StateName"),jsonObject.getString("StateId"));

            }



            // to remove duplicate items
            for (int i = 0; i < stateList.size(); i++) {
                // After remove(j), the next element moves into index j. The j-- makes the loop's
                // j++ land on that same index again, so a run such as "A","A","A" shrinks to a
                // single "A" and no copy is skipped.
                for (int j = i+1; j < stateList.size(); j++) {
                    if (stateList.get(i).equals(stateList.get(j))) {
                        stateList.remove(j--);
                    }
                }
            }

            ArrayAdapter<String> pstateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pstateList);
            pstateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pstate_spr.setAdapter(pstateAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A second parse fills the communication list and map, kept apart from the permanent ones
        // so that the same-address checkbox can rebuild this spinner alone.
        try
        {
            JSONArray jsonArray = new JSONArray(states_result);
            stateList.add("Select State");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                stateList.add(jsonObject.getString("StateName"));
                stateMap.put(jsonObject.getString("StateName"),jsonObject.getString("StateId"));

            }

            setStatesSpinner();


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any edit, deleting included, drops a verified OTP, so the terms dialog has to be gone
        // through again for the final number.
        TextWatcher mobilenoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override

            public void afterTextChanged(Editable s) {
                // A changed number needs a new OTP, sent to it and entered again.
                otpSuccess = false;
                otp_str = null;
                // Only a full 10-digit entry is checked here; shorter text is left for isValidate.
                // Clearing a bad number runs this watcher again with length 0, which sends no
                // request.
                if (mobile_edit.length() == 10) {
                    if (!mobile_edit.getText().toString().matches(MobilePattern)) {
                        mobile_edit.setText("");
                        M.dError(SignupFormActivity.this, "Invalid Mobile Number\n");
                    } else {
                        // Asks the server whether this number already exists in the MemberAddress
                        // table. The reply is handled in callWebService under "MobileCheck".
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Id", mobile_edit.getText().toString());
                            jsonObject.put("RequiredColumn", "Mobile");
                            jsonObject.put("IdColumn", "Mobile");
                            jsonObject.put("table", "MemberAddress");
                            callWebService(jsonObject, "MobileCheck");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }


        };
        mobile_edit.addTextChangedListener(mobilenoWatcher);

        // Nominee relations. The first entry is the placeholder that isValidate rejects.
        relationList.add("Select Relation");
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


        // to remove duplicate items
        for (int i = 0; i < relationList.size(); i++) {
            // Same duplicate sweep as for the states. The fixed entries here are all different, so
            // the list keeps its 16 items, placeholder included.
            for (int j = i+1; j < relationList.size(); j++) {
                if (relationList.get(i).equals(relationList.get(j))) {
                    relationList.remove(j--);
                }
            }
        }
        ArrayAdapter<String> relation = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, relationList);
        relation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relation_spr.setAdapter(relation);


        // Tapping the text field opens a DatePickerEdit fragment built for that field, while the
        // image button uses the activity dialog from onCreateDialog. Both routes write into
        // nomieedob_edit.
        nomieedob_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFragment = new DatePickerEdit(nomieedob_edit);
                newFragment.show(getSupportFragmentManager(), "datePicker");

            }
        });
        // Underlined so it reads as a link. The click needs a mobile number first because the OTP
        // requested in the dialog is sent to whatever mobile_edit holds.
        termsandcond.setPaintFlags(termsandcond.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsandcond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobile_edit.getText().toString().trim().equals("")) {
                    M.dError(SignupFormActivity.this, "Please Check the Mobile No.");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Request body for the terms text. callWebService parses the reply and
                        // opens popupNotification with it.
                        jsonObject.put("ActGet", "GetNewsRpt");
                        jsonObject.put("UserType", "TC");
                        jsonObject.put("Nid", "0");

                        callWebService(jsonObject, "Termsconitions");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    /**
     * Same-address checkbox: when checked, it copies the current permanent address into the
     * communication fields; later changes to the permanent fields are not copied. Unchecking
     * empties the communication fields and restores the normal state list. Neither branch changes
     * the permanent fields.
     */
    public void onCheckboxClicked(View view) {

        boolean check = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.checkbox_smaeasadd:
                if (check) {

                    add_str = paddress_edt.getText().toString();
                    city_str = pcity_edt.getText().toString();
                    dist_str = pdistct_edt.getText().toString();
                    pincode_str = ppincode_edit.getText().toString();
                    address_edt.setText(add_str);
                    city_edt.setText(city_str);
                    distct_edt.setText(dist_str);
                    pincode_edit.setText(pincode_str);

                    // The selected permanent state goes in first, then every state from the JSON.
                    // The new adapter therefore starts on the permanent state, and that name
                    // appears a second time lower in the list. If the permanent spinner is still
                    // on its placeholder, "Select State" ends up first and isValidate still
                    // rejects it.
                    stateList.clear();
                    selectedPstate_str = pstate_spr.getSelectedItem().toString();
                    selectedpstatemap_str = pstateMap.get(selectedPstate_str);
                    stateList.add(selectedPstate_str);
                    try
                    {
                        JSONArray jsonArray = new JSONArray(states_result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            stateList.add(jsonObject.getString("StateName"));
                            stateMap.put(jsonObject.getString("StateName"),jsonObject.getString("StateId"));

                        }

                        setStatesSpinner();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                } else {
                    address_edt.setText("");
                    city_edt.setText("");
                    distct_edt.setText("");
                    pincode_edit.setText("");
                    stateList.clear();
                    try
                    {
                        stateList.add("Select State");
                        JSONArray jsonArray = new JSONArray(states_result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            stateList.add(jsonObject.getString("StateName"));
                            stateMap.put(jsonObject.getString("StateName"),jsonObject.getString("StateId"));

                        }

                        setStatesSpinner();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

        }



    }
    /**
     * Builds a new adapter over the current stateList each time. A newly set adapter starts on
     * position 0, which is what makes the copied permanent state show as selected.
     */
    private void setStatesSpinner() {
        ArrayAdapter<String> data = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stateList);
        data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_spr.setAdapter(data);
    }

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID_DOB = 1;
    static final int DATE_DIALOG_ID_NOMIEEDOB = 2;

    /**
     * Both dialogs open on the same day, 18 years back and 2 days earlier, the cutoff
     * dobdateValidate uses. For example, if today is the 10th of a month, the picker opens on the
     * 8th of that month, 18 years earlier.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR)-18;
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID_DOB:
                datePickerListener = new DatePikerForRegstration(dob_edit);
                return new DatePickerDialog(this,datePickerListener, year, month, day-2);

            case DATE_DIALOG_ID_NOMIEEDOB:
                datePickerListener = new DatePikerForRegstration(nomieedob_edit);
                return new DatePickerDialog(this,datePickerListener, year, month, day-2);

        }
        // Ids other than the two date dialogs get no dialog.
        return null;
    }

    /**
     * Image buttons next to the applicant and nominee date fields, wired in init.
     */
    ImageButton dob_img,nomieedob_img;

    /**
     * The toolbar up arrow acts like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts jsonObject to Constants.SERVER_ADDRESS followed by postMethod, and the callback
     * chooses how to read the reply by comparing the same postMethod string. Three methods are
     * handled: MobileCheck, Termsconitions and SendOTP_NewSignup.
     */
    private void callWebService(JSONObject jsonObject, String postMethod) {
        JsonParser jsonParser = new JsonParser(SignupFormActivity.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod,  Request.Method.POST, jsonObject, new Helper() {

            @Override
            public void backResponse(String response) {

                // Only a reply other than success does anything. Clearing the number makes the
                // user type it again, and that clearing runs the watcher, which resets the OTP
                // state.
                if (postMethod.equals("MobileCheck")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (!msg.equals(Constants.SUCCESS)) {
                            mobile_edit.setText("");
                            M.dError(SignupFormActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals("Termsconitions")) {
                    try {

                        // The reply is an array, and only the first element's Description is used.
                        // It is HTML and is shown through Html.fromHtml in the dialog.
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String description = jsonObject.getString("Description");
                        popupNotification(description);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals("SendOTP_NewSignup")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        // On success the server's OTP is kept in otp_str so that the dialog's OK
                        // button can compare it with the typed code. sendotp_btn is the button of
                        // the most recently inflated dialog.
                        if (msg.equals(Constants.SUCCESS)) {

                            sendotp_btn.setText("Resend OTP");
                            otp_str = jsonObject.getString("OTP");
                            Toast.makeText(SignupFormActivity.this, "OTP Sent to registered mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            M.dError(SignupFormActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Builds the terms dialog from a layout inflated again on every call and binds its views into
     * the activity fields. The callbacks and onCheckboxClickedsignup therefore always act on the
     * newest dialog.
     */
    private void popupNotification(String description) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupFormActivity.this);
        LayoutInflater inflater = LayoutInflater.from(SignupFormActivity.this);
        View customView = inflater.inflate(R.layout.activity_termsandconditions, null);
        alertDialog.setView(customView);
        // The dialog can't be dismissed by tapping outside it or pressing back, so it closes only
        // through Close or a successful OK.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", null);
        alertDialog.setNegativeButton("Close", null);
        txt1 = customView.findViewById(R.id.txt1);
        termsandcondin = customView.findViewById(R.id.termsandcondin);
        signup_checkboxterms = customView.findViewById(R.id.signup_checkboxterms);
        enterotp_edit = customView.findViewById(R.id.enterotp_edit);
        sendotp_btn = customView.findViewById(R.id.sendotp_btn);
        otp_ll = customView.findViewById(R.id.otp_ll);
        txt1.setText(Html.fromHtml(description));

        // Tapping this text shows the OTP row without ticking the checkbox; the OK button still
        // requires the checkbox.
        termsandcondin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp_ll.setVisibility(View.VISIBLE);
            }
        });
        // Each press sends a new request for the number currently in mobile_edit, with the sponsor
        // number as regid. A successful reply replaces otp_str, so only the code from the latest
        // successful request is accepted.
        sendotp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "NewSignup");
                    jsonObject.put("regid", sessionManager.getSpsrNo());
                    jsonObject.put("idno", "");
                    jsonObject.put("name", "");
                    jsonObject.put("mobile", mobile_edit.getText().toString());
                    jsonObject.put("amount", "");
                    jsonObject.put("teamIdNo", "");
                    jsonObject.put("sessid", "Mobile App Signup");
                    jsonObject.put("Message", "");
                    jsonObject.put("SMSLogAction", "Distributor");
                    callWebService(jsonObject, "SendOTP_NewSignup");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // AlertDialog closes itself whenever a button set through the builder is clicked.
        // Replacing the listeners on the actual buttons once the dialog is shown keeps it open
        // after a failed check.
        final AlertDialog mAlertDialog = alertDialog.create();
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button buttonPositive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks run in order: agreement ticked, code not blank, code equal to
                        // otp_str. If no OTP has arrived, otp_str is null, equals returns false
                        // and the "valid OTP" message is shown.
                        if (signup_checkboxterms.isChecked()) {
                            if (enterotp_edit.getText().toString().trim().equals("")) {
                                otpSuccess = false;
                                Toast.makeText(SignupFormActivity.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                            } else if (!enterotp_edit.getText().toString().equals(otp_str)) {
                                otpSuccess = false;
                                Toast.makeText(SignupFormActivity.this, "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                            } else {
                                // Next and Reset stay hidden in the layout until this point, so a
                                // successful OTP check is what shows them.
                                otpSuccess = true;
                                mAlertDialog.dismiss();
                                next_btn_reg.setVisibility(View.VISIBLE);
                                reset_btn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(SignupFormActivity.this, "Please Agree Term And Conditions", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                Button buttonNegative = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNegative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Closing without a verified code leaves the form unable to pass
                        // isValidate.
                        otpSuccess = false;
                        mAlertDialog.dismiss();
                    }
                });

            }

        });
        mAlertDialog.show();

    }

    /**
     * Shows or hides the OTP row of the current terms dialog according to the checkbox state. It
     * uses otp_ll and enterotp_edit as bound by the latest popupNotification. INVISIBLE keeps the
     * row's space in the layout, so the dialog doesn't change size.
     */
    public void onCheckboxClickedsignup(View view) {
        boolean check = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.signup_checkboxterms:
                if (check) {
                    otp_ll.setVisibility(View.VISIBLE);
                    enterotp_edit.requestFocus();
                } else {
                    otp_ll.setVisibility(View.INVISIBLE);
                }
                break;
        }


    }

    /**
     * On Next, the form is validated and every field is sent to the preview screen; Reset only
     * clears the form. The two checks don't exclude each other, but each button has its own id.
     */
    @Override
    public void onClick(View view) {

        String stateName;
        if (view.getId() == R.id.next_btn_reg) {

            if (isValidate()) {
                // Once isValidate passes, neither spinner is on its placeholder. Every real name
                // was put in its map when the list was built, so both id lookups find a value.
                stateName = state_spr.getSelectedItem().toString();
                String stateid = stateMap.get(stateName);
                selectedPstate_str = pstate_spr.getSelectedItem().toString();
                selectedpstatemap_str = pstateMap.get(selectedPstate_str);
                add_str = paddress_edt.getText().toString();
                city_str = pcity_edt.getText().toString();
                dist_str = pdistct_edt.getText().toString();
                // state_str repeats the permanent state name. Permanent values travel under keys
                // starting with a lower-case p, and communication values under the unprefixed
                // keys.
                state_str = pstate_spr.getSelectedItem().toString();
                pincode_str = ppincode_edit.getText().toString();

                Intent intent = new Intent(SignupFormActivity.this, SignUpFormpreivew.class);
                intent.putExtra("title", title_spr.getSelectedItem().toString());
                intent.putExtra("AppName", applicantname_edit.getText().toString());
                intent.putExtra("FHusbandName", fathersname_edit.getText().toString());
                intent.putExtra("Dob", dob_edit.getText().toString());
                intent.putExtra("Gender", gender_spr.getSelectedItem().toString());
                intent.putExtra("Mobile", mobile_edit.getText().toString());
                // The spouse's name travels under the "EduQlfy" key.
                intent.putExtra("EduQlfy", spouse_edit.getText().toString());
                intent.putExtra("MartialSts", martialsts_spr.getSelectedItem().toString());
                intent.putExtra("PAdd", add_str);
                intent.putExtra("Pcity", city_str);
                intent.putExtra("PDist", dist_str);
                intent.putExtra("pState", state_str);
                intent.putExtra("pPincode", pincode_str);
                intent.putExtra("Add", address_edt.getText().toString());
                intent.putExtra("city", city_edt.getText().toString());
                intent.putExtra("Dist", distct_edt.getText().toString());
                intent.putExtra("State", state_spr.getSelectedItem().toString());
                intent.putExtra("Pincode", pincode_edit.getText().toString());
                intent.putExtra("Nomiee", nomiee_edit.getText().toString());
                intent.putExtra("Nomieerelation", relation_spr.getSelectedItem().toString());
                intent.putExtra("NomieeDOB", nomieedob_edit.getText().toString());
                intent.putExtra("pstateid", selectedpstatemap_str);
                intent.putExtra("cstateid", stateid);
                intent.putExtra("email", email_edit.getText().toString());


                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);

            }

        }
        if (view.getId() == R.id.btn_reset_reg) {
            clearForm();
        }


    }

    /**
     * If the preview screen returns a "result" extra containing "reset", the form is cleared and
     * Next and Reset are hidden again, so the terms and OTP step has to be repeated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String result = data.getStringExtra("result");
            if (result != null && result.contains("reset")) {
                clearForm();
                reset_btn.setVisibility(View.GONE);
                next_btn_reg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets every spinner back to its placeholder and empties every field. Emptying a non-empty
     * mobile field runs the watcher, which clears otpSuccess and otp_str.
     */
    private void clearForm() {
        title_spr.setSelection(0);
        applicantname_edit.getText().clear();
        fathersname_edit.getText().clear();
        dob_edit.getText().clear();
        gender_spr.setSelection(0);
        mobile_edit.getText().clear();
        spouse_edit.getText().clear();
        martialsts_spr.setSelection(0);
        paddress_edt.getText().clear();
        add_str = "";
        pcity_edt.getText().clear();
        city_str = "";
        pdistct_edt.getText().clear();
        dist_str = "";
        state_spr.setSelection(0);
        state_str="";
        pincode_edit.getText().clear();
        ppincode_edit.getText().clear();
        pstate_spr.setSelection(0);
        nomiee_edit.getText().clear();
        relation_spr.setSelection(0);
        nomieedob_edit.getText().clear();
        email_edit.getText().clear();
        address_edt.setText("");
        city_edt.setText("");
        distct_edt.setText("");
        pincode_edit.setText("");
        // stateList is rebuilt because the same-address checkbox may have put the permanent state
        // in first place.
        stateList.clear();
        // setChecked only changes the tick. The form's fields and state list are reset by the code
        // around it, not by onCheckboxClicked.
        if(checkbox_smaeasadd.isChecked())
        {
            checkbox_smaeasadd.setChecked(false);
        }

        try
        {
            stateList.add("Select State");
            JSONArray jsonArray = new JSONArray(states_result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                stateList.add(jsonObject.getString("StateName"));
                stateMap.put(jsonObject.getString("StateName"),jsonObject.getString("StateId"));


            }

            setStatesSpinner();


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Checks the fields in screen order and shows the message for the first failure only, so the
     * order of the branches decides which error the user sees. It returns true only when every
     * check passes, with the OTP flag checked last.
     */
    private boolean isValidate() {
        boolean flag = false;
        if (title_spr.getSelectedItem().toString().equals("Select Title\n")) {
            M.dError(SignupFormActivity.this, "Please Select Title\n");

        } else if (applicantname_edit.getText().toString().trim().equals("")) {
            M.dError(SignupFormActivity.this, "Please Enter Appilicant Name\n");
        } else if (fathersname_edit.getText().toString().trim().equals("")) {
            M.dError(SignupFormActivity.this, "Please Enter Father/Husband Name\n");

        } else if (gender_spr.getSelectedItem().toString().trim().equals("Select Gender")) {
            M.dError(SignupFormActivity.this, "Please Select Gender\n");

        } else if (dob_edit.getText().toString().trim().equals("")) {
            M.dError(SignupFormActivity.this,"Please Enter Date Of Birth\n");
        }else if (!dobdateValidate(dob_edit.getText().toString())){
            M.dError(SignupFormActivity.this,"Date Of Birth must be greater than or equal to 18 years from current date.");

        } else if (mobile_edit.getText().toString().trim().equals("")) {
            mobile_edit.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Mobile\n");
        } else if (!mobile_edit.getText().toString().matches(MobilePattern)) {
            mobile_edit.requestFocus();
            M.dError(SignupFormActivity.this, "Invalid Mobile Number\n");
        } else if (martialsts_spr.getSelectedItem().toString().trim().equals("Select Marital Status")) {
            M.dError(SignupFormActivity.this, "Please Select Marital Status\n");
        } else if (paddress_edt.getText().toString().trim().equals("")) {
            paddress_edt.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Permanent Address\n");

        } else if (pcity_edt.getText().toString().trim().equals("")) {
            pcity_edt.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Permanent City\n");
        } else if (pdistct_edt.getText().toString().trim().equals("")) {
            pdistct_edt.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Permanent District\n");

        } else if (pstate_spr.getSelectedItem().toString().trim().equals("Select State")) {
            M.dError(SignupFormActivity.this, "Please Select Permanent State\n");
        } else if (ppincode_edit.getText().toString().trim().equals("")) {
            ppincode_edit.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Permanent pincode\n");

        } else if (address_edt.getText().toString().trim().equals("")) {
            address_edt.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Communication Address\n");

        } else if (city_edt.getText().toString().trim().equals("")) {
            city_edt.requestFocus();

            M.dError(SignupFormActivity.this, "Please Enter Communication City\n");
        } else if (distct_edt.getText().toString().trim().equals("")) {
            distct_edt.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Communication District\n");

        } else if (state_spr.getSelectedItem().toString().trim().equals("Select State")) {
            M.dError(SignupFormActivity.this, "Please Select Communication State\n");
        } else if (pincode_edit.getText().toString().trim().equals("")) {
            pincode_edit.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Communication Pincode\n");

        } else if (!email_edit.getText().toString().matches(emailPattern) && !email_edit.getText().toString().trim().equals("")) {
            email_edit.requestFocus();
            M.dError(SignupFormActivity.this, "Enter Invalid Email\n");


        } else if (nomiee_edit.getText().toString().trim().equals("")) {
            nomiee_edit.requestFocus();
            M.dError(SignupFormActivity.this, "Please Enter Nominee\n");


        } else if (nomieedob_edit.getText().toString().trim().equals("")) {
            M.dError(SignupFormActivity.this, "Please Select Nominee Date Of Birth\n");
        }else if (!dobdateValidate(nomieedob_edit.getText().toString())){
            M.dError(SignupFormActivity.this,"Date Of Birth must be greater than or equal to 18 years from current date.");

        } else if (relation_spr.getSelectedItem().toString().trim().equals("Select Relation")) {
            M.dError(SignupFormActivity.this, "Please Select Nominee Relation\n");


        } else if (!otpSuccess) {
            M.dError(SignupFormActivity.this, "Please Check Terms and Conditions\n");

        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true when inputDate, read as MM/dd/yyyy, is strictly earlier than now minus 18 years
     * and 2 days. It returns false when the text can't be parsed.
     */
    public static boolean dobdateValidate(String inputDate) {
        boolean flage = true;
        // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
        // failing: a month of 13 becomes January of the next year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = formatter.parse(inputDate);
            Calendar cal = Calendar.getInstance();
            // The cutoff keeps the current time of day, while the parsed date is at midnight. A
            // birth date exactly 18 years and 2 days back therefore normally passes, and one
            // exactly 18 years back fails.
            cal.add(Calendar.YEAR, -18);
            cal.add(Calendar.DATE, -2);
            Date currentDate = new Date(System.currentTimeMillis());
            if (date.before(cal.getTime())) {
                flage = true;
            } else {
                flage = false;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
            flage = false;
        }
        return flage;
    }

    /**
     * On every resume, including the first, the activity closes itself if the static
     * Constants.REG_CLOSE flag is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Constants.REG_CLOSE)
        {
            Constants.REG_CLOSE = true;
            finish();
        }

    }
}
