/*
 * Shows one level of a member's downline as a row of status icons, built from the JSON array text
 * passed in the "RESULT" extra. The member named by the "userId", "msts" and "name" extras sits on
 * the top icon. Tapping a child icon posts a tree-view request for that member and opens a new
 * instance of this same activity with the response, so each level stacks on the back stack.
 * Long-pressing an icon shows a full-screen details dialog, filled either from the JSON stored in
 * the icon's tag or, for the top icon, from a fresh request. The search box chains two requests,
 * and the type and inputtype fields tell the shared response callbacks which gesture started a
 * request.
 */
package com.norbelor.dearlife.Main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeViewActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Result holds the raw JSON array text for this level, and userIdFicon, mtsFicon and nameFicon
     * describe the member on the top icon. type is "LongClick" only between a long press on the
     * top icon and its response. inputtype becomes "serach" once a search runs.
     */
    String Result,userIdFicon,mtsFicon,nameFicon,type="",inputtype="";
    ImageView firstib,dialogclose;
    /**
     * These dialog fields are rebound by initDialogWidgets each time a dialog is built, so they
     * always point at the views of the most recent dialog.
     */
    TextView userid_txt,distibutor_Id_txt,Name_txt,status_txt,signupdt_txt,activedt_txt,spsrid_txt,spsrname_txt,directscount_txt,rank_txt,
            teamcount_txt,selfpurchase_txt,selfbv_txt,teampurchse_txt,teambv_txt,grppurchse_txt,grpbv_txt;
    LinearLayout first_layout,secondrowlayout;
    Button search;
    EditText edittextsearch;
    SessionManager sessionManager;
    List<TextView> alltextviews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_view);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Result must be JSON array text; otherwise jsonParsing only logs a JSONException and no
        // child icons are added.
        Result=getIntent().getStringExtra("RESULT");
        sessionManager = new SessionManager(TreeViewActivity.this);
        userIdFicon=getIntent().getStringExtra("userId");
        nameFicon=getIntent().getStringExtra("name");
        // mtsFicon must be non-null because init calls equals on it. A status outside the five
        // handled values leaves the top icon without a status background.
        mtsFicon=getIntent().getStringExtra("msts");
        init();
    }

    private void init() {
        firstib=findViewById(R.id.first_ib);
        userid_txt=findViewById(R.id.userid_txt);
        edittextsearch=findViewById(R.id.search_genealogy_edittext);
        search=findViewById(R.id.search_genealogy_searchBtn);
        // The top icon gets only a long-click listener, and onLongClick picks its branch by view
        // ID. A short tap on it does nothing.
        firstib.setOnLongClickListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected with a toast; text made of spaces is
                // sent as entered.
                if(!edittextsearch.getText().toString().equals("")){
                    // Marks that a search started, so an empty response in callWebService shows
                    // the search-specific error instead of the generic one.
                    inputtype="serach";
                    JSONObject jsonrootobject= new JSONObject();
                    try {
                        // First it uses the logged-in member as root with isChild "0". An empty
                        // array back means the entered ID is reported as not in this member's
                        // downline.
                        jsonrootobject.put("memberId",sessionManager.getUserName());
                        jsonrootobject.put("downToId",edittextsearch.getText().toString());
                        jsonrootobject.put("isChild","0");
                        jsonrootobject.put("ReportFrom","Member");
                        // This response goes to callWebService, which never opens the dialog or a
                        // new level itself; it hands a non-empty result on to
                        // callDownlinetreeView.
                        callWebService(jsonrootobject,Constants.GENRATION_TREEVIEW);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    showToastMsg("Please Enter distributor ID");
                }
            }
        });
        alltextviews = new ArrayList<>();
        first_layout=findViewById(R.id.first_layout);
        userid_txt.setText("ID : "+userIdFicon);
        if(mtsFicon.equals("Active")){
            firstib.setBackgroundResource(R.drawable.active);
        }else if(mtsFicon.equals("Pending")){
            firstib.setBackgroundResource(R.drawable.pending);
        }else if(mtsFicon.equals("Retail")){
            firstib.setBackgroundResource(R.drawable.retail);
        }else if(mtsFicon.equals("Block")){
            firstib.setBackgroundResource(R.drawable.block);
        }else if(mtsFicon.equals("Suspend")){
            firstib.setBackgroundResource(R.drawable.suspend);
        }
        // Child columns are appended to first_layout after the top icon that the layout already
        // holds.
        jsonParsing(Result);
    }

    private void callWebService(JSONObject jsonrootobject,final String postMethod){
        // Posts to SERVER_ADDRESS plus the method name, and passes the same method string so the
        // callback can tell which request answered.
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonrootobject, new Helper() {
            @Override
            public void backResponse(String response) {
                // Only the tree-view method is handled; a response to any other method is ignored.
                if (postMethod.equals(Constants.GENRATION_TREEVIEW)) {
                    try {
                        // A response that is not a JSON array throws JSONException, which is only
                        // logged, so no message is shown.
                        JSONArray jsonArray = new JSONArray(response);
                        if(jsonArray.length() > 0 ){
                            // The second lookup runs only when the first one found a record.
                            callDownlinetreeView(response);
                        }else{
                            if(inputtype.equals("serach")){
                                M.dError(TreeViewActivity.this, "Invalid ID/Not in Downline");
                            }else {
                                M.dError(TreeViewActivity.this, Constants.RECORDS_NOT_FOUND);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Second step of the search. It takes the first record of the check response for the new
     * screen's ID, status and name, then asks for the entered ID's children with isChild "1".
     */
    private void callDownlinetreeView(String response) {
        JSONObject jsonrootobject= new JSONObject();
        try {
        JSONArray jsonArray = new JSONArray(response);
        JSONObject jsonobject = jsonArray.getJSONObject(0);
            // memberId and downToId are both the entered ID, the same shape onClick uses to ask
            // for a tapped member's children.
            jsonrootobject.put("memberId",edittextsearch.getText().toString());
            jsonrootobject.put("downToId",edittextsearch.getText().toString());
            jsonrootobject.put("isChild","1");
            jsonrootobject.put("ReportFrom","Member");
           // With type still "", callWebserviceStr opens a new TreeViewActivity showing the
           // children, with the found member on the top icon.
           callWebserviceStr(jsonrootobject,Constants.GENRATION_TREEVIEW,jsonobject.getString("MemberID"),jsonobject.getString("MStatus"),jsonobject.getString("Name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showToastMsg(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one vertical column per array element: an icon tagged with that element's JSONObject
     * and a label with its MemberID, added left to right to first_layout. An empty array adds
     * nothing. A JSONException on any element ends the loop, and the columns already added stay.
     */
    private void jsonParsing(String result) {
        try {
            JSONArray jsonArray=new  JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                String MStatus = jsonobject.getString("MStatus");
                String MemberId = jsonobject.getString("MemberID");
                // One params object is shared by the column, the icon and the label, so all three
                // get the same margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(2, 10, 20, 5);
                LinearLayout linearLayoutVertical = new LinearLayout(this);
                linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
                linearLayoutVertical.setLayoutParams(params);

                ImageView memberIcon = new ImageView(this);
                memberIcon.setPadding(25, 5, 15, 10);
                memberIcon.setLayoutParams(params);
                // The tag carries the whole record. onClick and onLongClick read MemberID, Name,
                // MStatus and the detail fields from it, so a missing key makes them log a
                // JSONException and do nothing.
                memberIcon.setTag(jsonobject);
                linearLayoutVertical.addView(memberIcon);
                memberIcon.setOnClickListener(this);

                memberIcon.setOnLongClickListener(this);

                TextView distibutortxt = new TextView(this);
                distibutortxt.setTextColor(Color.parseColor("#000000"));
                distibutortxt.setLayoutParams(params);

                alltextviews = new ArrayList<>();
                first_layout=findViewById(R.id.first_layout);
                distibutortxt.setText(MemberId);
                alltextviews.add(distibutortxt);
                linearLayoutVertical.addView(distibutortxt);
                first_layout.addView(linearLayoutVertical);
                // Same status-to-drawable mapping as the top icon; an unknown status leaves no
                // background.
                if(MStatus.equals("Active")){
                    memberIcon.setBackgroundResource(R.drawable.active);
                }else if(MStatus.equals("Pending")){
                    memberIcon.setBackgroundResource(R.drawable.pending);
                }else if(MStatus.equals("Retail")){
                    memberIcon.setBackgroundResource(R.drawable.retail);
                }else if(MStatus.equals("Block")){
                    memberIcon.setBackgroundResource(R.drawable.block);
                }else if(MStatus.equals("Suspend")){
                    memberIcon.setBackgroundResource(R.drawable.suspend);
                }
            }
    } catch (JSONException e) {
        e.printStackTrace();
    }

    }

// ficon_click
    @Override
    public void onClick(View v) {
        // Only the child icons made in jsonParsing register this activity as click listener, so
        // the tag here is always the JSONObject set there.
        JSONObject json= (JSONObject) v.getTag();
        try {
            String msts=json.getString("MStatus");
            String name=json.getString("Name");
            String memId=json.getString("MemberID");
            JSONObject jsonrootobject= new JSONObject();
            try {
                // isChild "1" with memberId and downToId both set to the tapped ID requests that
                // member's children. The response opens the next level.
                jsonrootobject.put("memberId",memId);
                jsonrootobject.put("downToId",memId);
                jsonrootobject.put("isChild","1");
                jsonrootobject.put("ReportFrom","Member");
                callWebserviceStr(jsonrootobject,Constants.GENRATION_TREEVIEW,memId,msts,name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shared handler for top-icon long presses and level changes. The type field, read when the
     * response arrives, chooses between the dialog and a new activity. username, msts and name are
     * used only as extras for the new activity.
     */
    private void callWebserviceStr(JSONObject jsonrootobject, final String postMethod, final String username, final String msts, final String name) {
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS+postMethod, postMethod, Request.Method.POST, jsonrootobject, new Helper() {
            @Override
            public void backResponse(String response) {
                // type is cleared before parsing, so the next response opens a level again even if
                // parsing fails.
                if(type.equals("LongClick")){
                    type="";
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first record is read. An empty array throws JSONException, so
                        // no dialog is shown.
                        JSONObject jsonobject = jsonArray.getJSONObject(0);
                        String memberid = jsonobject.getString("MemberID");
                        String name = jsonobject.getString("Name");
                        String dateofjoin = jsonobject.getString("DateOfJoin");
                        String activedate = jsonobject.getString("ActiveDate");
                        String Mstarus = jsonobject.getString("MStatus");
                        String Sprmemid = jsonobject.getString("SprMemID");
                        String Sprname = jsonobject.getString("Sprname");
                        String DirectCnt = jsonobject.getString("DirectCnt");
                        String TeamCnt = jsonobject.getString("TeamCnt");
                        String selfpurchase = jsonobject.getString("SelfPurchase");
                        // Purchase amounts are shown with two decimals, e.g. "1234.5" becomes
                        // "1234.50". String.format uses the default locale, so the decimal
                        // separator can differ. BV values are passed on unchanged.
                        double selfPurchaseAmt=Double.parseDouble(selfpurchase);
                        String selfpurFomrated=String.format("%.2f",selfPurchaseAmt);
                        String SelfBV = jsonobject.getString("SelfBV");
                        String TeamPurchase = jsonobject.getString("TeamPurchase");
                        double teamPurchaseAmt=Double.parseDouble(TeamPurchase);
                        String TeamPurFormatted=String.format("%.2f",teamPurchaseAmt);
                        String TeamBV = jsonobject.getString("TeamBV");
                        String GroupPurchase = jsonobject.getString("GroupPurchase");
                        double groupPurchaseAmt=Double.parseDouble(GroupPurchase);
                        String GroupPurchaseFormatted=String.format("%.2f",groupPurchaseAmt);
                        String GroupBV = jsonobject.getString("GroupBV");
                        LongPressdata(memberid,name,dateofjoin,activedate,Mstarus,Sprmemid,Sprname,DirectCnt,TeamCnt,selfpurFomrated,SelfBV,TeamPurFormatted,TeamBV,GroupPurchaseFormatted,GroupBV);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Each level is a new instance on the back stack, so Back returns to the
                    // parent level.
                    Intent intent = new Intent(TreeViewActivity.this, TreeViewActivity.class);
                    intent.putExtra("RESULT", response);
                    intent.putExtra("userId", username);
                    intent.putExtra("msts", msts);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // The top icon has no tag, so its details are fetched with isChild "0" for its own ID.
        // Child icons read their details from the tag instead.
        if(v.getId()==R.id.first_ib){
            type="LongClick";
            try {
                JSONObject jsonrootobject= new JSONObject();
                    jsonrootobject.put("memberId",userIdFicon);
                    jsonrootobject.put("downToId",userIdFicon);
                    jsonrootobject.put("isChild","0");
                    jsonrootobject.put("ReportFrom","Member");
                    // The empty username, msts and name are never used, because type is
                    // "LongClick" and the dialog path ignores them.
                    callWebserviceStr(jsonrootobject,Constants.GENRATION_TREEVIEW,"","","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            JSONObject json= null;
            try {
                json = (JSONObject) v.getTag();
                String memberid = json.getString("MemberID");
                String name = json.getString("Name");
                String dateofjoin = json.getString("DateOfJoin");
                String activedate = json.getString("ActiveDate");
                String Mstarus = json.getString("MStatus");
                String Sprmemid = json.getString("SprMemID");
                String Sprname = json.getString("Sprname");
                String DirectCnt = json.getString("DirectCnt");
                String TeamCnt = json.getString("TeamCnt");
                String selfpurchase = json.getString("SelfPurchase");
                String SelfBV = json.getString("SelfBV");
                String TeamPurchase = json.getString("TeamPurchase");
                String TeamBV = json.getString("TeamBV");
                String GroupPurchase = json.getString("GroupPurchase");
                String GroupBV = json.getString("GroupBV");
                // Purchase values reach the dialog exactly as the server sent them, without the
                // two-decimal formatting used on the top-icon path.
                LongPressdata(memberid, name, dateofjoin, activedate, Mstarus, Sprmemid, Sprname, DirectCnt, TeamCnt, selfpurchase, SelfBV, TeamPurchase, TeamBV, GroupPurchase, GroupBV);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
       // Returning true consumes the long press, so the icon's click listener does not also fire.
       return true;
    }
    /**
     * Builds a full-screen details dialog. The directcnt argument carries DirectCnt and fills the
     * direct-count row.
     */
    private void LongPressdata(String id,String name,String dateofjoin,String activedate,String ststus,String suprid,String suprname,String directcnt,
                               String teamcnt,String selfpurchase, String SelfBV,String TeamPurchase,String TeamBV,String GroupPurchase,String GroupBV) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_treeview);
        // The window attributes are copied and widened to match the parent here, then applied only
        // after show() at the end.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Must run before the setText calls below, because until then the fields point at the
        // previous dialog's views, or are still null.
        initDialogWidgets(dialog);
        distibutor_Id_txt.setText(" : "+id);
        Name_txt.setText(" : "+name);
        status_txt.setText(" : "+ststus);
        signupdt_txt.setText(" : "+dateofjoin);
        activedt_txt.setText(" : "+activedate);
        spsrid_txt.setText(" : "+suprid);
        spsrname_txt.setText(" : "+suprname);
        directscount_txt.setText(" : "+directcnt);
        teamcount_txt.setText(" : "+teamcnt);
        selfpurchase_txt.setText(" : "+selfpurchase);
        selfbv_txt.setText(" : "+SelfBV);
        teampurchse_txt.setText(" : "+TeamPurchase);
        teambv_txt.setText(" : "+TeamBV);
        grppurchse_txt.setText(" : "+GroupPurchase);
        grpbv_txt.setText(" : "+GroupBV);

        dialogclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applies the full-screen size copied earlier to the dialog window, which has already been
        // shown.
        dialog.getWindow().setAttributes(layoutParams);
    }
    private void initDialogWidgets(Dialog dialog) {
        // Each lookup is scoped to this dialog's content view, set from dialog_treeview.
        dialogclose=dialog.findViewById(R.id.closeimage);
        distibutor_Id_txt=dialog.findViewById(R.id.distibutor_Id_txt);
        Name_txt=dialog.findViewById(R.id.Name_txt);
        status_txt=dialog.findViewById(R.id.sts_txt);
        signupdt_txt=dialog.findViewById(R.id.signupdt_txt);
        activedt_txt=dialog.findViewById(R.id.activedt_txt);
        spsrid_txt=dialog.findViewById(R.id.spsrid_txt);
        spsrname_txt=dialog.findViewById(R.id.spsrname_txt);
        directscount_txt=dialog.findViewById(R.id.directscount_txt);
        rank_txt=dialog.findViewById(R.id.rank_txt);
        teamcount_txt=dialog.findViewById(R.id.teamcount_txt);
        selfpurchase_txt=dialog.findViewById(R.id.selfpurchase_txt);
        selfbv_txt=dialog.findViewById(R.id.selfbv_txt);
        teampurchse_txt=dialog.findViewById(R.id.teampurchse_txt);
        teambv_txt=dialog.findViewById(R.id.teambv_txt);
        grppurchse_txt=dialog.findViewById(R.id.grppurchse_txt);
        grpbv_txt=dialog.findViewById(R.id.grpbv_txt);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back, returning to the previous level or screen.
        onBackPressed();
        return true;
    }
}
