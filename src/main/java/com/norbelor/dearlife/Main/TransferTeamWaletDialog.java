/*
 * Lets the logged-in member enter a team distributor ID and have it checked before a team wallet
 * transfer. The ID field refuses whitespace, and the submit button posts a "CheckTeamID" request
 * with the session user name and that ID. A successful reply opens TransferTeamWalletActivity with
 * the whole response text as its "result" extra. While shown, the fragment registers itself with
 * the hosting MainActivity as the back handler, and doBack swaps the container back to a new
 * HomeFragment.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class TransferTeamWaletDialog extends Fragment implements MainActivity.OnBackPressedListener {
    View teamtransferview;
    EditText teamdistid_edit;
    Button teamsubmit_btn;
    SessionManager sessionManager;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Once the view exists, the fragment registers as MainActivity's back listener so back
        // presses reach doBack; the cast throws ClassCastException if any other activity hosts it.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        teamtransferview=inflater.inflate(R.layout.transfertoteamwalletdialog,container,false);
        // Created before init because the click handler set up there reads the user name from it.
        sessionManager=new SessionManager(getContext());
        init();
        return teamtransferview;
    }

    private void init() {
        teamdistid_edit=(EditText)teamtransferview.findViewById(R.id.teamdistid_edit);
        // The filter checks each inserted chunk: if any character in it is whitespace, returning
        // "" drops the whole chunk, so pasting "AB 12" inserts nothing, while returning null keeps
        // the input as typed.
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
        teamdistid_edit.setFilters(new InputFilter[]{filter});
        teamsubmit_btn=(Button)teamtransferview.findViewById(R.id.teamsubmit_btn);
        teamsubmit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a field of only spaces count as empty; in that case the message
                // goes to M.dError and no request is sent.
                if (teamdistid_edit.getText().toString().trim().equals("")){
                    M.dError(getActivity(),"Pleae Enter Team Team Distributor ID");
                } else {
                    JSONObject object=new JSONObject();
                    try {
                        object.put("action","Member");
                        object.put("idno",sessionManager.getUserName());
                        // The ID is sent untrimmed, relying on the filter to keep whitespace out
                        // of typed and pasted text.
                        object.put("teamidno",teamdistid_edit.getText().toString());
                        callWebService(object,"CheckTeamID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void callWebService(JSONObject object, final String postMethod) {
        new JsonParser(getContext()).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String response) {
                // Only the "CheckTeamID" reply is handled; any other postMethod value leaves the
                // response unused.
                if (postMethod.equals("CheckTeamID")){
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // Both keys are read before the success test, so a reply lacking either
                        // one throws JSONException and, after the stack trace, nothing further
                        // happens.
                        String Msg=jsonObject.getString("Msg");
                        String Message=jsonObject.getString("Message");
                        if (Msg.equals(Constants.SUCCESS)){
                            // The field is cleared before the next activity opens, so coming back
                            // to this screen starts with an empty ID.
                            teamdistid_edit.setText("");
                            Intent intent=new Intent(getActivity(),TransferTeamWalletActivity.class);
                            // The raw response is forwarded unparsed; TransferTeamWalletActivity
                            // reads the balance, the OTP recipient and the team fields from it.
                            intent.putExtra("result",response);
                            startActivity(intent);
                        } else {
                            M.dError(getActivity(),Message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void doBack() {
        Fragment fragment = new HomeFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fade animations are set before replace so they apply to this swap.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }
}
