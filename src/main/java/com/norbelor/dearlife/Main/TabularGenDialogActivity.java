/*
 * A fragment inside MainActivity that collects options for the tabular genealogy report and opens
 * TabularGenActivity with the server's answer. Three radio buttons pick the date mode: all dates,
 * a single date, or a from/to range. Each date field opens a DatePickerEdit built for that field.
 * On submit, the chosen mode is validated and a JSON body with the report action, the stored regid
 * and two dates is POSTed. The raw reply is passed to TabularGenActivity as its "result" extra.
 * The fragment also registers with MainActivity as the back listener, so back leads to
 * HomeFragment.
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

import org.json.JSONException;
import org.json.JSONObject;

public class TabularGenDialogActivity extends Fragment implements MainActivity.OnBackPressedListener,CompoundButton.OnCheckedChangeListener,View.OnClickListener
{

    View tabularGen_view;
    EditText onEdittext,fromedittext,Toedittext;
    RadioButton radioButtonAll,radioButtonOn,radioButtonFrom;
    Spinner reporttype_spr;
    /**
     * Holds the id of the radio button most recently checked, and onClick branches on it. It
     * starts as the "all" mode.
     */
    int selectedid;
    /**
     * Holds the most recently shown date picker; all three pickers use the same tag, "datePicker".
     */
    DialogFragment newFragment;
    /**
     * presentDate is today's date in MM/dd/yyyy form, taken once when init runs. It serves as the
     * end date of the "all" mode.
     */
    String presentDate,genType;
    Button submit_btn;
    SessionManager sessionManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        tabularGen_view=inflater.inflate(R.layout.activity_tabular_gen_dialog, container, false);
        sessionManager=new SessionManager(getContext());
        init();
        return tabularGen_view;
    }

    private void init()
    {
        onEdittext=(EditText)tabularGen_view.findViewById(R.id.onEdittext);
        fromedittext=(EditText)tabularGen_view.findViewById(R.id.fromedittext);
        Toedittext=(EditText)tabularGen_view.findViewById(R.id.Toedittext);
        radioButtonAll=(RadioButton)tabularGen_view.findViewById(R.id.allRadioBtn);
        radioButtonOn=(RadioButton)tabularGen_view.findViewById(R.id.onRadioBtn);
        radioButtonFrom=(RadioButton)tabularGen_view.findViewById(R.id.fromRadioBtn);
        submit_btn=(Button)tabularGen_view.findViewById(R.id.submit_btn);
        reporttype_spr=(Spinner)tabularGen_view.findViewById(R.id.reporttype_spr);
        selectedid=R.id.allRadioBtn;

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
         SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
           presentDate= df.format(c.getTime());

        onEdittext.setOnClickListener(this);
        fromedittext.setOnClickListener(this);
        Toedittext.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        radioButtonAll.setOnCheckedChangeListener(this);
        radioButtonOn.setOnCheckedChangeListener(this);
        radioButtonFrom.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Only check events act. The setChecked(false) calls below fire this listener again with
        // isChecked false, which returns at once, so the three buttons stay mutually exclusive
        // without looping.
        if(isChecked) {

            if (buttonView.getId()==R.id.allRadioBtn) {
                selectedid = R.id.allRadioBtn;
               radioButtonOn.setChecked(false);
                radioButtonFrom.setChecked(false);
            }
            if (buttonView.getId()==R.id.onRadioBtn) {
                selectedid = R.id.onRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonFrom.setChecked(false);
            }
            if (buttonView.getId()==R.id.fromRadioBtn) {
                selectedid = R.id.fromRadioBtn;
                radioButtonAll.setChecked(false);
                radioButtonOn.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onEdittext) {
            newFragment = new DatePickerEdit(onEdittext);
            newFragment.show(getFragmentManager(), "datePicker");
        }else if (v.getId() == R.id.fromedittext) {
            newFragment = new DatePickerEdit(fromedittext);
            newFragment.show(getFragmentManager(), "datePicker");
        }else if (v.getId() == R.id.Toedittext) {
            newFragment = new DatePickerEdit(Toedittext);
            newFragment.show(getFragmentManager(), "datePicker");
        }
        else if (v.getId() == R.id.submit_btn) {

            // The modes validate different things: "all" needs only a report type, while the other
            // two also require their date fields.
            if (selectedid==R.id.allRadioBtn)
            {
                if(reporttype_spr.getSelectedItem().toString().equals("Select Report Type"))
                {
                    M.dError(getContext(),"Please Select Report Type");
                }
                else
                {
                    String fromDate,Todate;
                    // The "all" mode requests the whole range, from 01/01/1900 up to presentDate.
                    fromDate="01/01/1900";
                    Todate=presentDate;
                    postTabularGenData("ALL",fromDate,Todate);
                }
            }
            else if(selectedid==R.id.onRadioBtn)
            {
                if(isValidateOn())
                {
                    String Ondate=onEdittext.getText().toString();
                    // A single day is sent as a range whose start and end are the same date.
                    postTabularGenData("on",Ondate,Ondate);
                }
            }
            else
            {
                if(isValidateFrom())
                {
                    String Fromdate=fromedittext.getText().toString();
                    String Todate=Toedittext.getText().toString();
                    postTabularGenData("from",Fromdate,Todate);
                }
            }
        }
    }

    private void postTabularGenData(String genType, String FromDate, String ToDate)
    {
        JSONObject sendData = new JSONObject();
        try
        {
            // Only two spinner texts map to an action: "Sign UP" sends Joining and "Bussiness"
            // sends Business. Any other text leaves action out of the body.
            if (reporttype_spr.getSelectedItem().toString().equals("Sign UP"))
            {
                sendData.put("action", "Joining");
            }
            else if (reporttype_spr.getSelectedItem().toString().equals("Bussiness"))
            {
                sendData.put("action", "Business");
            }
            sendData.put("regid",sessionManager.getRegId());
            sendData.put("fromdate", FromDate);
          sendData.put("todate", ToDate);
            callWebservice(sendData,Constants.TABULAR_GENEALOGY,FromDate,ToDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callWebservice(JSONObject sendData, final String methodName, final String formDate, final String toDate)
    {
        // The request is a POST to SERVER_ADDRESS plus the endpoint name. This fragment stays in
        // place when the report opens, so going back from TabularGenActivity lands on the
        // filled-in form.
        new JsonParser(getContext()).ParseVolleyJsonObject(Constants.SERVER_ADDRESS+methodName, methodName, Request.Method.POST, sendData, new Helper() {
            @Override
            public void backResponse(String response)
            {
                if(methodName.equals(Constants.TABULAR_GENEALOGY))
                {
                     // The reply is passed on unparsed; TabularGenActivity reads its
                     // LeftTabularData and RightTabularData arrays.
                     Intent intent=new Intent(getContext(), TabularGenActivity.class);
                     intent.putExtra("result",response);
                     startActivity(intent);
                }
            }
        });
    }

    private boolean isValidateFrom()
    {
        // Checks run in order and stop at the first failure, each showing its own message: from
        // date, then to date, then report type. A field passes as soon as it is non-empty.
        if(fromedittext.length()==0)
        {
            M.dError(getContext(),"Please select FromDate");
            return false;
        }
        else if(Toedittext.length()==0)
        {
            M.dError(getActivity(),"Please select ToDate");
            return false;
        }
        else if(reporttype_spr.getSelectedItem().toString().equals("Select Report Type"))
        {
            M.dError(getContext(),"Please Select Report Type");
            return false;
        }
        else
        {
            return true;
        }
    }

    private boolean isValidateOn() {
        // Here the report type is checked before the date, the reverse of isValidateFrom, so when
        // both are missing the report type message is shown.
        if(reporttype_spr.getSelectedItem().toString().equals("Select Report Type"))
        {
            M.dError(getContext(),"Please Select Report Type");
            return false;
        }
        else if(onEdittext.length()==0)
        {
            M.dError(getActivity(),"Please select OnDate");
            return  false;
        }
        else
        {
            return true;
        }

    }

    @Override
    public void doBack()
    {
        // Back puts a new HomeFragment into frame_container with fade animations. commit schedules
        // the transaction rather than running it immediately.
        HomeFragment homeFragment=new HomeFragment();
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container,homeFragment);
        fragmentTransaction.commit();
    }
}
