/*
 * Shows a period picker for two monthly reports and sends the choice onward. The creator passes a
 * JSON array of Text/Value pairs and a report type. onCreateView fills the spinner from the Text
 * entries and keeps a map from each Text to its Value. On submit, the chosen Text is looked up in
 * that map: for "Month Close" the value is posted through callWebservice, whose callback opens
 * MonthlyCloseActivity with the response, and for "Month Track" a report URL is opened in
 * WebViewForReports.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MnthlyDownlineTrackDialog extends Fragment implements MainActivity.OnBackPressedListener, View.OnClickListener {

    String result,type;
    TextView title_txt;
    Spinner closingprd_spr;
    Button mnthlydowntrack_submit_btn;
    /**
     * Spinner labels in display order. clsoingperoidMap maps each label to the period value sent
     * onward, so a label that appears twice keeps only its last Value.
     */
    ArrayList<String> clsoingperoidList;
    HashMap<String,String>clsoingperoidMap;
    SessionManager sessionManager;
    View monthly_downtrack_view;
    public MnthlyDownlineTrackDialog() {
    }

    /**
     * Stores both values in the argument bundle as well as the fields, because onCreateView reads
     * them back from the arguments, which survive a recreation through the no-argument
     * constructor.
     */
    public MnthlyDownlineTrackDialog(String result,String type) {
       this.result =result;
       this.type =type;
       Bundle args = new Bundle();
       args.putString("result", result);
       args.putString("type", type);
       setArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers this fragment with the hosting MainActivity so that its doBack runs on a back
        // press; the cast requires the host to be a MainActivity.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        result = getArguments().getString("result");
        type = getArguments().getString("type");
        monthly_downtrack_view = inflater.inflate(R.layout.mnthlydowntrack_layout, container, false);

        sessionManager = new SessionManager(getContext());

        title_txt= (TextView) monthly_downtrack_view.findViewById(R.id.title_txt);
        closingprd_spr = (Spinner) monthly_downtrack_view.findViewById(R.id.closingprd_spr);
        mnthlydowntrack_submit_btn = (Button) monthly_downtrack_view.findViewById(R.id.mnthlydowntrack_submit_btn);
        mnthlydowntrack_submit_btn.setOnClickListener(this);
        clsoingperoidList = new ArrayList<>();
        clsoingperoidMap = new HashMap<>();
        // Any other type leaves the layout's default title in place, and the submit click then
        // does nothing past the placeholder check.
        if(type.equals("Month Close")){
            title_txt.setText("Monthly Closing Report");
        }else if(type.equals("Month Track")){
            title_txt.setText("Monthly Downline Report");
        }
        // This placeholder stays first unless the data contains "Current Month"; onClick treats
        // selecting it as no choice.
        clsoingperoidList.add("Select period");

        try {
            JSONArray jsonArray = new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject =jsonArray.getJSONObject(i);

                // A "Current Month" entry moves to the top and removes the placeholder, so it
                // becomes the default selection. Example: entries Period A then Current Month give
                // [Select period, Period A], then [Current Month, Select period, Period A], then
                // [Current Month, Period A].
                if(jsonObject.getString("Text").equals("Current Month")){
                    clsoingperoidList.add(0, jsonObject.getString("Text"));
                    clsoingperoidList.remove("Select period");
                }else{
                    clsoingperoidList.add(jsonObject.getString("Text"));
                }
                clsoingperoidMap.put(jsonObject.getString("Text"),jsonObject.getString("Value"));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_item, clsoingperoidList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            closingprd_spr.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return monthly_downtrack_view;
    }

    @Override
    public void doBack() {
        HomeFragment home = new HomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame_container, home);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.mnthlydowntrack_submit_btn){
            // The placeholder has no map entry, so payno is null in that case, but the check below
            // stops before payno is used.
            final String payno = clsoingperoidMap.get(closingprd_spr.getSelectedItem().toString());
            if(closingprd_spr.getSelectedItem().toString().equals("Select period")){
                M.dError(getContext(),"Please Select Closing period");
            }else{
                if(type.equals("Month Close")){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Request body for the closing report: the chosen period goes in RptType,
                        // releaseno is fixed at "0" and Regid comes from the session.
                        jsonObject.put("Action","ID_M");
                        jsonObject.put("Regid",sessionManager.getRegId());
                        jsonObject.put("releaseno","0");
                        jsonObject.put("RptType",payno);
                        callWebservice(jsonObject, Constants.MNTHLYCLOSESUBMIT_RPT,payno);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(type.equals("Month Track")){
                    // The track report is not fetched here. The period, registration id and user
                    // name are appended directly after MONTHLTDOWNLINE_URL with no separator
                    // added, and the page is shown in WebViewForReports.
                    String url = Constants.MONTHLTDOWNLINE_URL+"PayNo="+payno+"&Regid="+sessionManager.getRegId()+"&IDNo="+sessionManager.getUserName();
                    Intent intent = new Intent(getActivity(),WebViewForReports.class);
                    intent.putExtra("URL",url);
                    startActivity(intent);
                }
            }
        }
        }

    /**
     * Posts the body to SERVER_ADDRESS plus methodName and picks the follow-up screen by comparing
     * methodName in the callback. payno is captured only to forward it to
     * MnthlyDownlineTrackActivity.
     */
    private void callWebservice(JSONObject jsonObject,final String methodName,final String payno) {
        new JsonParser(getContext()).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, jsonObject, new Helper() {

            @Override
            public void backResponse(String response) {

                if (methodName.equals(Constants.MNTHLYDOWNLINE_TRACKSUBMIT_RPT)) {
                    try {
                        JSONArray jsonArray =new JSONArray(response);
                        // An empty array means no data for the period, so the not-found message is
                        // shown instead of opening the report.
                        if(jsonArray.length()>0){
                            Intent intent = new Intent(getContext(), MnthlyDownlineTrackActivity.class);
                            intent.putExtra("result",response);
                            intent.putExtra("payno",payno);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(), Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (methodName.equals(Constants.MNTHLYCLOSESUBMIT_RPT)) {

                    try {
                        JSONArray jsonArray =new JSONArray(response);
                        // The whole response string is passed on; MonthlyCloseActivity parses it
                        // again and reads its first element.
                        if(jsonArray.length()>0){
                            Intent intent = new Intent(getContext(), MonthlyCloseActivity.class);
                            intent.putExtra("result",response);
                            startActivity(intent);
                        }else{
                            M.dError(getActivity(), Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
