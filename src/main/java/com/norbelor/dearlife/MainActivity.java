/*
 * Hosts the app's navigation drawer and a fragment container, and picks one of two drawer menus by
 * whether the session holds a user name. Drawer items open a screen or fragment at once, or post a
 * JSON body through callWebService, whose single callback branches on the endpoint string to
 * decide what the reply opens. The input_type field is set before some requests and read when
 * their reply arrives, so one endpoint can lead to different screens. Credit request, shop-now,
 * tree view and visual genealogy make a second request from inside the first reply. The options
 * menu shows a saved-notification count badge and a confirmed logout item for members.
 */
package com.norbelor.dearlife;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Firebase.NotificationRpt;
import com.norbelor.dearlife.Firebase.SavedNotificationReport;
import com.norbelor.dearlife.Firebase.SavedNotifications;
import com.norbelor.dearlife.Main.ChangePwd;
import com.norbelor.dearlife.Main.CompanyBankDtlsReport;
import com.norbelor.dearlife.Main.ContactUsFragment;
import com.norbelor.dearlife.Main.CreditRequestActivity;
import com.norbelor.dearlife.Main.DashboardFragment;
import com.norbelor.dearlife.Main.DirectDonlineDidt;
import com.norbelor.dearlife.Main.DownlineShopCheck;
import com.norbelor.dearlife.Main.DownlineTrackRpt;
import com.norbelor.dearlife.Main.DownloadsActivity;
import com.norbelor.dearlife.Main.EditProfile;
import com.norbelor.dearlife.Main.FundWalletDialog;
import com.norbelor.dearlife.Main.GenrationprintviewCal;
import com.norbelor.dearlife.Main.GreivenceFormActivity;
import com.norbelor.dearlife.Main.GrivenceRptDialog;
import com.norbelor.dearlife.Main.HomeFragment;
import com.norbelor.dearlife.Main.HomePageWebviews;
import com.norbelor.dearlife.Main.IdcardShowFragment;
import com.norbelor.dearlife.Main.LoginActivity;
import com.norbelor.dearlife.Main.MnthlyDownlineTrackDialog;
import com.norbelor.dearlife.Main.MyProfile;
import com.norbelor.dearlife.Main.OnHoldReport;
import com.norbelor.dearlife.Main.PanActivity;
import com.norbelor.dearlife.Main.RefundReqMainReport;
import com.norbelor.dearlife.Main.ShopNowAddressActivty;
import com.norbelor.dearlife.Main.ShopingWalletSummaryActivty;
import com.norbelor.dearlife.Main.SignupSponsorCheck;
import com.norbelor.dearlife.Main.TabularGenDialogActivity;
import com.norbelor.dearlife.Main.ThilandOfferActivity;
import com.norbelor.dearlife.Main.TransferTeamWaletDialog;
import com.norbelor.dearlife.Main.TreeViewActivity;
import com.norbelor.dearlife.Main.UploadAddressProofActivity;
import com.norbelor.dearlife.Main.UploadGST;
import com.norbelor.dearlife.Main.UploadNeft;
import com.norbelor.dearlife.Main.VisualActivity;
import com.norbelor.dearlife.Main.WeeklyClosingRpt;
import com.norbelor.dearlife.Main.WeeklyClosingTrackRpt;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.CountDrawable;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer item listener itself; onCreate registers this activity with the
 * NavigationView only after the menu and header are built.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Drawer whose closeDrawers() is called at the start of every handled menu case, so it slides
     * away before a screen, fragment or request starts.
     */
    private DrawerLayout mDrawerLayout;
    private TypedArray navMenuIcons;
    /**
     * Created in onCreate before any use; the stored user name, name, registration id and status
     * id it returns decide which menu, header and request bodies this activity builds.
     */
    SessionManager sessionManager;
    String version;
    /**
     * Today's date as MM/dd/yyyy, computed once in onCreate and sent as the end date of the
     * date-ranged report requests.
     */
    String presentDate;
    /**
     * Mode flag shared between a menu choice and its later reply: set before some requests and
     * read in the SHOW_PROFILE, WEEKLY_CLOSING_RPT, MNTHLYDOWNLINE_TRACK_RPT and GETMEMBERADDRESS
     * branches. A reply sees whatever value the field holds when it arrives, so choosing another
     * item that sets it in between changes which screen the earlier reply opens. The initial empty
     * string matches none of the tested values.
     */
    String input_type = "";
    /**
     * Filled only by callLogutApi with the Wi-Fi address in dotted form, just before it goes into
     * the logout request.
     */
    String ipAddress;
    NavigationView navigationView;
    /**
     * Notification item found in onPrepareOptionsMenu; it stays null until the menu is first
     * prepared, which is why onResume and onRestart test it before touching the badge.
     */
    MenuItem menuglobalNotifi;
    /**
     * One-shot back-press hook: onBackPressed runs doBack() in place of its own drawer handling
     * and then drops the listener, so a screen must register again to catch the next press.
     */
    public interface OnBackPressedListener {
        void doBack();
    }
    public OnBackPressedListener onBackPressedListener;
    MenuItem logout;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the storage permission answer.
     */
    private static final int PERMISSIONS_WRITEXTERNAL = 200;
    Toolbar toolbar;

    /**
     * Builds toolbar, drawer menu and header from the stored session, then adds HomeFragment for a
     * visitor or fills the header and requests the dashboard for a member. The menu is chosen by
     * getUserName() while the header is chosen by getName(), so the two decisions rest on
     * different session values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Enables logo, home, up and title display; the next two calls set the header logo and
        // switch the title off again, so the logo shows without a text title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setIcon(R.mipmap.logo_header);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Runtime permission requests exist only from API 23; on older versions the manifest grant
        // applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getExternalStoragePermissions();
        }
        sessionManager = new SessionManager(this);
        Calendar calendar = Calendar.getInstance();
        // Month and day are zero-padded and the year has four digits, formatted in the default
        // locale; the server gets this string unchanged as a report end date.
        SimpleDateFormat mdformat = new SimpleDateFormat("MM/dd/yyyy");
        presentDate = mdformat.format(calendar.getTime());
        navMenuIcons           = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        navigationView         = (NavigationView) findViewById(R.id.nav_view);
        mDrawerLayout          = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Reads this package's versionName for the drawer's version item. If the lookup throws,
        // version stays null and string concatenation makes the title read Version (null).
        try {
            PackageManager manager =getPackageManager();
            PackageInfo info=manager.getPackageInfo(getPackageName(),0);
            version=info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Packagename", "Package name not found", e);
        }

        // Clearing first leaves exactly one menu resource in place: the links-only menu when the
        // stored user name is empty, the member menu otherwise. Both carry a version item whose
        // title gets the version name.
        navigationView.getMenu().clear();
        if(sessionManager.getUserName().equals("")){
            navigationView.inflateMenu(R.menu.witoutmenu_linksmenu);
            navigationView.getMenu().findItem(R.id.version)
                    .setTitle("Version (" + version + ")");
        }else{
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            navigationView.getMenu().findItem(R.id.version)
                    .setTitle("Version (" + version + ")");
            // neft_menu and nav_onholdrpt are made visible only for a status id other than "0";
            // otherwise they keep the visibility the menu resource declares.
            if(!sessionManager.getStsID().equals("0")){
                navigationView.getMenu().findItem(R.id.neft_menu).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_onholdrpt).setVisible(true);
            }
        }

        // Binds the toolbar's navigation button to the drawer; syncState() makes the indicator
        // match the drawer's current open or closed state, which matters after the activity is
        // recreated.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        navMenuIcons.recycle();
        // The header is inflated at run time, so its views are looked up on headerview and not on
        // the activity.
        View headerview = navigationView.inflateHeaderView(R.layout.nav_header_main);
        TextView userNamehead = (TextView) headerview.findViewById(R.id.userid_login);
        TextView nameheadtxt = (TextView) headerview.findViewById(R.id.username_hed_txt);
        TextView lastlogintxt = (TextView) headerview.findViewById(R.id.lastlogin_hed_txt);
        ImageView imageView = (ImageView) headerview.findViewById(R.id.circleView_nav_main);
        LinearLayout main_layout = (LinearLayout) headerview.findViewById(R.id.main_layout);
        LinearLayout id_ll = (LinearLayout) headerview.findViewById(R.id.id_ll);
        LinearLayout name_ll = (LinearLayout) headerview.findViewById(R.id.name_ll);
        LinearLayout lastlogin_ll = (LinearLayout) headerview.findViewById(R.id.lastlogin_ll);

        // An empty stored name means a visitor: HomeFragment is added and the member header views
        // keep the layout's visibility. Otherwise those views are made visible, filled, and the
        // dashboard is requested.
        if(sessionManager.getName().equals("")){
            addFragment(new HomeFragment());
        }else{
            imageView.setVisibility(View.VISIBLE);
            id_ll.setVisibility(View.VISIBLE);
            name_ll.setVisibility(View.VISIBLE);
            lastlogin_ll.setVisibility(View.VISIBLE);

            // Each value is prefixed with " : " so the text starts with a colon separator.
            userNamehead.setText(" : "+sessionManager.getUserName());
            nameheadtxt.setText(" : "+sessionManager.getName());
            lastlogintxt.setText(" : "+sessionManager.getLastlogin());
            // A non-empty photo string is loaded by Picasso as a URL; an empty one falls back to
            // the bundled default image. In both cases ic_loading shows while loading and
            // nomimages on failure.
            if(!sessionManager.getMemPhoto().equals("")){
                Picasso.get().load(sessionManager.getMemPhoto())
                        .placeholder(R.drawable.ic_loading).error(R.drawable.nomimages).into(imageView);
            }else{
                Picasso.get().load(R.drawable.defaultimg)
                        .placeholder(R.drawable.ic_loading).error(R.drawable.nomimages).into(imageView);
            }

            // Posts the registration id to the dashboard endpoint; the DASHBOARD branch of
            // callWebService adds DashboardFragment when Msg equals SUCCESS. The dashboard drawer
            // item sends the same request.
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("Regid", sessionManager.getRegId());
                callWebService(requestObject, Constants.DASHBOARD);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Registered last, after the menu is inflated and the header built, so item taps reach
        // onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        disableNavigationViewScrollbars(navigationView);

    }

    /**
     * Hides the drawer list's vertical scrollbar by taking the NavigationView's first child as the
     * NavigationMenuView; it does nothing when the view or that child is null.
     */
    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Every handled case closes the drawer, then starts an activity, adds a fragment through
     * addFragment, or posts a request whose reply callWebService turns into a screen. Items
     * without a case, such as the version entry, only get the bringToFront and requestLayout
     * calls. Returning false tells NavigationView not to mark the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();
        // Raises the NavigationView above its siblings in the DrawerLayout and requests a layout
        // pass so the drawer draws on top.
        navigationView.bringToFront();
        navigationView.requestLayout();
        switch (id) {
            // Finishes this activity after starting the login screen, so Back from login does not
            // return to this drawer.
            case R.id.nav_login:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                this.finish();
                break;
            // Registration from the visitor menu sends Type "Login" and the stored user name,
            // empty for a visitor, as Sponsor; nav_signup sends Type "AlreadyLogin" to the same
            // screen.
            case R.id.nav_register:
                mDrawerLayout.closeDrawers();
                Intent intent = new Intent(MainActivity.this, SignupSponsorCheck.class);
                intent.putExtra("Type", "Login");
                intent.putExtra("Sponsor", sessionManager.getUserName());
                startActivity(intent);

                break;

            case R.id.nav_home:
                mDrawerLayout.closeDrawers();
                addFragment(new HomeFragment());
                break;

            // The web-view screen receives the page to show under the "result" extra; these four
            // cases differ only in the Constants value passed.
            case R.id.nav_products:
                mDrawerLayout.closeDrawers();
                Intent intent2 = new Intent(MainActivity.this, HomePageWebviews.class);
                intent2.putExtra("result", Constants.PRODUCTS);
                startActivity(intent2);
                break;

            case R.id.nav_termscondition:
                mDrawerLayout.closeDrawers();
                Intent intent3 = new Intent(MainActivity.this, HomePageWebviews.class);
                intent3.putExtra("result", Constants.TERMS_CONDITIONS_HOME);
                startActivity(intent3);
                break;

            case R.id.nav_privacypolicy:
                mDrawerLayout.closeDrawers();
                Intent intent4 = new Intent(MainActivity.this, HomePageWebviews.class);
                intent4.putExtra("result", Constants.PRIVACY_POLICY);
                startActivity(intent4);
                break;

            case R.id.nav_refundpolicy:
                mDrawerLayout.closeDrawers();
                Intent intent5 = new Intent(MainActivity.this, HomePageWebviews.class);
                intent5.putExtra("result", Constants.REFUND_POLICY);
                startActivity(intent5);
                break;

            case R.id.nav_disclmer:
                mDrawerLayout.closeDrawers();
                Intent intent6 = new Intent(MainActivity.this, HomePageWebviews.class);
                intent6.putExtra("result", Constants.DISCLMER);
                startActivity(intent6);
                break;

            case R.id.nav_contactus:
                mDrawerLayout.closeDrawers();
                addFragment(new ContactUsFragment());
                break;

            case R.id.nav_changepassword:
                mDrawerLayout.closeDrawers();
                addFragment(new ChangePwd());
                break;
            // Logout starts only when the user picks yes in showConfirmDialog; callLogutApi then
            // posts the logout request and its reply clears the session.
            case R.id.logout:
                mDrawerLayout.closeDrawers();
                showConfirmDialog("Are You Sure You Want to Logout? ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callLogutApi();
                    }
                });
                break;

            case R.id.nav_idcard:
                mDrawerLayout.closeDrawers();
                addFragment(new IdcardShowFragment());
                break;

            case R.id.nav_signup:
                mDrawerLayout.closeDrawers();
                Intent signup_intent = new Intent(MainActivity.this, SignupSponsorCheck.class);
                signup_intent.putExtra("Type", "AlreadyLogin");
                signup_intent.putExtra("Sponsor", sessionManager.getUserName());
                startActivity(signup_intent);
                break;
            // Address lookup shared with nav_shopnow: input_type "AddGrivence", set before the
            // request goes out, makes the GETMEMBERADDRESS reply open GreivenceFormActivity
            // instead of the shop-now address flow.
            case R.id.nav_addgrienvence:
                input_type = "AddGrivence";
                mDrawerLayout.closeDrawers();
                JSONObject requestAddress = new JSONObject();
                try {
                    requestAddress.put("action", "MemberAddress");
                    requestAddress.put("Regid", sessionManager.getRegId());
                    callWebService(requestAddress, Constants.GETMEMBERADDRESS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_dashboard:
                mDrawerLayout.closeDrawers();
                JSONObject requestObject = new JSONObject();
                try {
                    requestObject.put("Regid", sessionManager.getRegId());
                    callWebService(requestObject, Constants.DASHBOARD);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Stores order type "DownlineOrder" before opening the check screen; nav_shopnow
            // writes "Order" instead, so the two cases leave different order types in the session.
            case R.id.nav_shop_for_downline:
                mDrawerLayout.closeDrawers();
                sessionManager.storeOrdersType("DownlineOrder");
                startActivity(new Intent(MainActivity.this, DownlineShopCheck.class));
                break;

            // Stores order type "Order" and fetches the member address. Because input_type is
            // "Shopnow" and not "AddGrivence", the reply goes to callStatesApi, which fetches the
            // state list and opens ShopNowAddressActivty with both replies.
            case R.id.nav_shopnow:
                input_type = "Shopnow";
                mDrawerLayout.closeDrawers();
                sessionManager.storeOrdersType("Order");
                JSONObject requestShop = new JSONObject();
                try {
                    requestShop.put("action", "MemberAddress");
                    requestShop.put("Regid", sessionManager.getRegId());
                    callWebService(requestShop, Constants.GETMEMBERADDRESS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Self-recruits list from a fixed start date up to presentDate; an empty array reply
            // gives RECORDS_NOT_FOUND, otherwise DirectDonlineDidt is added with the raw reply.
            case R.id.nav_drct_dist_rpt:
                mDrawerLayout.closeDrawers();
                JSONObject requestDD = new JSONObject();
                try {

                    requestDD.put("regid", sessionManager.getRegId());
                    requestDD.put("action", "Self_Recruits");
                    requestDD.put("fromdate", "01/01/1900");
                    requestDD.put("todate", presentDate);
                    callWebService(requestDD, Constants.DOWNLINE_DIRECT_RPT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.nav_grievencerpt:
                mDrawerLayout.closeDrawers();
                addFragment(new GrivenceRptDialog());
                break;

            // View and edit profile share one request through profileInput; input_type
            // "showprofile" or "editprofile" decides which fragment the SHOW_PROFILE reply builds.
            case R.id.nav_viewprofile:
                mDrawerLayout.closeDrawers();
                input_type = "showprofile";
                profileInput();
                break;

            // Factsheet list request; a non-empty array opens DownloadsActivity, which gets the
            // reply under "Result" with a capital R, unlike the "result" key used by the other
            // screens here.
            case R.id.nav_download:
                mDrawerLayout.closeDrawers();
                try {
                    JSONObject payloadObject = new JSONObject();

                    payloadObject.put("action", "GetFactsheet");
                    callWebService(payloadObject, Constants.DOWNLOADS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.nav_profileupdate:
                mDrawerLayout.closeDrawers();
                input_type = "editprofile";
                profileInput();
                break;
            // GenrationprintviewCal serves several reports; the string passed to its constructor
            // selects the mode, here "Downreport", and the cases below pass their own.
            case R.id.nav_dwnline_ord_report:
                mDrawerLayout.closeDrawers();
                addFragment(new GenrationprintviewCal("Downreport"));
                break;
            case R.id.nav_refund_ord_req_rpt:
                mDrawerLayout.closeDrawers();
                addFragment(new GenrationprintviewCal("RefundOrderReport"));
                break;
            // Fetches the member's refund-request rows; a non-empty array opens
            // RefundReqMainReport, an empty one gives RECORDS_NOT_FOUND.
            case R.id.nav_refund_ord_req:
                mDrawerLayout.closeDrawers();

                JSONObject requestObjectRef = new JSONObject();
                try {
                    requestObjectRef.put("regid", sessionManager.getRegId());
                    callWebService(requestObjectRef, Constants.REFUND_REQ);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.nav_mypurchases:
                mDrawerLayout.closeDrawers();
                addFragment(new GenrationprintviewCal("MyPurchases"));
                break;
            case R.id.nav_fund_wallet:
                mDrawerLayout.closeDrawers();
                addFragment(new FundWalletDialog());
                break;
            case R.id.nav_bussiness_rpt:
                mDrawerLayout.closeDrawers();
                addFragment(new GenrationprintviewCal("BusinessRpt"));
                break;
            // Downline level track request from a fixed start date to presentDate; the reply opens
            // DownlineTrackRpt without any empty check.
            case R.id.nav_dwnline_lvl_track_rpt:
                mDrawerLayout.closeDrawers();

                try {
                    JSONObject requestLevel = new JSONObject();
                    requestLevel.put("fromdate", "01/01/2009");
                    requestLevel.put("action", "DownlineLevelTrackReport");
                    requestLevel.put("regid", sessionManager.getRegId());
                    requestLevel.put("todate", presentDate);
                    callWebService(requestLevel, Constants.DENLINE_TRACK_RPT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Monthly closing and monthly downline track post to the same endpoint with different
            // Action values. input_type, "Month Close" or "Month Track", goes into the
            // MnthlyDownlineTrackDialog constructor with the reply.
            case R.id.nav_mntly_closing_rpt:
                mDrawerLayout.closeDrawers();
                input_type = "Month Close";

                try {
                    JSONObject request = new JSONObject();
                    request.put("Action", "SCHEDPAYNO_Monthly");
                    request.put("Condition", "");
                    request.put("ItemID", "0");
                    callWebService(request, Constants.MNTHLYDOWNLINE_TRACK_RPT);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_mntly_dwnline_track:
                mDrawerLayout.closeDrawers();
                input_type = "Month Track";
                try {
                    JSONObject request = new JSONObject();
                    request.put("Action", "SCHEDPAYNO_MonthlyDownline");
                    request.put("Condition", "");
                    request.put("ItemID", "0");
                    callWebService(request, Constants.MNTHLYDOWNLINE_TRACK_RPT);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case R.id.nav_genration_printview:
                mDrawerLayout.closeDrawers();
                addFragment(new GenrationprintviewCal("TabularView"));
                break;
            case R.id.nav_tabular_gen:
                mDrawerLayout.closeDrawers();
                addFragment(new TabularGenDialogActivity());
                break;

            // First of two tree requests: isChild "0" with the member's own id as both ids. A
            // non-empty reply array triggers callDownlinetreeView, which sends isChild "1" and
            // opens TreeViewActivity with data from both replies.
            case R.id.nav_genration_treeview:
                mDrawerLayout.closeDrawers();
                input_type = "TopIdData";
                JSONObject requestTree = new JSONObject();
                try {
                    requestTree.put("memberId", sessionManager.getUserName());
                    requestTree.put("downToId", sessionManager.getUserName());
                    requestTree.put("isChild", "0");
                    requestTree.put("ReportFrom", "Member");

                    callWebService(requestTree, Constants.GENRATION_TREEVIEW);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // First of two genealogy requests: TOPID_GENEALOGY for the member's own id. On
            // SUCCESS, callVisualGenealogy asks DOWN_VISUAL_GENEALOGY, and VisualActivity receives
            // both replies.
            case R.id.nav_visual_gen:
                mDrawerLayout.closeDrawers();
                JSONObject requestV = new JSONObject();
                try {
                    requestV.put("idno", sessionManager.getUserName());
                    callWebService(requestV, Constants.TOPID_GENEALOGY);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Wallet summary from a fixed start date to presentDate; a non-empty reply array opens
            // ShopingWalletSummaryActivty.
            case R.id.nav_shopingwall_smmary:
                mDrawerLayout.closeDrawers();
                JSONObject requestWallet = new JSONObject();
                try {
                    requestWallet.put("Action", "IdSummary_Member");
                    requestWallet.put("RegId", sessionManager.getRegId());
                    requestWallet.put("fromdate", "01/01/2000");
                    requestWallet.put("todate", presentDate);
                    callWebService(requestWallet, Constants.WALLET_SUMMARY_RPT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.nav_transfertoteam_shopping_wallet:
                mDrawerLayout.closeDrawers();
                addFragment(new TransferTeamWaletDialog());
                break;
            // On-hold report for the registration id; onCreate makes this item visible only when
            // the status id is not "0".
            case R.id.nav_onholdrpt:
                mDrawerLayout.closeDrawers();
                JSONObject require = new JSONObject();
                try {
                    require.put("Regid", sessionManager.getRegId());
                    callWebService(require, Constants.OnHOLD_REPORT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_offerone_th:
                mDrawerLayout.closeDrawers();
                JSONObject requireOffer = new JSONObject();
                try {
                    requireOffer.put("Regid", sessionManager.getRegId());
                    callWebService(requireOffer, Constants.OFFER1ThaILANDTRIP);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_sping_wlt_crdtreq_rpt:
                mDrawerLayout.closeDrawers();
                addFragment(new GenrationprintviewCal("WalletToRequestReport"));
                break;
            // Credit request is gated by two calls: CREDITREQ_STS checks for a pending request,
            // and only a status other than "1" makes the reply post CREDITREQ_BALANCE_CHECK, whose
            // SUCCESS reply opens CreditRequestActivity with the balance.
            case R.id.nav_sping_wlt_crdtreq:
                mDrawerLayout.closeDrawers();
                JSONObject request_cred = new JSONObject();
                try {
                    request_cred.put("action", "Member");
                    request_cred.put("regid", sessionManager.getRegId());
                    request_cred.put("tblname", "creditrequest");
                    request_cred.put("stscolumn", "ReqStatus");
                    callWebService(request_cred, Constants.CREDITREQ_STS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Sends CBId "0"; a non-empty reply array opens CompanyBankDtlsReport.
            case R.id.nav_cmpny_bankdtls:
                mDrawerLayout.closeDrawers();
                JSONObject require_bank = new JSONObject();
                try {
                    require_bank.put("CBId", "0");
                    callWebService(require_bank, Constants.COMPANY_BANK_DETAILS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Address-proof status check: a first-row ReqSts of "0" shows the pending warning, any
            // other value opens UploadAddressProofActivity with the reply.
            case R.id.nav_uploadaadhar:
                mDrawerLayout.closeDrawers();
                JSONObject require_check = new JSONObject();
                try {
                    require_check.put("Regid", sessionManager.getRegId());
                    require_check.put("Action", "MemberAadhar");
                    callWebService(require_check, Constants.ADDRESS_PROOF_CHECK);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Unlike PAN, GST and address proof, the KYCCHECK_NEFT reply is not inspected:
            // UploadNeft opens with whatever came back.
            case R.id.nav_uploadneft:
                mDrawerLayout.closeDrawers();
                JSONObject require_neft = new JSONObject();
                try {
                    require_neft.put("regid", sessionManager.getRegId());
                    require_neft.put("action", "KYC");
                    callWebService(require_neft, Constants.KYCCHECK_NEFT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // PAN and GST replies follow one rule: Msg SUCCESS with KycSts "0" means a pending
            // request and shows dWarn; anything else, a non-SUCCESS Msg included, opens the upload
            // screen with the reply.
            case R.id.nav_uploadpan:
                mDrawerLayout.closeDrawers();
                JSONObject require_pan = new JSONObject();
                try {
                    require_pan.put("regid", sessionManager.getRegId());
                    require_pan.put("action", "PAN");
                    callWebService(require_pan, Constants.PANCHECK);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_uploadgst:
                mDrawerLayout.closeDrawers();
                JSONObject require_gst = new JSONObject();
                try {
                    require_gst.put("regid", sessionManager.getRegId());
                    require_gst.put("action", "GST");
                    callWebService(require_gst, Constants.GSTCHECK);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Builds the welcome letter page address by appending the registration id as a query
            // parameter and opens it in the web-view screen; no request is posted here.
            case R.id.nav_welcomeletter:
                mDrawerLayout.closeDrawers();
                String url = "https://backoffice.portal.example/Distributor/WelcomeLetter_MA.html?Regid="
                        + sessionManager.getRegId();
                Intent welcomeLetterIntent = new Intent(MainActivity.this, HomePageWebviews.class);
                welcomeLetterIntent.putExtra("result", url);
                startActivity(welcomeLetterIntent);
                break;


            // Weekly closing and weekly closing track post to one endpoint and differ in
            // PORptType; input_type "WeeklyClose" opens WeeklyClosingRpt, any other value
            // WeeklyClosingTrackRpt.
            case R.id.nav_wkly_closing_rpt:
                mDrawerLayout.closeDrawers();
                input_type = "WeeklyClose";
                try {
                    JSONObject require_week = new JSONObject();
                    require_week.put("RptType", "");
                    require_week.put("Action", "ID_M");
                    require_week.put("RegID", sessionManager.getRegId());
                    require_week.put("PORptType", "IncRpt");
                    callWebService(require_week, Constants.WEEKLY_CLOSING_RPT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.nav_wkly_closing_track_rpt:
                mDrawerLayout.closeDrawers();
                input_type = "WeeklyCloseTrack";
                try {
                    JSONObject require_week = new JSONObject();
                    require_week.put("RptType", "");
                    require_week.put("Action", "ID_M");
                    require_week.put("RegID", sessionManager.getRegId());
                    require_week.put("PORptType", "IncTrackRpt");
                    callWebService(require_week, Constants.WEEKLY_CLOSING_RPT);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return false;
    }

    /**
     * Shared by view and edit profile; the caller sets input_type first because the SHOW_PROFILE
     * reply reads it to choose MyProfile or EditProfile.
     */
    private void profileInput() {
        JSONObject request = new JSONObject();
        try {
            request.put("Action", "ShowProfile");
            request.put("Regid", sessionManager.getRegId());
            callWebService(request, Constants.SHOW_PROFILE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts obj to SERVER_ADDRESS + postMethod through JsonParser and handles the reply in
     * backResponse. postMethod is both the URL suffix and the key of the if-else chain, so a new
     * endpoint needs a caller and a branch here; a reply for a postMethod without a branch is
     * ignored. A JSONException in any branch is printed and nothing else happens, so a malformed
     * reply leaves the screen unchanged.
     */
    private void callWebService(JSONObject obj, final String postMethod) {
        String url = Constants.SERVER_ADDRESS + postMethod;
        new JsonParser(MainActivity.this).ParseVolleyJsonObject(url, postMethod, Request.Method.POST, obj, new Helper() {
            @Override
            public void backResponse(String result) {
                // Object reply: Msg equal to SUCCESS adds DashboardFragment built from the whole
                // reply text; any other Msg goes to M.dError.
                if (postMethod.equals(Constants.DASHBOARD)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        if (msg.equals(Constants.SUCCESS)) {
                            DashboardFragment dash = new DashboardFragment(result);
                            addFragment(dash);
                        } else {
                            M.dError(MainActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.DOWNLINE_DIRECT_RPT)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            DirectDonlineDidt directDownline = new DirectDonlineDidt(result);
                            addFragment(directDownline);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.PANCHECK)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String sts = obj.getString("KycSts");
                        if (msg.equals(Constants.SUCCESS) && sts.equals("0")) {
                            dWarn(MainActivity.this, "Your Request already pending for Admin Approval.");
                        } else {
                            Intent intent = new Intent(MainActivity.this, PanActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.GSTCHECK)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String sts = obj.getString("KycSts");
                        if (msg.equals(Constants.SUCCESS) && sts.equals("0")) {
                            dWarn(MainActivity.this, "Your Request already pending for Admin Approval.\n");
                        } else {
                            Intent intent = new Intent(MainActivity.this, UploadGST.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.ADDRESS_PROOF_CHECK)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        JSONObject obj = arr.getJSONObject(0);
                        String sts = obj.getString("ReqSts");
                        if (sts.equals("0")) {
                            dWarn(MainActivity.this, "Your Request already pending for Admin Approval.\n");
                        } else {
                            Intent intent = new Intent(MainActivity.this, UploadAddressProofActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.KYCCHECK_NEFT)) {
                    Intent intent = new Intent(MainActivity.this, UploadNeft.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                } else if (postMethod.equals(Constants.TOPID_GENEALOGY)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String message = obj.getString("Message");

                        if (msg.equals(Constants.SUCCESS)) {
                            callVisualGenealogy(result);
                        } else {
                            M.dError(MainActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.SHOW_PROFILE)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String message = obj.getString("Message");

                        if (msg.equals(Constants.SUCCESS)) {
                            if (input_type.equals("showprofile")) {
                                MyProfile myProfile = new MyProfile(result);
                                addFragment(myProfile);
                            } else if (input_type.equals("editprofile")) {
                                EditProfile editProfile = new EditProfile(result);
                                addFragment(editProfile);
                            }
                        } else {
                            M.dError(MainActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.WEEKLY_CLOSING_RPT)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (input_type.equals("WeeklyClose")) {
                            if (arr.length() > 0) {
                                Intent intent = new Intent(MainActivity.this, WeeklyClosingRpt.class);
                                intent.putExtra("result", result);
                                startActivity(intent);
                            } else {
                                M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                            }
                        } else {
                            if (arr.length() > 0) {
                                Intent intent = new Intent(MainActivity.this, WeeklyClosingTrackRpt.class);
                                intent.putExtra("result", result);
                                startActivity(intent);
                            } else {
                                M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.DENLINE_TRACK_RPT)) {
                    Intent intent = new Intent(MainActivity.this, DownlineTrackRpt.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                } else if (postMethod.equals(Constants.MNTHLYDOWNLINE_TRACK_RPT)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            MnthlyDownlineTrackDialog monthlyTrack = new MnthlyDownlineTrackDialog(result, input_type);
                            addFragment(monthlyTrack);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.GENRATION_TREEVIEW)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            input_type = "";
                            callDownlinetreeView(result);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.WALLET_SUMMARY_RPT)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            Intent intent = new Intent(MainActivity.this, ShopingWalletSummaryActivty.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.CREDITREQ_STS)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        JSONObject obj = arr.getJSONObject(0);
                        String sts = obj.getString("Requeststs");
                        if (sts.equals("1")) {
                            dWarn(MainActivity.this, "Your Request already pending for Admin Approval.");
                        } else {
                            JSONObject object = new JSONObject();
                            object.put("action", "Member");
                            object.put("RegId", sessionManager.getRegId());
                            callWebService(object, Constants.CREDITREQ_BALANCE_CHECK);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.CREDITREQ_BALANCE_CHECK)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String message = obj.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            Intent intent = new Intent(MainActivity.this, CreditRequestActivity.class);
                            intent.putExtra("balnce", obj.getString("Balance"));
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.COMPANY_BANK_DETAILS)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            Intent intent = new Intent(MainActivity.this, CompanyBankDtlsReport.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.OFFER1ThaILANDTRIP)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String message = obj.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            Intent intent = new Intent(MainActivity.this, ThilandOfferActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.DOWNLOADS)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            Intent intent= new Intent(MainActivity.this, DownloadsActivity.class);
                            intent.putExtra("Result", result);
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.GETMEMBERADDRESS)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String msg = obj.getString("Msg");
                        String message = obj.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            if (input_type.equals("AddGrivence")) {
                                Intent intent = new Intent(MainActivity.this, GreivenceFormActivity.class);
                                intent.putExtra("result", result);
                                startActivity(intent);
                            } else {
                                callStatesApi(result);
                            }
                        } else {
                            M.dError(MainActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (postMethod.equals(Constants.OnHOLD_REPORT)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            Intent intent = new Intent(MainActivity.this, OnHoldReport.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (postMethod.equals(Constants.REFUND_REQ)) {
                    try {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            Intent intent = new Intent(MainActivity.this, RefundReqMainReport.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(MainActivity.this, Constants.RECORDS_NOT_FOUND);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (postMethod.equals(Constants.LOGOUT_API)) {
                    sessionManager.ClearLoginData();
                    sessionManager.removeCartData();
                    sessionManager.removeOrderType();
                    sessionManager.removeSessIdUId();
                    sessionManager.removepopImg();
                    Intent logoutIntent = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(logoutIntent);
                    MainActivity.this.finish();

                }
            }
        });
    }

    /**
     * Second step of shop-now: asks GET_STATES and keeps the member address reply so both reach
     * ShopNowAddressActivty together.
     */
    private void callStatesApi(final String result) {
        JSONObject object = new JSONObject();
        try {
            object.put("Action", "GetStates");
            callStateResponse(object, Constants.GET_STATES, result);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //CallStatesAPI
    private void callStateResponse(JSONObject object, String action, final String billResult) {
        // Uses its own callback instead of callWebService, so the states reply goes straight to
        // the address screen without passing through the endpoint dispatch.
        String url = Constants.SERVER_ADDRESS + action;
        new JsonParser(MainActivity.this).ParseVolleyJsonObject(url, action, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String result) {
                // The states reply is forwarded unchecked under "statesresult", beside the address
                // reply under "result".
                Intent intent = new Intent(MainActivity.this, ShopNowAddressActivty.class);
                intent.putExtra("result", billResult);
                intent.putExtra("statesresult", result);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the child-level tree request, isChild "1", for the member's own id and keeps the
     * first tree reply for the screen that follows.
     */
    private void callDownlinetreeView(final String topIdData) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", sessionManager.getUserName());
            object.put("downToId", sessionManager.getUserName());
            object.put("isChild", "1");
            object.put("ReportFrom", "Member");
            callWebServiceTreeView(object, Constants.GENRATION_TREEVIEW, topIdData);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The second reply reaches TreeViewActivity unparsed under "RESULT", while MemberID, MStatus
     * and Name come from the first element of the first reply. If that array is empty or lacks a
     * key, the JSONException is printed and the screen does not open.
     */
    private void callWebServiceTreeView(JSONObject object, String action, final String topIdDta) {
        String url = Constants.SERVER_ADDRESS + action;
        new JsonParser(MainActivity.this).ParseVolleyJsonObject(url, action, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String treeView) {
                try {
                    JSONArray jsonArray = new JSONArray(topIdDta);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String userId = jsonObject.getString("MemberID");
                    String msts = jsonObject.getString("MStatus");
                    String first = jsonObject.getString("Name");
                    Intent intent = new Intent(MainActivity.this, TreeViewActivity.class);
                    intent.putExtra("RESULT", treeView);
                    intent.putExtra("userId", userId);
                    intent.putExtra("msts", msts);
                    intent.putExtra("name", first);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    //Visual
    private void callVisualGenealogy(final String topIdResult) {
        // Requests the member's downline for the visual view, carrying along the TOPID_GENEALOGY
        // reply already received.
        JSONObject object = new JSONObject();
        try {
            object.put("idno", sessionManager.getUserName());
            callApiServiceGenalogy(object, Constants.DOWN_VISUAL_GENEALOGY, topIdResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Parses the first reply as a single JSON object, not an array as the tree path does, and
     * needs idno, Status, name, memdate and stsdate in it; a missing key throws before
     * startActivity. VisualActivity gets the first reply under "RESULT", the downline reply under
     * "ResultDown" and the five fields separately.
     */
    private void callApiServiceGenalogy(JSONObject object, String action, final String topIdResult) {
        String url = Constants.SERVER_ADDRESS + action;
        new JsonParser(MainActivity.this).ParseVolleyJsonObject(url, action, Request.Method.POST, object, new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(topIdResult);
                    String userId = jsonObject.getString("idno");
                    String msts = jsonObject.getString("Status");
                    String name = jsonObject.getString("name");

                    String memdate = jsonObject.getString("memdate");
                    String stsdate = jsonObject.getString("stsdate");

                    Intent intent = new Intent(MainActivity.this, VisualActivity.class);
                    intent.putExtra("RESULT", topIdResult);
                    intent.putExtra("ResultDown", result);
                    intent.putExtra("userId", userId);
                    intent.putExtra("msts", msts);
                    intent.putExtra("name", name);
                    intent.putExtra("memdate", memdate);
                    intent.putExtra("stsdate", stsdate);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Warning dialog titled "Pending..." used by the KYC and credit-request branches; its confirm
     * button only dismisses it. Any exception while building or showing it is caught and its
     * message handed to M.E, so a failure never reaches the caller.
     */
    public void dWarn(Context context, String message) {
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("Pending...");
            pDialog.setContentText(message);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            pDialog.show();
        } catch (Exception ex) {
            M.E(ex.getMessage());
        }
    }

    /**
     * Adds rather than replaces, so each call stacks another fragment in frame_container over the
     * earlier ones. No back-stack entry is recorded for it. A reply that arrives while the app is
     * in the background still adds its fragment.
     */
    private void addFragment(Fragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.add(R.id.frame_container, fragment);
        ft.commitAllowingStateLoss();
    }

    //Permission request for Android 6.0 and later
    private void getExternalStoragePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asks only when not yet granted; the answer arrives in onRequestPermissionsResult
                // under PERMISSIONS_WRITEXTERNAL.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_WRITEXTERNAL);
            }

        }

    }

    /**
     * A cancelled request yields an empty result array, so both an empty array and a denial lead
     * to alertDialog, where either button closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_WRITEXTERNAL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    alertDialog();
                }

            }
        }

    }

    /**
     * Both buttons finish the activity; the builder leaves the dialog cancelable by default, so
     * dismissing it by Back leaves the activity open.
     */
    public void alertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Greenleaf")
                .setMessage("You can login only if you Allow Permissions.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                })

                .setIcon(R.mipmap.ic_launcher)
                .show();
    }


    /**
     * Runs whenever the options menu is prepared: inflates searching_mainactivity, sets the badge
     * to the number of saved notifications and wires both items. Returning true lets the menu
     * show.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searching_mainactivity, menu);
        menuglobalNotifi = menu.findItem(R.id.mi_notici);
        List<NotificationRpt> notifications = new SavedNotifications(this).getAllNotifications();
        // The badge gets the saved count for visitors and members alike, zero included.
        setCountNotification(menuglobalNotifi, MainActivity.this, String.valueOf(notifications.size()));
        menuglobalNotifi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                // Reads the saved list again at tap time instead of reusing the badge count, and
                // casts it to ArrayList so the whole list can go into the Intent extra.
                ArrayList<NotificationRpt> notificationRpts = (ArrayList<NotificationRpt>) new SavedNotifications(MainActivity.this).getAllNotifications();
                if (notificationRpts.size() > 0) {
                    Intent intent = new Intent(MainActivity.this, SavedNotificationReport.class);
                    intent.putExtra("Result", notificationRpts);
                    startActivity(intent);
                } else {
                    // With no saved notifications, a visitor with no stored user name is sent to
                    // login and login data is cleared; a member gets a short toast instead.
                    if(new SessionManager(MainActivity.this).getUserName().equals("")){
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        sessionManager.ClearLoginData();
                    }else{
                        showToastMessage("You Have No Notifications");
                    }

                }

                // Returning false leaves the click unhandled, so the activity's
                // onOptionsItemSelected still receives it.
                return false;
            }
        });


        // The logout item is made visible and wired only when a user name is stored; otherwise it
        // keeps the visibility from the menu resource.
        if (!new SessionManager(this).getUserName().equals("")) {

            MenuItem logoutItem = menu.findItem(R.id.mainactivity_logout);
            logoutItem.setVisible(true);
            logoutItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    showConfirmDialog("Are You Sure You Want to Logout? ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            callLogutApi();
                        }
                    });
                    // Returning true consumes the click here so it is not passed on to
                    // onOptionsItemSelected.
                    return true;
                }
            });
        }
        return true;
    }

    /**
     * Collects registration id, login session id, Wi-Fi address and a device description, then
     * posts them to LOGOUT_API; the LOGOUT_API branch of callWebService clears the session when
     * the reply arrives.
     */
    private void callLogutApi() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // formatIpAddress turns the int from WifiInfo into dotted IPv4 text.
        ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // Device description: manufacturer, model, release string and the name of the
        // Build.VERSION_CODES public field found at index SDK_INT in getFields(), joined with
        // single spaces.
        String phoneNmae = Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                + " " + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();

        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("Regid", sessionManager.getRegId());
            requestObject.put("Sesid", sessionManager.getLoginSessionID());
            requestObject.put("Ipaddress", ipAddress);
            requestObject.put("Systemname", phoneNmae);
            callWebService(requestObject, Constants.LOGOUT_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes count text onto the ic_notif_count layer of the item's icon, which must be a
     * LayerDrawable holding that layer. An existing CountDrawable in the layer is reused;
     * otherwise a new one replaces whatever was there. The count is passed as a string, so "0" is
     * drawn as text too.
     */
    public void setCountNotification(MenuItem menuItem, Context context, String new_no) {
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();

        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_notif_count);

        CountDrawable badge;

        if (reuse != null && reuse instanceof CountDrawable) {
            badge = (CountDrawable) reuse;
        } else {
            badge = new CountDrawable(context);
        }

        badge.setCount(new_no);
        // mutate() gives this icon its own drawable state, so changing a layer does not alter
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_notif_count, badge);
    }

    /**
     * Refreshes the badge from saved notifications on return to the screen, but only once the menu
     * has been prepared and while a user name is stored. Both branches pass the current size, zero
     * included.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (menuglobalNotifi != null) {
            if(!sessionManager.getUserName().equals("")) {
                List<NotificationRpt> notifications = new SavedNotifications(this).getAllNotifications();
                if (notifications.size() > 0) {
                    setCountNotification(menuglobalNotifi, MainActivity.this, String.valueOf(notifications.size()));
                } else {
                    setCountNotification(menuglobalNotifi, MainActivity.this, String.valueOf(notifications.size()));
                }
            }
        }

    }

    private void clearAllData() {
        showConfirmDialog("Are You Sure You Want to Logout? ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sessionManager.ClearLoginData();
                sessionManager.removeCartData();
                sessionManager.removeOrderType();
                sessionManager.removeSessIdUId();
                sessionManager.removepopImg();
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
            }
        });
    }

    /**
     * Same badge refresh as onResume, run when the activity comes back from the stopped state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (menuglobalNotifi != null) {
            if(!sessionManager.getUserName().equals("")) {
                List<NotificationRpt> notifications = new SavedNotifications(this).getAllNotifications();
                if (notifications.size() > 0) {
                    setCountNotification(menuglobalNotifi, MainActivity.this, String.valueOf(notifications.size()));
                } else {
                    setCountNotification(menuglobalNotifi, MainActivity.this, String.valueOf(notifications.size()));
                }
            }
        }
    }

    /**
     * Yes/no dialog that cannot be cancelled, so the user must pick a button; yes runs listener,
     * no just closes because its listener is null.
     */
    public void showConfirmDialog(final String msg, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Replaces any hook already set; only one listener is kept at a time.
     */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    /**
     * A registered hook takes the press and is cleared after one use. Without one, an open
     * start-side drawer is closed; otherwise the press is ignored here.
     */
    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
            onBackPressedListener = null;
            return;
        }
        // Looks the drawer up again by id; it is the same view that onCreate stored in
        // mDrawerLayout.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
