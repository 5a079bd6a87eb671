/*
 * Lets the user pick a fund type from a spinner and, on submit, opens a report in
 * WebViewForReports. The report URL is built from Constants.FUNDWALLET_URL, the session's reg id
 * and user name, and a fund-type code chosen by the spinner label. In onViewCreated the fragment
 * registers itself as MainActivity's back listener, so a back press runs doBack, which swaps a new
 * HomeFragment into frame_container. callWebservice POSTs a request and, when the reply is a
 * non-empty array, opens FundTransferActivity with the raw response.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundWalletDialog extends Fragment implements MainActivity.OnBackPressedListener, View.OnClickListener{

    Spinner fundwallettype_spr;
    Button wlletsubmit_btn;
    View fundwallet_view;
    SessionManager sessionManager;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast on the next line needs the host to be MainActivity; any other activity throws
        // ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fundwallet_view = inflater.inflate(R.layout.fundwallet_layout,container,false);
        // Created here so onClick can read the reg id and user name when the button is pressed.
        sessionManager = new SessionManager(getContext());
        fundwallettype_spr = fundwallet_view.findViewById(R.id.fundwallettype_spr);
        wlletsubmit_btn = fundwallet_view.findViewById(R.id.wlletsubmit_btn);
        // The fragment is the click listener itself, and onClick dispatches on the view id.
        wlletsubmit_btn.setOnClickListener(this);
        return fundwallet_view;
    }

    @Override
    public void doBack() {
        // A fresh HomeFragment replaces whatever sits in frame_container, so this fragment is
        // removed rather than popped from a back stack.
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
        transaction.replace(R.id.frame_container,homeFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.wlletsubmit_btn:
                // The placeholder label "Select Type" counts as no choice: an error is shown and
                // no screen is opened.
                if (fundwallettype_spr.getSelectedItem().toString().equals("Select Type")){
                    M.dError(getContext(),"Please Select Type");
                }else
                {
                    // Each known label maps to a two-letter fundType code: "Travel Fund" gives TF,
                    // "Car Fund" gives CF and "House Fund" gives HF.
                    String url="";
                    if (fundwallettype_spr.getSelectedItem().toString().equals("Travel Fund")){
                        // For "Travel Fund" this yields FUNDWALLET_URL followed by
                        // "&Regid=<regid>&IDNo=<username>&fundType=TF".
                        url = Constants.FUNDWALLET_URL+"&Regid="+sessionManager.getRegId()+"&IDNo="+sessionManager.getUserName()+"&fundType=TF";
                    }else if (fundwallettype_spr.getSelectedItem().toString().equals("Car Fund")){
                        url = Constants.FUNDWALLET_URL+"&Regid="+sessionManager.getRegId()+"&IDNo="+sessionManager.getUserName()+"&fundType=CF";
                    }else if (fundwallettype_spr.getSelectedItem().toString().equals("House Fund")){
                        url = Constants.FUNDWALLET_URL+"&Regid="+sessionManager.getRegId()+"&IDNo="+sessionManager.getUserName()+"&fundType=HF";
                    }

                    // The finished URL is handed over under the "URL" extra.
                    Intent i = new Intent(getActivity(),WebViewForReports.class);
                    i.putExtra("URL",url);
                    startActivity(i);
                }
                break;
        }
    }
    /**
     * POSTs obj to SERVER_ADDRESS plus methodName. The response is acted on only when methodName
     * equals Constants.FUND_WALLET.
     */
    private void callWebservice(JSONObject obj, final String methodName) {
        JsonParser jsonParser = new JsonParser(getContext());
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+methodName, methodName, Request.Method.POST, obj, new Helper() {
            @Override
            public void backResponse(String response) {
                if (methodName.equals(Constants.FUND_WALLET)){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // A non-empty array opens FundTransferActivity with the unparsed response
                        // as "result", which that activity parses again. An empty array shows
                        // RECORDS_NOT_FOUND instead.
                        if (jsonArray.length() > 0){
                            Intent i = new Intent(getContext(),FundTransferActivity.class);
                            i.putExtra("result",response);
                            startActivity(i);
                        }else {
                            M.dError(getActivity(),Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        // A response that is not a JSON array only prints a trace; nothing is
                        // shown to the user.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
