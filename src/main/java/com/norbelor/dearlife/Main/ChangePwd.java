/*
 * Lets the signed-in user change the login password from a fragment hosted in MainActivity. init
 * wires the three password fields, shows the session's name and user name, and blocks whitespace
 * entry. A submit click copies the fields into the three string fields, checks them with
 * isValidate, then posts the old and new password with the session user name to the UPDATE_PWD
 * endpoint. On success the callback stores the new password in SessionManager, clears the fields
 * and shows a success dialog; on failure it shows the server message.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwd extends Fragment implements MainActivity.OnBackPressedListener, View.OnClickListener {
    View updatepwd_view;
    TextView title_type;
    TextView distbutor_name_txt;
    TextView distbutor_id_txt;
    EditText exist_pwd_edt;
    EditText newpwd_edit;
    EditText cnfnewpwd_edit;
    SessionManager sessionManager;
    /**
     * Snapshots of the three fields taken on each submit click; isValidate and the response
     * callback read these copies, so they must be filled before either runs.
     */
    String exist_pwd_str;
    String new_pwd_str;
    String cnf_pwd_str;
    Button submit_btn;

    /**
     * Registers this fragment as MainActivity's back handler so a back press calls doBack; the
     * cast requires the host to be MainActivity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public void doBack() {
        // Replaces whatever occupies frame_container with a new HomeFragment, with a fade, instead
        // of popping the back stack.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        HomeFragment homeFragment = new HomeFragment();
        fragmentTransaction.replace(R.id.frame_container, homeFragment);
        fragmentTransaction.commit();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        updatepwd_view = inflater.inflate(R.layout.changepwd, container, false);
        init();
        return updatepwd_view;
    }

    /**
     * Depends on updatepwd_view already being inflated, which onCreateView does just before
     * calling this.
     */
    private void init() {
        sessionManager = new SessionManager(getContext());
        title_type = (TextView)updatepwd_view.findViewById(R.id.title_type);
        distbutor_name_txt=(TextView)updatepwd_view.findViewById(R.id.distbutor_name_txt);
        distbutor_id_txt=(TextView)updatepwd_view.findViewById(R.id.distbutor_id_txt);
        exist_pwd_edt=(EditText)updatepwd_view.findViewById(R.id.exist_pwd_edt);
        newpwd_edit=(EditText)updatepwd_view.findViewById(R.id.newpwd_edit);
        cnfnewpwd_edit=(EditText)updatepwd_view.findViewById(R.id.cnfnewpwd_edit);
        submit_btn=(Button)updatepwd_view.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        // Name and user name come from the session and are set once here; they are not refreshed
        // later.
        distbutor_name_txt.setText(" : "+sessionManager.getName());
        distbutor_id_txt.setText(" : "+sessionManager.getUserName());

        // Rejects any typed or pasted input that contains whitespace
        InputFilter filter = new InputFilter() {

            // Android calls this on each edit; returning "" drops the whole inserted chunk when
            // any character in it is whitespace (pasting "ab c" inserts nothing), while null
            // accepts the input unchanged.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // The filter holds no state, so one instance serves all three fields.
        exist_pwd_edt.setFilters(new InputFilter[]{filter});
        newpwd_edit.setFilters(new InputFilter[]{filter});
        cnfnewpwd_edit.setFilters(new InputFilter[]{filter});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Read fresh on each click so validation sees the current text.
                exist_pwd_str=exist_pwd_edt.getText().toString();
                new_pwd_str=newpwd_edit.getText().toString();
                cnf_pwd_str=cnfnewpwd_edit.getText().toString();
                if(isValidate())
                {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        // Idno is the session user name; NEWPWD takes the confirm value, which
                        // isValidate has just matched against the new password.
                        jsonObject.put("Idno",sessionManager.getUserName());
                        jsonObject.put("OLDPWD",exist_pwd_str);
                        jsonObject.put("NEWPWD",cnf_pwd_str);
                        jsonObject.put("Action","LoginPwd");

                        callWebservice(jsonObject,Constants.UPDATE_PWD);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    private void callWebservice(final JSONObject jsonObject, final String postMethod) {
        JsonParser jsonParser=new JsonParser(getContext());
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                // postMethod is fixed when the request is made, so only the UPDATE_PWD response is
                // handled here.
                switch (postMethod)
                {
                    case Constants.UPDATE_PWD:
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // A missing Msg or Message key throws JSONException, which skips both
                            // the success and the error branch.
                            String msg=jsonObject.getString("Msg");
                            String message=jsonObject.getString("Message");
                            if(msg.equals(Constants.SUCCESS))
                            {
                                // The session copy is updated only on server success, keeping it
                                // in step with the account; the fields are then cleared so the
                                // form is ready again.
                                sessionManager.setLoginPassword(cnf_pwd_str);
                                exist_pwd_edt.setText("");
                                newpwd_edit.setText("");
                                cnfnewpwd_edit.setText("");
                                successResult(msg, message);

                            }else {
                                M.dError(getActivity(),message);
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
     * Shows the server's Msg as title and Message as body in a non-cancelable dialog that closes
     * only through its confirm button.
     */
    private void successResult(String msg, String message) {
        SweetAlertDialog pDialog;
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(msg);
        pDialog.setCancelable(false);
        pDialog.setContentText(message + "\n");
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so one error shows at a time: empty
     * existing, empty new, empty confirm, then mismatch. E.g. new "abc1" with confirm "abc2"
     * passes the three empty checks and fails the last.
     */
    private boolean isValidate() {
        boolean isDataCorrect=false;
        if(exist_pwd_str.trim().equals("")){
            M.dError(getContext(),"Please Enter Exisiting Password\n");
            return isDataCorrect;
        }
        else if(new_pwd_str.trim().equals("")) {
            M.dError(getContext(),"Please Enter New Password\n");
            return isDataCorrect;
        }
        else if(cnf_pwd_str.trim().equals("")){
            M.dError(getContext(),"Please Enter Confirm New Password\n");
            return isDataCorrect;
        }
        else if(!new_pwd_str.trim().equals(cnf_pwd_str))
        {
            M.dError(getContext(),"New Password and Confirm New Password didn't match\n");
            return isDataCorrect;
        }
        else {
            isDataCorrect=true;
        }
        return isDataCorrect;
    }
}
