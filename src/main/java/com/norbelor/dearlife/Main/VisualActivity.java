/*
 * Draws one level of a two-sided member tree. The member named in the Intent is the root button,
 * and the entries of "LeftPositionsData" and "RightPositionsData" in the "ResultDown" JSON are
 * built as icon-and-id columns in two containers. Tapping a child posts its id to
 * DOWN_VISUAL_GENEALOGY and opens a new VisualActivity with the reply, so each tap pushes one more
 * level onto the back stack. A long press on the root or on a child posts the id to
 * TOPID_GENEALOGY and shows a full-screen details dialog. The dialog's label fields are shared
 * state, so initDialogWidgets must run before they are filled.
 */
package com.norbelor.dearlife.Main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisualActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    LinearLayout first_layout, right_layout;
    ImageButton firstib,dialogclose;
    /**
     * Dialog labels. They are null until initDialogWidgets runs and are rebound to the new dialog
     * on every long press.
     */
    TextView userid_txt,distibutor_Id_txt,Name_txt,status_txt,signupdt_txt,activedt_txt,spsrid_txt,spsrname_txt,
        directscount_txt,rank_txt,leftcount_txt,rightcount_txt,selfbv_txt,totbv_txt,leftbv_txt,rightbv_txt;

    List<TextView> alltextviews;
    /**
     * Values from the launching Intent: mtsFicon picks the root icon, ResultDown holds the JSON
     * for both sides, and idno_str is the root id that is displayed and used on a long press.
     */
    String mtsFicon, ResultDown, idno_str,name_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        ResultDown = getIntent().getStringExtra("ResultDown");
        mtsFicon = getIntent().getStringExtra("msts");
        idno_str = getIntent().getStringExtra("userId");
        name_str = getIntent().getStringExtra("name");

        init();
    }

    private void init() {
        first_layout = (LinearLayout) findViewById(R.id.first_layout);
        firstib = (ImageButton) findViewById(R.id.first_ib);
        userid_txt = (TextView) findViewById(R.id.userid_txt);
        alltextviews = new ArrayList<TextView>();
        first_layout = (LinearLayout) findViewById(R.id.first_layout);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);

        userid_txt.setText(idno_str);
        firstib.setOnLongClickListener(this);

        // mtsFicon must not be null. getStringExtra returns null when "msts" is absent, and equals
        // would then throw. A status outside the five listed leaves the button's layout background
        // unchanged.
        if (mtsFicon.equals("Active")) {
            firstib.setBackgroundResource(R.drawable.active);
        } else if (mtsFicon.equals("Pending")) {
            firstib.setBackgroundResource(R.drawable.pending);
        } else if (mtsFicon.equals("Retail")) {
            firstib.setBackgroundResource(R.drawable.retail);
        }else if (mtsFicon.equals("Block")) {
            firstib.setBackgroundResource(R.drawable.block);
        }else if (mtsFicon.equals("Suspend")) {
            firstib.setBackgroundResource(R.drawable.suspend);
        }

        // Children are parsed after the root is set up, so a parse failure still leaves the root
        // visible, with empty sides.
        jsonParsing(ResultDown);
    }

    private void jsonParsing(String result) {
        try {
            // Both arrays are fetched before either loop runs. If "RightPositionsData" is missing,
            // getJSONArray throws and neither side gets any columns.
            JSONObject jresult = new JSONObject(result);
            JSONArray leftArray = jresult.getJSONArray("LeftPositionsData");
            JSONArray rightArray = jresult.getJSONArray("RightPositionsData");

            // Each entry becomes a vertical column with an icon above its idno text. Columns are
            // appended to first_layout in array order, so index 0 is the leftmost.
            for (int i = 0; i < leftArray.length(); i++) {
                JSONObject jo = leftArray.getJSONObject(i);
                String mts = jo.getString("Mstatus");
                ImageView memberIcon;
                // One LayoutParams object is shared by the column, the icon and the label, so all
                // three get margins of 2, 10, 20 and 5 pixels (left, top, right, bottom). Changing
                // it for one view changes all three.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(2, 10, 20, 5);
                LinearLayout linearLayoutVertical = new LinearLayout(VisualActivity.this);
                linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
                linearLayoutVertical.setLayoutParams(params);
                memberIcon = new ImageView(VisualActivity.this);
                memberIcon.setPadding(25, 5, 15, 10);
                memberIcon.setLayoutParams(params);
                // The entry itself is stored as the tag. onClick and onLongClick later read idno,
                // name and the dates from it, so entries must carry those keys.
                memberIcon.setTag(jo);
                linearLayoutVertical.addView(memberIcon);
                memberIcon.setOnClickListener(this);
                memberIcon.setOnLongClickListener(this);

                TextView distibutortxt = new TextView(VisualActivity.this);
                distibutortxt.setTextColor(Color.parseColor("#000000"));
                distibutortxt.setLayoutParams(params);

                alltextviews = new ArrayList<TextView>();
                first_layout = (LinearLayout) findViewById(R.id.first_layout);
                right_layout = (LinearLayout) findViewById(R.id.right_layout);
                // A missing Mstatus or idno throws and ends both loops at that entry; columns
                // already added stay on screen.
                distibutortxt.setText(jo.getString("idno"));
                alltextviews.add(distibutortxt);
                linearLayoutVertical.addView(distibutortxt);
                first_layout.addView(linearLayoutVertical);
                // The column is already attached here. An unlisted status leaves the icon with no
                // background image, so only its padding shows.
                if (mts.equals("Active")) {
                    memberIcon.setBackgroundResource(R.drawable.active);
                } else if (mts.equals("Pending")) {
                    memberIcon.setBackgroundResource(R.drawable.pending);
                } else if (mts.equals("Retail")) {
                    memberIcon.setBackgroundResource(R.drawable.retail);
                }else if (mts.equals("Block")) {
                    memberIcon.setBackgroundResource(R.drawable.block);
                }else if (mts.equals("Suspend")) {
                    memberIcon.setBackgroundResource(R.drawable.suspend);
                }
            }
            // Same construction as the left loop, but the columns go into right_layout.
            for (int i = 0; i < rightArray.length(); i++) {
                JSONObject jo = rightArray.getJSONObject(i);
                String mts = jo.getString("Mstatus");
                ImageView memberIcon;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(2, 10, 20, 5);
                LinearLayout linearLayoutVertical = new LinearLayout(VisualActivity.this);
                linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
                linearLayoutVertical.setLayoutParams(params);
                memberIcon = new ImageView(VisualActivity.this);
                memberIcon.setPadding(25, 5, 15, 10);
                memberIcon.setLayoutParams(params);
                memberIcon.setTag(jo);
                linearLayoutVertical.addView(memberIcon);
                memberIcon.setOnLongClickListener(this);
                memberIcon.setOnClickListener(this);

                TextView distibutortxt = new TextView(VisualActivity.this);
                distibutortxt.setTextColor(Color.parseColor("#000000"));
                distibutortxt.setLayoutParams(params);

                alltextviews = new ArrayList<TextView>();
                right_layout = (LinearLayout) findViewById(R.id.right_layout);
                distibutortxt.setText(jo.getString("idno"));
                alltextviews.add(distibutortxt);
                linearLayoutVertical.addView(distibutortxt);
                right_layout.addView(linearLayoutVertical);
                if (mts.equals("Active")) {
                    memberIcon.setBackgroundResource(R.drawable.active);
                } else if (mts.equals("Pending")) {
                    memberIcon.setBackgroundResource(R.drawable.pending);
                } else if (mts.equals("Retail")) {
                    memberIcon.setBackgroundResource(R.drawable.retail);
                } else if (mts.equals("Block")) {
                    memberIcon.setBackgroundResource(R.drawable.block);
                }else if (mts.equals("Suspend")) {
                    memberIcon.setBackgroundResource(R.drawable.suspend);
                }
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onClick(View v) {
        // The request body carries only the tapped member's id, under "Idno" with a capital I,
        // unlike the long-press body, which uses "idno".
        JSONObject positionData = new JSONObject();
        // Only child icons register this click listener, so the tag is always an entry JSONObject.
        // The root button has no tag and only a long-click listener.
        JSONObject jsonObject = (JSONObject) v.getTag();
        String msts ="";
        String userId = "";
        String memdate = "";
        String name = "";
        String stsdate = "";
        try {
            // All five keys must exist. One missing key throws before the request is sent, and the
            // tap does nothing visible.
            msts = jsonObject.getString("Mstatus");
            name = jsonObject.getString("name");
            userId = jsonObject.getString("idno");
            memdate = jsonObject.getString("memdate");
            stsdate = jsonObject.getString("stsdate");

            positionData.put("Idno", jsonObject.getString("idno"));
            callWebserviceStr(positionData, Constants.DOWN_VISUAL_GENEALOGY, userId, msts, memdate, name, stsdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void callWebserviceStr(final JSONObject object, final String post_method, final String username, final String msts, final String memdate, final String name, final String stsdate) {
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + post_method, post_method, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String response) {
                // Each reply opens a new VisualActivity on top of this one, so drilling down three
                // levels leaves four screens, and back returns one level at a time.
                Intent intent = new Intent(VisualActivity.this, VisualActivity.class);
                intent.putExtra("RESULT", response);
                // The reply is passed unparsed; the new screen's jsonParsing needs the same
                // two-array shape, or it shows only the root.
                intent.putExtra("ResultDown", response);
                intent.putExtra("userId", username);
                // The tapped member's status and id become the new screen's root icon and root
                // label.
                intent.putExtra("msts", msts);
                intent.putExtra("name", name);
                intent.putExtra("memdate", memdate);
                intent.putExtra("stsdate", stsdate);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onLongClick(View v) {
        // The root button has no tag, so it is recognised by its id and uses idno_str. Every other
        // long-clickable view is a child icon whose tag holds idno.
        if (v.getId()==R.id.first_ib){
            postTreeViewDataLong(idno_str);
        }else {
            JSONObject object = (JSONObject) v.getTag();
            String userId = "";
            try {
                userId = object.getString("idno");
                postTreeViewDataLong(userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returning true consumes the long press, so a child icon's onClick does not also fire and
        // start a drill-down.
        return true;
    }
    private void postTreeViewDataLong(String usid) {
        final JSONObject object = new JSONObject();
        try {
            // This endpoint takes the id under a lower-case "idno" key.
            object.put("idno", usid);
            callWebService(object,Constants.TOPID_GENEALOGY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void callWebService(final JSONObject treePostDataFr, final String post_method) {
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + post_method, post_method, Request.Method.POST, treePostDataFr, new Helper() {
            @Override
            public void backResponse(String response) {
                // Only TOPID_GENEALOGY replies are handled here; a reply for any other method name
                // is ignored.
                if (post_method.equals(Constants.TOPID_GENEALOGY)){
                    LongPressdata(response);
                }
            }
        });
    }
    /**
     * Turns a TOPID_GENEALOGY reply into a details dialog. Every field is read before show(), so
     * any missing key throws into the catch and the dialog never appears.
     */
    private void LongPressdata(String response) {
        try {
            JSONObject object = new JSONObject(response);
            final String msg = object.getString("Msg");
            final String message = object.getString("Message");
            if (msg.equals(Constants.SUCCESS)) {
                final Dialog dialog = new Dialog(VisualActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_genealogy);
                // lp starts as a copy of the dialog window's current attributes; only the width
                // and height are changed to fill the screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                // This must come after setContentView, because the lookups search the dialog's
                // layout, and before the setText calls, which use the fields it assigns.
                initDialogWidgets(dialog);

                distibutor_Id_txt.setText(" : " + object.getString("idno"));
                Name_txt.setText(" : " + object.getString("name"));
                status_txt.setText(" : " + object.getString("Status"));
                signupdt_txt.setText(" : " + object.getString("memdate"));
                activedt_txt.setText(" : " + object.getString("stsdate"));
                spsrid_txt.setText(" : " + object.getString("Sponsor"));
                spsrname_txt.setText(" : " + object.getString("sprname"));
                directscount_txt.setText(" : " + object.getString("Sprcount"));
                leftcount_txt.setText(" : " + object.getString("LCount"));
                rightcount_txt.setText(" : " + object.getString("RCount"));
                selfbv_txt.setText(" : " + object.getString("SelfPV"));
                totbv_txt.setText(" : " + object.getString("TotalBV"));
                leftbv_txt.setText(" : " + object.getString("LTeamBV"));
                rightbv_txt.setText(" : " + object.getString("RTeamBV"));


                // The close button only dismisses the dialog. The dialog keeps Dialog's default
                // cancelable setting, so the back key also closes it.
                dialogclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The full-screen size is applied after show(), once the dialog's window is
                // displayed.
                dialog.getWindow().setAttributes(lp);
            } else {
                M.dError(VisualActivity.this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the shared dialog fields to views inside the given dialog. Each long press builds a
     * new dialog, so the fields always point at the most recent one.
     */
    private void initDialogWidgets(Dialog dialog) {
        dialogclose = (ImageButton) dialog.findViewById(R.id.closeimage);
        distibutor_Id_txt = (TextView) dialog.findViewById(R.id.distibutor_Id_txt);
        Name_txt = (TextView) dialog.findViewById(R.id.Name_txt);
        status_txt = (TextView) dialog.findViewById(R.id.sts_txt);
        signupdt_txt = (TextView) dialog.findViewById(R.id.signupdt_txt);
        activedt_txt = (TextView) dialog.findViewById(R.id.activedt_txt);
        spsrid_txt = (TextView) dialog.findViewById(R.id.spsrid_txt);
        spsrname_txt = (TextView) dialog.findViewById(R.id.spsrname_txt);
        directscount_txt = (TextView) dialog.findViewById(R.id.directscount_txt);
        rank_txt = (TextView) dialog.findViewById(R.id.rank_txt);
        leftcount_txt = (TextView) dialog.findViewById(R.id.leftcount_txt);
        rightcount_txt = (TextView) dialog.findViewById(R.id.rightcount_txt);
        selfbv_txt = (TextView) dialog.findViewById(R.id.selfbv_txt);
        totbv_txt = (TextView) dialog.findViewById(R.id.totbv_txt);
        leftbv_txt = (TextView) dialog.findViewById(R.id.leftbv_txt);
        rightbv_txt = (TextView) dialog.findViewById(R.id.rightbv_txt);
    }
}
