/*
 * Contact screen fragment offering three actions: opening an email chooser, placing a direct phone
 * call, and submitting a contact form. The submit path checks that the five form fields are
 * non-empty in isValidate, posts them to the ContactUs endpoint, and on success shows a dialog
 * whose OK button clears the form; on failure the server message is shown. It registers itself as
 * MainActivity's back handler and returns to HomeFragment on back.
 */
package com.norbelor.dearlife.Main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends Fragment implements MainActivity.OnBackPressedListener, View.OnClickListener {
    View contactus_view;
    TextView address_txt;
    TextView customersupport_txt;
    TextView emailtext;
    EditText contactName_edit;
    EditText contactemail_edit;
    EditText cityname_edit;
    EditText greviencemobile_edit;
    EditText message_edit;
    Button submit_btn;
    /**
     * Request code passed to startActivityForResult for the email chooser.
     */
    private int reqCode = 1;

    /**
     * Registers as MainActivity's back handler; the cast requires the host to be MainActivity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public void doBack() {
        // Back replaces the frame_container content with a fresh HomeFragment with a fade, rather
        // than popping the back stack.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        HomeFragment homeFragment = new HomeFragment();
        fragmentTransaction.replace(R.id.frame_container, homeFragment);
        fragmentTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contactus_view = inflater.inflate(R.layout.contactus_layout, container, false);
        init();
        return contactus_view;
    }

    /**
     * Runs from onCreateView right after inflation, since every lookup reads contactus_view.
     */
    private void init() {
        address_txt = (TextView) contactus_view.findViewById(R.id.address_txt);
        customersupport_txt = (TextView) contactus_view.findViewById(R.id.customersupport_txt);
        contactName_edit = (EditText) contactus_view.findViewById(R.id.contactName_edit);
        contactemail_edit = (EditText) contactus_view.findViewById(R.id.contactemail_edit);
        cityname_edit = (EditText) contactus_view.findViewById(R.id.cityname_edit);
        greviencemobile_edit = (EditText) contactus_view.findViewById(R.id.greviencemobile_edit);
        message_edit = (EditText) contactus_view.findViewById(R.id.message_edit);
        submit_btn = (Button) contactus_view.findViewById(R.id.submit_btn);
        emailtext = (TextView) contactus_view.findViewById(R.id.emailtext);
        submit_btn.setOnClickListener(this);
        address_txt.setOnClickListener(this);
        customersupport_txt.setOnClickListener(this);
        emailtext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the email and support views start external actions, while the
        // button runs the form flow.
        switch (v.getId()) {
            case R.id.emailtext:
                startEmailIntent();
                break;
            case R.id.customersupport_txt:
                callNumber("0000-0000000");
                break;
            case R.id.submit_btn:
                boolean isDataCorrect = isValidate();
                if (isDataCorrect) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // action "In" and sno "0" are fixed values; the other keys carry the form
                        // text exactly as typed, without trimming.
                        jsonObject.put("action", "In");
                        jsonObject.put("sno", "0");
                        jsonObject.put("name", contactName_edit.getText().toString());
                        jsonObject.put("email", contactemail_edit.getText().toString());
                        jsonObject.put("phone", greviencemobile_edit.getText().toString());
                        jsonObject.put("City", cityname_edit.getText().toString());
                        jsonObject.put("message", message_edit.getText().toString());

                        // The endpoint name doubles as the switch key in the callback, so both
                        // strings must stay identical.
                        callWebService(jsonObject, "ContactUs");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private boolean isValidate() {
        boolean isDataCorrect = false;
        // Fields are checked top to bottom and only the first empty one is reported. Each check
        // compares against the exact empty string with no trim, so a name of "  " counts as filled
        // and moves on to the email check.
        if (contactName_edit.getText().toString().equals("")) {
            M.dError(getContext(),"Please Enter Name\n");
        }
        else if (contactemail_edit.getText().toString().equals("")) {
            M.dError(getContext(),"Please Enter Email\n");
        }
        else if (cityname_edit.getText().toString().equals("")) {
            M.dError(getContext(),"Please Enter City Name\n");
        }
        else if (greviencemobile_edit.getText().toString().equals("")) {
            M.dError(getContext(),"Please Enter Mobile\n");
        }
        else if (message_edit.getText().toString().equals("")) {
            M.dError(getContext(),"Please Enter Message\n");
        }
        else {
            isDataCorrect = true;
        }
        return isDataCorrect;
    }

    private void callWebService(final JSONObject jsonObject, final String postMethod) {
        JsonParser jsonParser = new JsonParser(getContext());
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                // postMethod is captured when the request is made, so only the ContactUs response
                // is handled here.
                switch (postMethod) {
                    case "ContactUs":
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // A missing Msg or Message key throws JSONException, skipping both the
                            // success dialog and the error message.
                            String msg = jsonObject1.getString("Msg");
                            String message = jsonObject1.getString("Message");
                            if (msg.equals(Constants.SUCCESS)) {
                                dConfiremSuccess(getContext(), "", message, "");
                            } else {
                                M.dError(getContext(),message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Displays only the message; the dialog cannot be closed by back or an outside touch, so the
     * form is cleared only when the user taps OK.
     */
    public void dConfiremSuccess(Context ctx, String title, String message, String alertType) {
        SweetAlertDialog pDialog;
        pDialog = new SweetAlertDialog(ctx, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Clearing happens on confirmation, so the submitted values stay visible until the
                // user acknowledges the result.
                contactName_edit.setText("");
                contactemail_edit.setText("");
                cityname_edit.setText("");
                greviencemobile_edit.setText("");
                message_edit.setText("");
            }
        });
        pDialog.show();
    }

    private void callNumber(String s) {
        // ACTION_CALL dials immediately without a confirmation screen and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + s));
        // The call is started only when CALL_PHONE has already been granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
        }else {
            startActivity(intent);
        }

    }
    private void startEmailIntent() {
        // ACTION_SEND with type message/rfc822 narrows the chooser to apps that handle email
        // messages; the recipient goes in EXTRA_EMAIL as an array.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] s = {"info@contact.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, s);
        intent.setType("message/rfc822");
        // startActivityForResult throws ActivityNotFoundException when no app can handle the
        // intent; that case becomes a long toast instead of a crash.
        try {
            startActivityForResult(Intent.createChooser(intent, "Choose an email client"), reqCode);
        } catch (ActivityNotFoundException e) {
            showToastMsg("There is no email client installed.");
        }
    }
    public void showToastMsg(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}
