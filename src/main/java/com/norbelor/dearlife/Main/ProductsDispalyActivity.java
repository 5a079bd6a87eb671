/*
 * Shows a two-column grid of products parsed from a JSON array string passed as the "result"
 * extra, with a floating button that opens the cart. init parses the array with Gson into
 * SearchProductsData objects and gives them, with the "response" extra, to SearchProductsAdapter.
 * The cart button posts a view-cart request built from SessionManager state; a non-empty JSON
 * array reply opens CartProducts and finishes this screen. onResume refreshes the cart-count badge
 * and closes the screen when Constants.ORDER_NOW_CLOSE is set.
 */
package com.norbelor.dearlife.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.dearlife.Adapter.SearchProductsAdapter;
import com.norbelor.dearlife.Model.SearchProductsData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsDispalyActivity extends AppCompatActivity {
    TextView products_title;
    GridLayoutManager lLayout;
ProgressDialog progDialog;
    String result;
    TextView fab_count;
    ArrayList<SearchProductsData> searchProductsData;
    FloatingActionButton floatingActionButton;
    SessionManager sharedPreference, sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_dispaly);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        sessionManager = new SessionManager(this);
        // init binds fab_count, so it must run before the badge text is set below.
        init();
        fab_count.setText(sessionManager.getCount());
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject param = new JSONObject();
                // The cart is requested only when both the stored UID and count are non-empty;
                // otherwise the empty-cart message is shown and nothing is sent.
                if (!new SessionManager(ProductsDispalyActivity.this).getUId().equals("") && !new SessionManager(ProductsDispalyActivity.this).getCount().equals("")) {
                    try {
                        param.put("Orderfrom", "Member");
                        param.put("Action", "ViewCart");
                        param.put("SessionID", sessionManager.getOrderSessId());
                        param.put("UID", sessionManager.getUId());
                        // Regid follows the order type: own id for "Order", downline id for
                        // "DownlineOrder", omitted for anything else.
                        if (sessionManager.getOrdersType().equals("Order")) {
                            param.put("Regid", sessionManager.getRegId());
                        } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                            param.put("Regid", sessionManager.getDownlineRegid());
                        }
                        param.put("DState", sessionManager.getsStateName());
                        param.put("FCode", "0");
                        callWebServiceSearchProducts("ViewCartProductsItems", param, "GETPRODUCTS");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    M.dError(ProductsDispalyActivity.this, "Your Cart is Empty");
                }
            }
        });

    }

    private void init() {
        result = getIntent().getStringExtra("result");

        //init view

        floatingActionButton = findViewById(R.id.serchingproducts_floatingactionbutton);
        fab_count = findViewById(R.id.serchingproducts_floatingtext);
        // If result is not a valid JSON array, the exception is only printed and productList stays
        // null, and that null is still handed to the adapter.
        ArrayList<SearchProductsData> productList = null;
        try {
            JSONArray jsonArray = new JSONArray(result);
            // Gson maps each array element to a SearchProductsData object by matching field names;
            // the TypeToken keeps the generic list type.
            productList = new Gson()
                    .fromJson(jsonArray.toString(), new TypeToken<ArrayList<SearchProductsData>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The grid has two columns.
        lLayout = new GridLayoutManager(ProductsDispalyActivity.this, 2);
        RecyclerView rView = findViewById(R.id.serchingproducts_recyclerview);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        // The adapter also receives the raw "response" extra alongside the parsed list.
        SearchProductsAdapter rcAdapter = new SearchProductsAdapter(ProductsDispalyActivity.this, productList, getIntent().getStringExtra("response"));
        rView.setAdapter(rcAdapter);


    }

    /**
     * Handles only "GETPRODUCTS" with "ViewCartProductsItems"; a non-empty array reply is
     * forwarded raw as the "Result" extra, while a reply that is not a JSON array throws
     * JSONException, which is only printed.
     */
    private void callWebServiceSearchProducts(final String methodName, JSONObject param, final String main) {
        JsonParser jsonParser = new JsonParser(ProductsDispalyActivity.this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, param, new Helper() {
            @Override
            public void backResponse(String response) {
                if (main.equals("GETPRODUCTS")) {
                    if (methodName.equals("ViewCartProductsItems")) {
                        JSONArray orderDetails_arr = null;
                        try {
                            orderDetails_arr = new JSONArray(response);
                            if (orderDetails_arr.length() > 0) {
                                Intent intent = new Intent(ProductsDispalyActivity.this, CartProducts.class);
                                intent.putExtra("Result", response);
                                startActivity(intent);
                                finish();
                            } else {
                                M.dError(ProductsDispalyActivity.this, "Items Not Found");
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
        // The badge is refreshed on every resume, so a count changed on another screen shows on
        // return.
        fab_count.setText(sessionManager.getCount());
        if (Constants.ORDER_NOW_CLOSE) {
            Constants.ORDER_NOW_CLOSE = true;
            finish();
        }
    }

    private static final String KEY_NAME = "PName";

    private static final String KEY_PRICE = "CostPrice";
    private static final String KEY_PCODE = "PCode";
    private static final Pattern PATTERN = Pattern.compile("(\\D*)(\\d*)");

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
