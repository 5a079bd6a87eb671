/*
 * Lets the user pick a product category from a spinner or a product from an autocomplete search,
 * then opens the product list. The categories come from the JSON array in the "result" extra, each
 * entry's Text shown and mapped to its Value. init then requests all products to fill the search
 * suggestions, mapping "Pcode Name" to pid. Every request goes to GetProducts through
 * getProductsApi, and the type field decides what a reply means: while it is empty the reply fills
 * suggestions, and once a button press or a suggestion tap sets it to "Select", a non-empty reply
 * opens ProductsDispalyActivity. The Regid sent depends on the session's order type.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatagoryActivity extends AppCompatActivity implements View.OnClickListener {

    AutoCompleteTextView serachproduct_edit;
    Spinner select_cat_spr;
    Button shopnow_nxt_btn;

    /**
     * Display strings for the spinner and for the suggestions; the two maps turn a shown string
     * back into its id.
     */
    ArrayList<String> catList,ProductsnameList;
    HashMap<String,String> catMap,productnameMap;

    SessionManager sessionManager;
    /**
     * Empty until the user chooses; callWebServiceMember reads it to tell suggestion loading from
     * a real search, and nothing here sets it back to empty.
     */
    String type="";
    String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagory);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        sessionManager=new SessionManager(this);
        result = getIntent().getStringExtra("result");
        ProductsnameList=new ArrayList<>();
        productnameMap=new HashMap();
        init();
    }

    private void init() {
        serachproduct_edit=findViewById(R.id.serachproduct_edit);
        select_cat_spr = (Spinner)findViewById(R.id.select_cat_spr);
        shopnow_nxt_btn = (Button) findViewById(R.id.shopnow_nxt_btn);

        shopnow_nxt_btn.setOnClickListener(this);
        catList = new ArrayList<String>();
        catMap = new HashMap<String, String>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            // The placeholder takes position 0, so real categories start at 1; onClick recognises
            // it by its text.
            catList.add("Select Category");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                catList.add(jsonObject.getString("Text"));
                // If two entries share the same Text, the spinner shows both but the map keeps
                // only the later Value.
                catMap.put(jsonObject.getString("Text"), jsonObject.getString("Value"));
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, catList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            select_cat_spr.setAdapter(dataAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if the category JSON failed, with id "0" and Fcode "Stores"; since type is
        // still empty, the reply fills the search suggestions.
        getProductsApi("Member", "0","Stores");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shopnow_nxt_btn:
            // The error shows only when the search box is blank and the placeholder is still
            // selected. Typed text with the placeholder is looked up as a chosen suggestion.
            if(serachproduct_edit.getText().toString().trim().equals("") && select_cat_spr.getSelectedItem().toString().equals("Select Category")){
                M.dError(CatagoryActivity.this, "Please Select Category");
            }else if(select_cat_spr.getSelectedItem().toString().equals("Select Category")){
                type = "Select";
                // The id is looked up by the exact typed text, so text that matches no suggestion
                // string gives a null id.
                getProductsApi("MA_MemberGetProducts",productnameMap.get(serachproduct_edit.getText().toString()),"Stores");
            }else{
                type = "Select";
                // A chosen category takes precedence over any typed text, and Fcode is "0" here
                // instead of "Stores".
                getProductsApi("Member",catMap.get(select_cat_spr.getSelectedItem().toString()),"0");
            }
            break;
        }
    }
    private void callWebServiceMember(JSONObject jsonObject, final String methodName) {
        JsonParser parser = new JsonParser(CatagoryActivity.this);
        parser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String result) {
                // Only GetProducts replies are handled; getProductsApi is the only caller shown
                // and always passes that name.
                if (methodName.equals("GetProducts")) {
                    if(type.equals("Select")){
                        try {
                            JSONArray jsonArray=new JSONArray(result);
                            // An empty array means no products matched, so an error is shown
                            // instead of opening the list.
                            if(jsonArray.length()>0){
                                Intent intent =new Intent(CatagoryActivity.this,ProductsDispalyActivity.class);
                                intent.putExtra("result",result);
                                startActivity(intent);
                            }else{
                                M.dError(CatagoryActivity.this, Constants.RECORDS_NOT_FOUND);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            JSONArray jsonarray=new JSONArray(result);
                            for(int i=0;i<jsonarray.length();i++){
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                // The shown string joins code and name with a space, e.g. Pcode
                                // "A1" and Name "Soap" give "A1 Soap", which is also the map key.
                                String productName=jsonObject.getString("Pcode")+" "+jsonObject.getString("Name");
                                // Entries are appended, so every reply handled in this branch adds
                                // to the existing list.
                                ProductsnameList.add(productName);
                                productnameMap.put(jsonObject.getString("Pcode")+" "+jsonObject.getString("Name"),jsonObject.getString("pid"));
                            }

                            ArrayAdapter<String> adapter=new ArrayAdapter<>(CatagoryActivity.this,android.R.layout.simple_dropdown_item_1line,ProductsnameList);
                            serachproduct_edit.setAdapter(adapter);
                            serachproduct_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // After a suggestion is picked the box holds that suggestion's
                                    // exact text, so the map lookup finds its pid.
                                    String pid=productnameMap.get(serachproduct_edit.getText().toString());
                                    type="Select";
                                    getProductsApi("MA_MemberGetProducts", pid,"Stores");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }
    /**
     * Builds the GetProducts request from the action, category or product id and Fcode, adding the
     * Regid that matches the session's order type.
     */
    private void getProductsApi(String action, String id,String fcode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", action);
            jsonObj.put("Fcode", fcode);
            jsonObj.put("pcid", id);
            // For order types other than these two, no Regid is sent.
            if (sessionManager.getOrdersType().equals("Order")) {
                jsonObj.put("Regid", sessionManager.getRegId());
            } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                jsonObj.put("Regid", sessionManager.getDownlineRegid());
            }
            callWebServiceMember(jsonObj, "GetProducts");
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // ORDER_NOW_CLOSE is shared with the other order screens; when it is true on returning
        // here, this screen closes too.
        if (Constants.ORDER_NOW_CLOSE) {
            Constants.ORDER_NOW_CLOSE = true;
            finish();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
