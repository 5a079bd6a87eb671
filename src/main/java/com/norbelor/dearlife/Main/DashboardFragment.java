/*
 * Shows a member dashboard built from a JSON string passed in through the fragment arguments.
 * onCreateView parses that string once: it binds every view, fills the text fields and switches
 * the celebration-DOB and anniversary entry rows on or off. The two date submit buttons and the
 * download link all go through callWebService, which POSTs to the server and branches on the
 * endpoint name to decide how to handle the reply; the news link instead reads the stored JSON. A
 * successful date update shows a confirmation whose OK button re-requests the dashboard endpoint,
 * and that reply only re-toggles the two date rows. While its view exists, the fragment is
 * MainActivity's back-press listener, and a back press swaps in HomeFragment.
 */
package com.norbelor.dearlife.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements MainActivity.OnBackPressedListener {

    /**
     * Root view inflated in onCreateView; used to look up children and as the Context for the
     * error and success dialogs raised in network callbacks.
     */
    View dashboard_view;
    /**
     * Raw dashboard JSON; onCreateView re-reads it from the arguments, so the field value set by
     * the constructor is overwritten there.
     */
    String result;
    TextView distiburot_txt,name_txt,spsr_id_txt,mobile_txt,signup_dt,sts_txt,neftsts_txt, pan_sts,aadhar_sts_txt,copltpairsondt_txt,
    yourLvl_txt,yrnxttargetlvl_txt,yournxttargetpairs_txt,percentage_txt,qlfydesginame_txt,selfbv_txt,grpbv_txt,totbv_txt,pgbv_txt,letesthapp_txt,
    download,totcount_txt,userlastlogin_txt;
    ImageView circleView;
    SessionManager sessionManager;
    TextView balance_txt;
    LinearLayout layout_anniversarydob,layout_celebrationdob,layout_anniversarydispaly,layout_celebrationdispaly;
    TextView anniversarydob_text,celebrationdob_text;
    EditText dashboardcelebrationdob_edit,anniversarydob_edit;
    ImageButton imagebutton_anniersarydob,imageButton,imagebutton_celebration_dob;
    /**
     * Holds the date picker shown last; both calendar buttons reuse this one field.
     */
    DialogFragment newFragment;
    Button celebrationdob_submit,anniversary_submit;

    /**
     * The Bundle copy is what onCreateView reads, so a fragment the framework recreates through
     * the empty constructor, which restores saved arguments, still finds the data.
     */
    public DashboardFragment(String result) {
        this.result = result;
        Bundle args = new Bundle();
        args.putString("result", result);
        setArguments(args);
    }

    /**
     * Used by the framework when it recreates the fragment; only arguments set earlier by the
     * other constructor supply the dashboard JSON.
     */
    public DashboardFragment() {
    }

    /**
     * Registering once the view exists routes back presses to doBack while the dashboard is on
     * screen; onDestroyView undoes the registration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, a back press no longer reaches this fragment.
        if (((MainActivity) getActivity()).onBackPressedListener == this) {
            ((MainActivity) getActivity()).setOnBackPressedListener(null);
        }
    }

    /**
     * Replaces whatever sits in the activity's frame_container with a new HomeFragment using a
     * fade; nothing is added to the back stack.
     */
    @Override
    public void doBack() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame_container, homeFragment);
        ft.commit();
    }

    /**
     * Order is: read arguments, inflate, bind views, attach listeners, maybe show the popup, then
     * fill fields from JSON. A JSONException at any getString stops the remaining fields from
     * being filled, but the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        result = getArguments().getString("result");
        dashboard_view = inflater.inflate(R.layout.dashboard, container, false);
        distiburot_txt = dashboard_view.findViewById(R.id.distiburot_txt);
        name_txt = dashboard_view.findViewById(R.id.name_txt);
        spsr_id_txt = dashboard_view.findViewById(R.id.spsr_id_txt);
        mobile_txt = dashboard_view.findViewById(R.id.mobile_txt);
        signup_dt = dashboard_view.findViewById(R.id.signup_dt);
        sts_txt = dashboard_view.findViewById(R.id.sts_txt);
        neftsts_txt = dashboard_view.findViewById(R.id.neftsts_txt);
        pan_sts = dashboard_view.findViewById(R.id.pan_sts);
        aadhar_sts_txt = dashboard_view.findViewById(R.id.aadhar_sts_txt);
        copltpairsondt_txt = dashboard_view.findViewById(R.id.copltpairsondt_txt);
        yourLvl_txt = dashboard_view.findViewById(R.id.yourLvl_txt);
        yrnxttargetlvl_txt = dashboard_view.findViewById(R.id.yrnxttargetlvl_txt);
        yournxttargetpairs_txt = dashboard_view.findViewById(R.id.yournxttargetpairs_txt);
        percentage_txt = dashboard_view.findViewById(R.id.percentage_txt);
        qlfydesginame_txt = dashboard_view.findViewById(R.id.qlfydesginame_txt);

        selfbv_txt = dashboard_view.findViewById(R.id.selfbv_txt);
        grpbv_txt = dashboard_view.findViewById(R.id.grpbv_txt);
        totbv_txt = dashboard_view.findViewById(R.id.totbv_txt);
        pgbv_txt = dashboard_view.findViewById(R.id.pgbv_txt);
        circleView = (ImageView) dashboard_view.findViewById(R.id.circleView);
        letesthapp_txt=dashboard_view.findViewById(R.id.letesthapp_txt);
        download=dashboard_view.findViewById(R.id.download);
        totcount_txt=dashboard_view.findViewById(R.id.totcount_txt);
        userlastlogin_txt=dashboard_view.findViewById(R.id.userlastlogin_txt);
        layout_anniversarydispaly=dashboard_view.findViewById(R.id.linearlayout_anniversarydispaly);
        layout_celebrationdispaly=dashboard_view.findViewById(R.id.linearlayout_celebrationdispaly);
        layout_anniversarydob=dashboard_view.findViewById(R.id.linearlayout_anniversary);
        layout_celebrationdob=dashboard_view.findViewById(R.id.linearlayout_celebration);
        anniversarydob_text=dashboard_view.findViewById(R.id.dashboard_anniversary_textview);
        celebrationdob_text=dashboard_view.findViewById(R.id.dashboard_celebration_textview);
        dashboardcelebrationdob_edit=dashboard_view.findViewById(R.id.dashboardcelebrationdob_edit);
        anniversarydob_edit=dashboard_view.findViewById(R.id.anniversarydob_edit);
        imagebutton_anniersarydob=dashboard_view.findViewById(R.id.anniversarydob_img);
        imagebutton_celebration_dob=dashboard_view.findViewById(R.id.dashboardcelebrationdob_image);
        celebrationdob_submit=dashboard_view.findViewById(R.id.dashboardcelebrationdob_button);
        anniversary_submit=dashboard_view.findViewById(R.id.anniversarydob_button);
        sessionManager = new SessionManager(getContext());

        // Underlines the news and download texts so they read as tappable links.
        letesthapp_txt.setPaintFlags(letesthapp_txt.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        download.setPaintFlags(letesthapp_txt.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        // Each picker gets the EditText it writes into; the matching submit button later reads
        // that text.
        imagebutton_celebration_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFragment = new DatePickerEdit(dashboardcelebrationdob_edit);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        imagebutton_anniersarydob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFragment = new DatePickerEdit(anniversarydob_edit);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        // Blank or whitespace-only input shows an error and sends nothing; otherwise Regid, Action
        // "DOB" and the date are posted, and "DOB" is also passed as the action so the reply
        // handler picks the celebration success text.
        celebrationdob_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!dashboardcelebrationdob_edit.getText().toString().trim().equals("")){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("Regid",sessionManager.getRegId());
                        jsonObject.put("Action","DOB");
                        jsonObject.put("Date",dashboardcelebrationdob_edit.getText().toString());

                        callWebService(jsonObject, Constants.DASHBOARD_ANNIVERSARYDOB,"DOB");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    M.dError(dashboard_view.getContext(),"Please Select Celebration DOB"+"\n");
                }


            }
        });

        // Same flow as the celebration submit, but with Action "Anniversary", which selects the
        // anniversary success text in callWebService.
        anniversary_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!anniversarydob_edit.getText().toString().trim().equals("")){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("Regid",sessionManager.getRegId());
                        jsonObject.put("Action","Anniversary");
                        jsonObject.put("Date",anniversarydob_edit.getText().toString());

                        callWebService(jsonObject, Constants.DASHBOARD_ANNIVERSARYDOB,"Anniversary");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    M.dError(dashboard_view.getContext(),"Please Select Anniversary Date"+"\n");
                }
            }
        });

        // Reuses the JSON handed in at creation, so the news shown is what the dashboard held when
        // the fragment was built; no request is made.
        letesthapp_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData(result);
            }
        });

        // "Downloads" is both the URL suffix and the key that routes the reply to the
        // array-handling branch of callWebService.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("action","GetFactsheet");
                    callWebService(jsonObject, "Downloads","GetFactsheet");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The popup needs a non-empty image URL and the flag "true"; the flag is set to "false"
        // before the dialog opens, so recreating the fragment does not show it again until "true"
        // is stored once more.
        if(!sessionManager.getPopImgHome().equals("") && sessionManager.getpopImg().equals("true")){
            sessionManager.storePopImag("false");
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext()).create();
            LayoutInflater inflater1 = getLayoutInflater();

            dialog.setView(inflater1.inflate(R.layout.popup_layout, null));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is shown before its children are looked up, because the content from
            // setView only exists once the dialog has been created.
            dialog.show();
            imageButton =  dialog.findViewById(R.id.closeimage_home);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_imageview);
            Picasso.get().load(sessionManager.getPopImgHome()).resize(450, 330).placeholder(R.drawable.ic_loading).error(R.drawable.noimage).into(imageView);
            // Tapping the image closes the dialog and opens the same image URL in
            // MainActivityPopUpWebview.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), MainActivityPopUpWebview.class);
                    intent.putExtra("URL",sessionManager.getPopImgHome());
                    startActivity(intent);
                }
            });

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        try {
            JSONObject jsonObject=new JSONObject(result);
            String url=jsonObject.getString("memphoto");
            // An empty photo URL loads the bundled default image; any other value is fetched
            // remotely and resized to 130x120.
            if (url.equals("")){

                Picasso.get().load(R.drawable.defaultimg).into(circleView);

            }else {

                Picasso.get().load(url).resize(130, 120).placeholder(R.drawable.ic_loading).error(R.drawable.nomimages).into(circleView);
            }

            // Identity and status fields get a " : " prefix; the level and target fields below are
            // shown exactly as received.
            distiburot_txt.setText(" : " + jsonObject.getString("idno"));
            name_txt.setText(" : " + jsonObject.getString("name"));
            spsr_id_txt.setText(" : " + jsonObject.getString("Sponsor"));
            mobile_txt.setText(" : " + jsonObject.getString("Mobile"));
            signup_dt.setText(" : " + jsonObject.getString("joindate"));
            sts_txt.setText(" : " + jsonObject.getString("mstatus"));
            neftsts_txt.setText(" : " + jsonObject.getString("kycstatus"));
            pan_sts.setText(" : " + jsonObject.getString("panstatus"));
            aadhar_sts_txt.setText(" : " + jsonObject.getString("AadhaarStatus"));
            copltpairsondt_txt.setText(jsonObject.getString("CompletedPairsOnDate"));

            yourLvl_txt.setText(jsonObject.getString("YourLevel"));
            yrnxttargetlvl_txt.setText(jsonObject.getString("YourNexrTargetLevel"));
            yournxttargetpairs_txt.setText(jsonObject.getString("YourNexrTargetPairs"));

            // Numeric fields arrive as strings and are shown with two decimals, so "12.5" becomes
            // "12.50". A non-numeric value throws NumberFormatException, which the JSONException
            // handler below does not catch.
            double per = Double.parseDouble(jsonObject.getString("Per"));
            percentage_txt.setText(String.format("%.2f", per));
            qlfydesginame_txt.setText(jsonObject.getString("DesgName"));

            double selfbv = Double.parseDouble(jsonObject.getString("Month_SelfBV"));
            selfbv_txt.setText(String.format("%.2f", selfbv));

            double grpbv = Double.parseDouble(jsonObject.getString("GroupBV"));
            grpbv_txt.setText(String.format("%.2f", grpbv));

            double totbv = Double.parseDouble(jsonObject.getString("TotalBV"));
            totbv_txt.setText(String.format("%.2f", totbv));

            double pgbv = Double.parseDouble(jsonObject.getString("PGBV"));
            pgbv_txt.setText(String.format("%.2f", pgbv));
            totcount_txt.setText("Total Login : " + jsonObject.getString("loginCount"));
            userlastlogin_txt.setText("User Last Login : " + jsonObject.getString("lastLogin"));
            pan_sts.setText(" : " + jsonObject.getString("panstatus"));

            // The anniversary entry row is shown only when the status is exactly "MARRIED" and no
            // date is stored. In every other case the entry row is hidden and the stored date is
            // displayed, even when that date is empty.
            if (jsonObject.getString("MaritalStatus").equals("MARRIED")&&jsonObject.getString("AnniversaryDate").equals("")){
                layout_anniversarydob.setVisibility(View.VISIBLE);
            }else {
                layout_anniversarydob.setVisibility(View.GONE);
                layout_anniversarydispaly.setVisibility(View.VISIBLE);
                anniversarydob_text.setText(jsonObject.getString("AnniversaryDate"));
            }
            // The celebration row follows a simpler rule than the anniversary row: it is shown
            // only when OriginalDOB is empty; otherwise it is hidden and the stored date is
            // displayed.
            if (jsonObject.getString("OriginalDOB").equals("")){
                layout_celebrationdob.setVisibility(View.VISIBLE);
            }else {
                layout_celebrationdob.setVisibility(View.GONE);
                layout_celebrationdispaly.setVisibility(View.VISIBLE);
                celebrationdob_text.setText(jsonObject.getString("OriginalDOB"));
            }
            // Saves memphotoRemarks into the session manager.
            sessionManager.storeMemPhoto(jsonObject.getString("memphotoRemarks"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dashboard_view;
    }

    /**
     * Non-cancelable dialog whose message is rendered as HTML; an empty message leaves the
     * layout's own text in place, and only the Ok button closes it.
     */
    private void popupNotification(String  Message) {
        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(getActivity());
        final View infoalert = LayoutInflater.from(getActivity()).inflate(R.layout.activity_mainmenu_popup, null);
        TextView notification_textmessage = (TextView)infoalert.findViewById(R.id.mainmenupopup_notification_textmessage);
        if (!Message.equals("")) {
            notification_textmessage.setText(Html.fromHtml(Message));
        }
        alertDialogBuilder2.setView(infoalert);
        alertDialogBuilder2.setCancelable(false);
        alertDialogBuilder2
                .setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder2.create();
        alertDialog.show();
    }

    /**
     * Joins each MemberNews Description with a "  *  " separator, so "A" and "B" give "  *  A  *
     * B". An empty array yields an empty message, and a missing MemberNews key raises
     * JSONException, so no popup appears.
     */
    private void setData(String json_result) {
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            JSONArray jsonArray = jsonObject.getJSONArray("MemberNews");
            String message = "";
            for (int i = 0; i <jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                message = message + "  *  "+ jsonObject1.getString("Description");
            }
            popupNotification(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable success dialog. OK dismisses it, then re-posts only Regid to the dashboard
     * endpoint so the date rows reflect the saved value; the action is empty because that reply
     * branch ignores it.
     */
    public void dConfiremSuccess(final Context context, String val) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(val + "\n");
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Regid",sessionManager.getRegId());

                    callWebService(jsonObject, Constants.DASHBOARD,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        pDialog.show();
    }

    /**
     * Adds the fragment without removing anything, using the child fragment manager, so
     * frame_container is looked up inside this fragment's own view.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.add(R.id.frame_container, fragment);
        ft.commit();
    }

    /**
     * The URL is SERVER_ADDRESS plus postMethod, and postMethod alone selects the reply branch;
     * action only matters for the date-update branch. Replies for any other postMethod are
     * ignored, and parse errors are only printed.
     */
    private void callWebService(JSONObject jsonObject, final String postMethod, String action) {
        new JsonParser(getActivity()).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod,postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                // This branch expects a JSON array; a non-empty one is passed raw to
                // DownloadsActivity, and an empty one shows the no-records error.
                if (postMethod.equals("Downloads")){
                    try {
                        JSONArray array = new JSONArray(response);
                        if (array.length() > 0){
                            Intent intent = new Intent(getActivity(), DownloadsActivity.class);
                            intent.putExtra("Result", response);
                            startActivity(intent);
                        } else {
                            M.dError(getActivity(), Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (postMethod.equals(Constants.DASHBOARD_ANNIVERSARYDOB)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");

                        if (msg.equals(Constants.SUCCESS)){
                            if (action.equals("Anniversary")){
                                dConfiremSuccess(dashboard_view.getContext()," Anniversary Date Updated Successfully");
                            }else {
                                dConfiremSuccess(dashboard_view.getContext()," Celebration DOB Updated Successfully");
                            }
                        }else {
                            M.dError(dashboard_view.getContext(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (postMethod.equals(Constants.DASHBOARD)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");

                        if (msg.equals(Constants.SUCCESS)){
                            if (jsonObject.getString("MaritalStatus").equals("MARRIED")&&jsonObject.getString("AnniversaryDate").equals("")){
                                layout_anniversarydob.setVisibility(View.VISIBLE);
                            }else {
                                layout_anniversarydob.setVisibility(View.GONE);
                                layout_anniversarydispaly.setVisibility(View.VISIBLE);
                                anniversarydob_text.setText(jsonObject.getString("AnniversaryDate"));
                            }
                            if (jsonObject.getString("OriginalDOB").equals("")){
                                layout_celebrationdob.setVisibility(View.VISIBLE);
                            }else {
                                layout_celebrationdob.setVisibility(View.GONE);
                                layout_celebrationdispaly.setVisibility(View.VISIBLE);
                                celebrationdob_text.setText(jsonObject.getString("OriginalDOB"));
                            }
                        }else {
                            M.dError(dashboard_view.getContext(), msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
