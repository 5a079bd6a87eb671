/*
 * Shows one product's details, passed in through Intent extras, and lets the user add a chosen
 * quantity of it to a cart kept on the server. onCreate reads the extras into string fields, and
 * displayProductData formats them into the views. The add-to-cart button builds a JSON request
 * that callServiceForAddProduct posts; a success reply writes the new count, UID and session id
 * back into SessionManager and the badge. The floating cart button posts a view-cart request, and
 * when the reply is a non-empty JSON array it opens CartProducts with that reply and finishes this
 * screen. SessionManager supplies the shared order state: order type, registration ids, session
 * id, UID and item count.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class ProductDisplay extends AppCompatActivity {
    PhotoView mImageView;
    TextView pname, itemcode, dp, mrp, bv, breifdescription, detaildescription;
    EditText qty;
    Button addtocart;
    /**
     * The description strings hold HTML that is rendered in displayProductData; ProductAddResult
     * starts empty and holds the last raw add-to-cart reply.
     */
    String pimage_str, pname_str, pcode_str, pid_str, mrp_str, bv_str, dp_str, brifdisc_tr, detailDisc_str,ProductAddResult="";
    SessionManager sessionManager;
    FloatingActionButton floatingActionButton;
    TextView fab_count;
    /**
     * These wrappers are hidden when their description extra is empty, so no empty heading is left
     * on screen.
     */
    LinearLayout layout_discrption, linearLayout_overview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdisplay);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        // getSupportActionBar depends on the toolbar installed on the line above; without
        // setSupportActionBar it returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // initvariables binds every view and wires the cart button, so it must run before
        // fab_count is used two lines below.
        initvariables();
        sessionManager = new SessionManager(this);
        fab_count.setText(sessionManager.getCount());
        // Extras are read without defaults: mrp, dp and bv must be numeric strings and both
        // descriptions non-null, because displayProductData parses and compares them directly and
        // would throw otherwise.
        pid_str = getIntent().getStringExtra("pid");
        pcode_str = getIntent().getStringExtra("pcode");
        pname_str = getIntent().getStringExtra("pName");

        pimage_str = getIntent().getStringExtra("pImage");
        mrp_str = getIntent().getStringExtra("mrp");
        dp_str = getIntent().getStringExtra("dp");
        bv_str = getIntent().getStringExtra("bv");
        brifdisc_tr = getIntent().getStringExtra("brifDisc");
        detailDisc_str = getIntent().getStringExtra("detailedDisc");
        displayProductData();
        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject param = new JSONObject();
                // Empty or whitespace-only input is rejected with a toast before any request is
                // built.
                if (qty.getText().toString().trim().equals("")) {
                    showToastMessage("Please Enter Quantity");
                } else if(qty.getText().toString().equals("0")){
                    showToastMessage("Quantity Can't be 0");
                }else {
                    // Seconds since the epoch; this value is used only to build a new session id
                    // when none is stored yet.
                    Long tsLong = System.currentTimeMillis() / 1000;
                    String ts = tsLong.toString();
                    try {
                        param.put("Orderfrom", "Member");
                        param.put("Action", "Add");
                        // The key "pcode" carries the product id from pid_str, not the product
                        // code shown on screen.
                        param.put("pcode", pid_str);
                        param.put("Qty", qty.getText().toString().trim());
                        // Regid is the user's own id for order type "Order" and the downline id
                        // for "DownlineOrder"; any other order type leaves Regid out of the
                        // request.
                        if (sessionManager.getOrdersType().equals("Order")) {
                            param.put("Regid", sessionManager.getRegId());
                        } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                            param.put("Regid", sessionManager.getDownlineRegid());
                        }
                        param.put("DState", sessionManager.getsStateName());
                        param.put("FCode", "0");
                        param.put("salesto", "Member");
                        // With no stored session id and no UID, a new session id of the form
                        // "<seconds>:A" is stored with count "0" and an empty UID, then read back
                        // for the request; for example ts "1000" gives "1000:A".
                        if (sessionManager.getOrderSessId().equals("") && sessionManager.getUId().equals("")) {

                            sessionManager.storeProductData("0", "", ts + ":A");
                            param.put("sessionid", sessionManager.getOrderSessId());
                            param.put("UID", "");
                        } else {
                            param.put("sessionid", sessionManager.getOrderSessId());
                            param.put("UID", sessionManager.getUId());
                        }
                            callServiceForAddProduct("SettmpRPProductsItems", param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Prices are parsed as doubles and shown with two decimals, so an mrp extra of "250" displays
     * as "MRP : <symbol> 250.00".
     */
    private void displayProductData() {
        pname.setText(pname_str);
        itemcode.setText("Product Code : " + pcode_str);
        mrp.setText("MRP : " + getResources().getString(R.string.rupeesymbol) + " " + String.format("%.2f", Double.parseDouble(mrp_str)));
        bv.setText("BV : " + getResources().getString(R.string.rupeesymbol) + " " + String.format("%.2f", Double.parseDouble(bv_str)));
        dp.setText("DP : " + getResources().getString(R.string.rupeesymbol) + " " + String.format("%.2f", Double.parseDouble(dp_str)));
        // An empty brief description hides the whole overview section instead of showing blank
        // text.
        if (!brifdisc_tr.equals("")) {
            breifdescription.setText(Html.fromHtml(brifdisc_tr));
        } else {
            linearLayout_overview.setVisibility(View.GONE);

        }
        if (!detailDisc_str.equals("")) {
            detaildescription.setText(Html.fromHtml(detailDisc_str));
        } else {
            layout_discrption.setVisibility(View.GONE);
        }
        // Picasso loads the image asynchronously, showing the loading drawable meanwhile and the
        // no-image drawable if loading fails.
        Picasso.get()
                .load(pimage_str)
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.noimage_products)
                .into(mImageView);


    }


    /**
     * Posts param to Constants.SERVER_ADDRESS plus the method name; the reply is handled only when
     * the method is "SettmpRPProductsItems", so other names get no reaction.
     */
    private void callServiceForAddProduct(final String productAdddeleteupdate, JSONObject param) {
        JsonParser jsonParser = new JsonParser(ProductDisplay.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + productAdddeleteupdate, productAdddeleteupdate, Request.Method.POST, param, new Helper() {
            @Override
            public void backResponse(String response) {
                ProductAddResult = response;
                if (productAdddeleteupdate.equals("SettmpRPProductsItems")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // getString throws JSONException when Msg or Message is missing; the catch
                        // only prints, so no toast appears and the badge is unchanged.
                        String Msg = jsonObject.getString("Msg");
                        String Message = jsonObject.getString("Message");

                        // On success the server's TotQty, UID and sessionid replace the stored
                        // values, so later adds and view-cart requests reuse that cart, and the
                        // badge shows TotQty.
                        if (Msg.equals(Constants.SUCCESS)) {

                            sessionManager.storeProductData(jsonObject.getString("TotQty"), jsonObject.getString("UID"), jsonObject.getString("sessionid"));
                            showToastMessage("Product Added to Cart");
                            fab_count.setText(jsonObject.getString("TotQty"));
                        } else {
                            showToastMessage(Message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Binds the views by id and installs the floating cart button's listener; everything in
     * displayProductData and the add-to-cart handler depends on these bindings.
     */
    private void initvariables() {
        mImageView = findViewById(R.id.productdisplay_pimage);
        pname = findViewById(R.id.productdisplay_productname);
        itemcode = findViewById(R.id.productdisplay_itemcode);
        layout_discrption = findViewById(R.id.layout_discrption);
        breifdescription = findViewById(R.id.productdisplay_briefdescription);
        linearLayout_overview = findViewById(R.id.layout_overview);
        qty = findViewById(R.id.productdisplay_qty);
        addtocart = findViewById(R.id.productdisplay_addtocart);
        detaildescription = findViewById(R.id.productdisplay_detaildescription);
        dp = findViewById(R.id.productdisplay_dp);
        bv = findViewById(R.id.productdisplay_bv);
        mrp = findViewById(R.id.productdisplay_mrp);
        floatingActionButton = findViewById(R.id.productdisplay_floatingactionbutton);
        fab_count = findViewById(R.id.productdisplay_floatingtext);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject param = new JSONObject();
                // The cart is requested only when both the stored UID and count are non-empty,
                // which holds after a first successful add; fresh SessionManager instances are
                // created for these checks.
                if (!new SessionManager(ProductDisplay.this).getUId().equals("") && !new SessionManager(ProductDisplay.this).getCount().equals("")) {
                    try {
                        param.put("Orderfrom", "Member");
                        param.put("Action", "ViewCart");
                        // The view-cart request uses the key "SessionID", whereas the add request
                        // uses "sessionid".
                        param.put("SessionID", new SessionManager(ProductDisplay.this).getOrderSessId());
                        param.put("UID", sessionManager.getUId());
                        if (sessionManager.getOrdersType().equals("Order")) {
                            param.put("Regid", sessionManager.getRegId());
                        } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                            param.put("Regid", sessionManager.getDownlineRegid());
                        }
                        param.put("DState", sessionManager.getsStateName());
                        param.put("FCode", "0");
                        // The "GETPRODUCTS" tag picks the handling branch in
                        // callWebServiceSearchProducts.
                        callWebServiceSearchProducts("ViewCartProductsItems", param, "GETPRODUCTS");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    M.dError(ProductDisplay.this, "Your Cart is Empty");
                }
            }
        });

    }

    /**
     * The reply is handled only when main is "GETPRODUCTS" and the method is
     * "ViewCartProductsItems"; a reply that is not a JSON array throws JSONException, which is
     * only printed.
     */
    private void callWebServiceSearchProducts(final String methodName, JSONObject param, final String main) {
        JsonParser jsonParser = new JsonParser(ProductDisplay.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, param, new Helper() {
            @Override
            public void backResponse(String response) {
                if (main.equals("GETPRODUCTS")) {
                    if (methodName.equals("ViewCartProductsItems")) {
                        JSONArray orderDetails_arr = null;
                        try {
                            orderDetails_arr = new JSONArray(response);
                            // The raw reply goes to CartProducts as the "Result" extra, and finish
                            // removes this screen from the back stack.
                            if (orderDetails_arr.length() > 0) {
                                Intent intent = new Intent(ProductDisplay.this, CartProducts.class);
                                intent.putExtra("Result", response);
                                startActivity(intent);
                                finish();
                            } else {
                                M.dError(ProductDisplay.this, "Items Not Found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume: when the shared static flag is set, this screen closes, and the
        // flag stays true for other screens that check it.
        if (Constants.ORDER_NOW_CLOSE) {
            Constants.ORDER_NOW_CLOSE = true;
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

}
