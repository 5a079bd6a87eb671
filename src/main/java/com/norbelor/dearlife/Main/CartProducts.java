/*
 * Shows the cart from a JSON array passed as the "Result" extra, totals it, and leads either to
 * clearing the cart or to placing an order. onCreate maps the array to CartDataRpt objects with
 * Gson, gives them to CartItemsAdapter with the place-order button and the "Condition" extra, then
 * sums BV, MRP, dealer price and quantity into the Double fields. Placing an order first posts to
 * GetAddress; on success the totals, charges, tax type and returned address go to
 * OrderNowActivity. Clearing, after a confirmation, posts a Clear action and on success stores the
 * server's new quantity, UID and session id before closing. onResume closes the screen whenever
 * the shared ORDER_NOW_CLOSE flag is set.
 */
package com.norbelor.dearlife.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.dearlife.Adapter.CartItemsAdapter;
import com.norbelor.dearlife.Model.CartDataRpt;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartProducts extends AppCompatActivity {
    Button placeorder, continueshopping;
    TextView clearcart;
    RecyclerView recyclerView;
    ArrayList<CartDataRpt> cartDataRpts;
    String Result;
    SessionManager sessionManager;
    /**
     * Running totals built in onCreate and sent on to OrderNowActivity; they start at 0.0 so an
     * empty cart yields zeros.
     */
    Double totBv = 0.0;
    LinearLayoutManager llm;
    Double totalmrp = 0.0;
    Double discTotAmt = 0.0;
    Double totbillPrice = 0.0;
    Double totnetAmt = 0.0;
    Double paybleAmt = 0.0;
    Double totQty = 0.0;
    /**
     * Both are copied from the last item read in the loop, and stay null when the cart is empty.
     */
    String cccharges,taxtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartitems);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // This extra's key is "Result" with a capital R, unlike the "result" key used by the other
        // screens.
        Result = getIntent().getStringExtra("Result");
        sessionManager = new SessionManager(this);
        init();
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        try {
            JSONArray jsonArray = new JSONArray(Result);
            Gson gson = new Gson();
            // TypeToken keeps the generic element type so Gson builds CartDataRpt objects rather
            // than maps; parsing through JSONArray first rejects text that is not a JSON array.
            cartDataRpts = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CartDataRpt>>() {}.getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter also receives the place-order button and the "Condition" extra, passed
        // through unchanged.
        CartItemsAdapter catproductItemAdapter = new CartItemsAdapter(CartProducts.this, cartDataRpts, placeorder, getIntent().getStringExtra("Condition"));
        recyclerView.setAdapter(catproductItemAdapter);
        for (int i = 0; i < cartDataRpts.size(); i++) {
            try {
                CartDataRpt cartItem = cartDataRpts.get(i);
                // Each item's fields are strings parsed with Double.parseDouble; if one fails, the
                // catch skips the rest of that item, keeping any totals already added for it.
                totBv = totBv + Double.parseDouble(cartItem.getTotalBV());
                // The MRP total is quantity times unit MRP, e.g. 2 × 150.0 adds 300.0, while the
                // dealer-price total adds the item's own TotalDP.
                totalmrp = totalmrp + Double.parseDouble(cartItem.getQty()) * Double.parseDouble(cartItem.getMRP());
                totbillPrice = totbillPrice + Double.parseDouble(cartItem.getTotalDP());
                // Recomputed on every pass, so after the loop it is totalmrp minus totbillPrice;
                // e.g. MRP 300.0 and DP 240.0 give a discount of 60.0.
                discTotAmt = totalmrp - totbillPrice;
                // Sums the same TotalDP values as totbillPrice, so the two totals end equal.
                totnetAmt = totnetAmt + Double.parseDouble(cartItem.getTotalDP());
                // totalmrp minus (totalmrp minus totbillPrice) is totbillPrice, so the payable
                // amount equals the dealer-price total, 240.0 in the example above.
                paybleAmt = totalmrp - discTotAmt;
                cccharges = cartItem.getCCharges();
                taxtype = cartItem.getTaxType();
                totQty += Double.parseDouble(cartItem.getQty());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        continueshopping.setOnClickListener(view -> finish());
        // Clearing runs only from the dialog's Yes button; No closes the dialog without a request.
        clearcart.setOnClickListener(view -> showConfirmDialog("Are You Sure You Want to Clear Cart", (dialog, which) -> {
            JSONObject jsonobject=new JSONObject();
            try {
                jsonobject.put("Action","Clear");
                // Pid and Qty are sent as 0 with the Clear action; the session id, UID and login
                // come from the stored session.
                jsonobject.put("Pid",0);
                jsonobject.put("Qty",0);
                jsonobject.put("SessionID",new SessionManager(CartProducts.this).getOrderSessId());
                jsonobject.put("UID",new SessionManager(CartProducts.this).getUId());
                jsonobject.put("Idno",new SessionManager(CartProducts.this).getUserName());
                jsonobject.put("Pwd",new SessionManager(CartProducts.this).getPwd());
                callServiceClearCart("SettmpRPProductsItems",jsonobject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }));
        // The address lookup runs first; the order screen opens only from its success callback.
        placeorder.setOnClickListener(view -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "Stores");
                jsonObject.put("Regid", "0");
                callWebService(jsonObject, "GetAddress");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Posts to the given method; on a success Msg it opens the order screen with this activity's
     * totals, otherwise it shows the server's Message.
     */
    private void callWebService(JSONObject jsonObject, String method) {
        JsonParser parser = new JsonParser(CartProducts.this);
        parser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + method, method, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject job = new JSONObject(result);
                    String Msg = job.getString("Msg");
                    String Message = job.getString("Message");
                    if (Msg.equals(Constants.SUCCESS)) {
                        Intent intent = new Intent(CartProducts.this, OrderNowActivity.class);
                        intent.putExtra("result", result);
                        intent.putExtra("TotBv", totBv);
                        intent.putExtra("TotMrp", totalmrp);
                        intent.putExtra("Discount", discTotAmt);
                        intent.putExtra("TotNetAmount", totnetAmt);
                        // The charges are sent as a double parsed from the CCharges string of the
                        // last cart item.
                        intent.putExtra("CCCharges", Double.parseDouble(cccharges));
                        intent.putExtra("PaybleAmt", paybleAmt);
                        intent.putExtra("totQty", totQty);
                        intent.putExtra("taxtype", taxtype);
                        // The address comes from the reply's Address1 key; if it is missing,
                        // getString throws and the order screen does not open.
                        intent.putExtra("Address",job.getString("Address1"));
                        startActivity(intent);
                    } else {
                        M.dError(CartProducts.this, Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Cancel is disabled, so the dialog closes only through yesListener or No, which does nothing.
     */
    public void showConfirmDialog(String message, DialogInterface.OnClickListener yesListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, yesListener)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * On success the session is updated with the reply's TotQty, UID and lowercase sessionid
     * before the screen closes; on failure only the message is shown and the screen stays open.
     */
    private void callServiceClearCart(String methodname, JSONObject obj) {
        JsonParser parser = new JsonParser(this);
        parser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodname, methodname, Request.Method.POST, obj, new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject job = new JSONObject(result);
                    String Msg = job.getString("Msg");
                    String Message = job.getString("Message");

                    if (Msg.equals(Constants.SUCCESS)) {
                        SessionManager sessionManager= new SessionManager(CartProducts.this);
                        sessionManager.storeProductData(job.getString("TotQty"),job.getString("UID"),job.getString("sessionid"));
                        showToastMessage(Message);
                        finish();
                    } else {
                        showToastMessage(Message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showToastMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void init() {
        recyclerView = findViewById(R.id.cartitems_recyclerview);
        placeorder = findViewById(R.id.cartitems_placeorder);
        continueshopping = findViewById(R.id.cartitems_continueshopping);
        clearcart = findViewById(R.id.cartitems_clear);
        // OR-ing the underline flag keeps the paint's other flags while making the text look like
        // a link.
        clearcart.setPaintFlags(clearcart.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        clearcart.setText("Clear Cart");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ORDER_NOW_CLOSE is a static flag shared across activities; when it is true on returning
        // here, this screen closes as well.
        if (Constants.ORDER_NOW_CLOSE) {
            Constants.ORDER_NOW_CLOSE = true;
            finish();
        }
    }
}
