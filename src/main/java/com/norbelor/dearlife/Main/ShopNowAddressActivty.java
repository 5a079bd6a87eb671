/*
 * Collects a shipping address before shopping starts. The intent supplies two JSON strings:
 * "result", a single member record shown in read-only labels and optionally copied into the
 * editable shipping fields, and "statesresult", an array of states that feeds the spinner and a
 * name-to-id map. The checkbox rebuilds the spinner list, so the list and the map are shared
 * between parsing, the checkbox handler and the Next handler. Next validates the fields and stores
 * the address in the session. It then chains two POSTs: it fetches all categories, clears the
 * earlier product selection, and only after the second reply opens the category screen with the
 * categories reply.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

public class ShopNowAddressActivty extends AppCompatActivity implements View.OnClickListener {

    TextView shopnow_dist_txt, shopnow_name_txt, shopnow_add_txt, shopnow_city_txt, shopnow_distict_txt, shopnow_state_txt, shopnow_pincode_txt, shopnow_mob_txt;
    CheckBox checkbox_smaeasadd;
    EditText shownow_ship_name_edt, shownow_ship_add_edt, shownow_ship_district_edt, shownow_ship_city_edt, shownow_ship_pincode_edt, shownow_ship_mobile_edt;
    Spinner shownow_ship_state_edt;
    /**
     * result_str and statesresult are the raw intent JSON. The slsEntry_* strings, stsList_str
     * (state name) and stasMap_str (state id) hold the values read at Next and passed to
     * storeAddress. downldno_str holds the member's Idno from parseData.
     */
    String result_str, statesresult, slsEntry_name_str, slsEntry_add_str, stasMap_str, slsEntry_dist_str, slsEntry_city_str, slsEntry_mobile_str, slsEntry_pin_str, stsList_str, downldno_str, SelectState;
    Button shopnow_nxt_btn;
    /**
     * Spinner items. Index 0 is the placeholder "Select State" or, after the checkbox is ticked,
     * the member's own state; the parsed state names follow it.
     */
    ArrayList<String> statesList;
    /**
     * Maps a state name to its StateId. Next looks up the selected item here, so the placeholder
     * has no entry, and the member-state item at index 0 resolves only if the same name is in the
     * states array.
     */
    HashMap<String, String> statesMap;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_now_address_activty);
        sessionManager = new SessionManager(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        result_str=getIntent().getStringExtra("result");
        statesresult =getIntent().getStringExtra("statesresult");
        statesList=new ArrayList<>();
        // Seeded before init so the placeholder is position 0 and the spinner's default selection;
        // isValidate rejects it by this exact text.
        statesList.add("Select State");
        statesMap=new HashMap<>();
        // init must run after statesList and statesMap exist, because parseData appends to them
        // and setStatesSpinner wraps the list.
        init();
    }

    private void init() {
        shopnow_dist_txt=findViewById(R.id.shopnow_dist_txt);
        shopnow_name_txt=findViewById(R.id.shopnow_name_txt);
        shopnow_add_txt=findViewById(R.id.shopnow_add_txt);
        shopnow_city_txt=findViewById(R.id.shopnow_city_txt);
        shopnow_distict_txt=findViewById(R.id.shopnow_distict_txt);
        shopnow_state_txt=findViewById(R.id.shopnow_state_txt);
        shopnow_pincode_txt=findViewById(R.id.shopnow_pincode_txt);
        shopnow_mob_txt=findViewById(R.id.shopnow_mob_txt);
        checkbox_smaeasadd=findViewById(R.id.checkbox_smaeasadd);
        shownow_ship_name_edt=findViewById(R.id.shownow_ship_name_edt);
        shownow_ship_add_edt=findViewById(R.id.shownow_ship_add_edt);
        shownow_ship_district_edt=findViewById(R.id.shownow_ship_district_edt);
        shownow_ship_city_edt=findViewById(R.id.shownow_ship_city_edt);
        shownow_ship_pincode_edt=findViewById(R.id.shownow_ship_pincode_edt);
        shownow_ship_mobile_edt=findViewById(R.id.shownow_ship_mobile_edt);
        shownow_ship_state_edt=findViewById(R.id.shownow_ship_state_edt);
        shopnow_nxt_btn=findViewById(R.id.shopnow_nxt_btn);

        // parseData runs before setStatesSpinner so the adapter is built over the already filled
        // list.
        parseData(result_str);
        setStatesSpinner();
    }

    private void parseData(String result) {
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(result);
            // Kept apart from the label text, which carries a " : " prefix, because storeAddress
            // needs the bare Idno.
            downldno_str=jsonObject.getString("Idno");
            shopnow_dist_txt.setText(" : "+jsonObject.getString("Idno"));
            shopnow_name_txt.setText(" : "+jsonObject.getString("Name"));
            shopnow_add_txt.setText(" : "+jsonObject.getString("Address"));
            shopnow_city_txt.setText(" : "+jsonObject.getString("City"));
            shopnow_distict_txt.setText(" : "+jsonObject.getString("District"));
            shopnow_state_txt.setText(" : "+jsonObject.getString("State"));
            shopnow_pincode_txt.setText(" : "+jsonObject.getString("Pin"));
            shopnow_mob_txt.setText(" : "+jsonObject.getString("Mobile"));
            // A missing key above, or a malformed states string, throws before or during this
            // loop, leaving the spinner with only the placeholder and the names added so far.
            JSONArray jsonArray=new JSONArray(statesresult);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject stateObject=jsonArray.getJSONObject(i);
                statesList.add(stateObject.getString("StateName"));
                // A repeated StateName keeps the last StateId, while the list shows that name
                // twice.
                statesMap.put(stateObject.getString("StateName"),stateObject.getString("StateId"));
            }

            // The Next button is wired only after every read above succeeds; after a JSONException
            // it has no listener and tapping it does nothing.
            shopnow_nxt_btn.setOnClickListener(this);

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    // Copies the member's own address into the shipping fields, or clears them when unchecked
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch(view.getId()) {
            case R.id.checkbox_smaeasadd:
                if (checked) {
                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(result_str);
                        slsEntry_name_str= jsonObject.getString("Name");
                        slsEntry_add_str= jsonObject.getString("Address");
                        slsEntry_dist_str= jsonObject.getString("District");
                        slsEntry_city_str= jsonObject.getString("City");
                        slsEntry_pin_str= jsonObject.getString("Pin");
                        slsEntry_mobile_str= jsonObject.getString("Mobile");

                        shownow_ship_name_edt.setText(slsEntry_name_str);
                        shownow_ship_add_edt.setText(slsEntry_add_str);
                        shownow_ship_district_edt.setText(slsEntry_dist_str);
                        shownow_ship_city_edt.setText(slsEntry_city_str);
                        shownow_ship_pincode_edt.setText(slsEntry_pin_str);
                        shownow_ship_mobile_edt.setText(slsEntry_mobile_str);

                        // The list is rebuilt from scratch so that toggling does not keep
                        // appending the states again.
                        statesList.clear();

                        SelectState= jsonObject.getString("State");
                        // Stateid is read here, but Next overwrites stasMap_str from statesMap
                        // using the selected name.
                        stasMap_str=  jsonObject.getString("Stateid");
                        // The member's own state goes first, making it the default selection; the
                        // full list follows, so that name appears twice if it is also in the
                        // states array.
                        statesList.add(SelectState);
                        try {
                            JSONArray jsonArray=new JSONArray(statesresult);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject stateObject=jsonArray.getJSONObject(i);
                                statesList.add(stateObject.getString("StateName"));
                                // put on an existing name just replaces the id, so repeated
                                // toggles leave the map the same size.
                                statesMap.put(stateObject.getString("StateName"),stateObject.getString("StateId"));
                            }

                            setStatesSpinner();

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                         // Runs even when the states array failed to parse, so the spinner then
                         // still shows the member's state alone.
                         setStatesSpinner();
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                } else {

                    shownow_ship_name_edt.setText("");
                    shownow_ship_add_edt.setText("");
                    shownow_ship_district_edt.setText("");
                    shownow_ship_city_edt.setText("");
                    shownow_ship_pincode_edt.setText("");
                    shownow_ship_mobile_edt.setText("");

                    statesList.clear();

                    try {
                        // Restores the placeholder-first list used in onCreate, so validation
                        // again requires an explicit state choice.
                        statesList.add("Select State");
                        JSONArray jsonArray=new JSONArray(statesresult);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject stateObject=jsonArray.getJSONObject(i);
                            statesList.add(stateObject.getString("StateName"));
                            statesMap.put(stateObject.getString("StateName"),stateObject.getString("StateId"));
                        }

                        setStatesSpinner();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
        }
    }

    private void setStatesSpinner() {
        // A new adapter over the shared list is built on each call, and setting it moves the
        // spinner's selection back to position 0.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statesList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shownow_ship_state_edt.setAdapter(dataAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shopnow_nxt_btn:
                slsEntry_name_str=shownow_ship_name_edt.getText().toString();
                slsEntry_add_str=shownow_ship_add_edt.getText().toString();
                slsEntry_dist_str=shownow_ship_district_edt.getText().toString();
                slsEntry_city_str=shownow_ship_city_edt.getText().toString();
                slsEntry_pin_str=shownow_ship_pincode_edt.getText().toString();
                slsEntry_mobile_str=shownow_ship_mobile_edt.getText().toString();
                // The shown string is both stored as the state name and used as the key for the id
                // lookup below.
                stsList_str= shownow_ship_state_edt.getSelectedItem().toString();
                // For the placeholder this gives null, but isValidate rejects that case before
                // anything is stored.
                stasMap_str=statesMap.get(stsList_str);
                // storeAddress and the network chain run only when every field passes.
                if (isValidate()){
                    sessionManager.storeAddress(slsEntry_name_str,slsEntry_add_str,stasMap_str,slsEntry_dist_str,slsEntry_city_str,slsEntry_mobile_str,slsEntry_pin_str,stsList_str,downldno_str);
                    getCategoriesInput();
                }
                break;
        }
    }

    private void getCategoriesInput() {
        JSONObject getItem = new JSONObject();
        try {
            getItem.put("Condition", "");
            getItem.put("ItemID", "0");
            getItem.put("Action", "AllCategorys");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply to this request is not used here; it is carried through the clear call and
        // handed to the category screen.
        callWebServiceMember(getItem,"DropdownList_common");
    }

    private void callWebServiceMember(JSONObject obj, final String methodName) {
        JsonParser parser = new JsonParser(ShopNowAddressActivty.this);
        parser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+methodName, methodName, Request.Method.POST, obj, new Helper() {
            @Override
            public void backResponse(String response) {
                // The branch is chosen by the endpoint name captured from the call.
                if (methodName.equals("DropdownList_common")) {
                    clearOldProducts(response);
                }else if (methodName.equals("SettmpRPProductsItems")){
                    Intent intent=new Intent(ShopNowAddressActivty.this, CatagoryActivity.class);
                    intent.putExtra("result",response);
                    startActivity(intent);
                }
            }
        });
    }

    // Clears previously selected products before opening the category screen
    private void clearOldProducts(String result) {
        JSONObject clearproducts = new JSONObject();
        try {
            clearproducts.put("Orderfrom", "Member");
            clearproducts.put("action", "Clear");
            clearproducts.put("pcode", "0");
            clearproducts.put("qty", "0");
            clearproducts.put("sessionid", "0");
            clearproducts.put("UID", "0");
            clearproducts.put("Regid", sessionManager.getRegId());
            clearproducts.put("DState", "0");
            clearproducts.put("FCode", "0");
            clearproducts.put("salesto", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // result, the categories reply, travels as an argument so it is still available when the
        // clear request answers.
        ClearDataApi(clearproducts, "SettmpRPProductsItems",result);
    }

    private void ClearDataApi(JSONObject obj, final String methodName,  String result_str) {
        JsonParser parser = new JsonParser(ShopNowAddressActivty.this);
        parser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + methodName, methodName, Request.Method.POST, obj, new Helper() {
            @Override
            public void backResponse(String response) {

                if (methodName.equals("SettmpRPProductsItems")){

                    // removeSessIdUId runs only after the clear request has answered, and the
                    // category screen opens right after it.
                    sessionManager.removeSessIdUId();
                    Intent intent=new Intent(ShopNowAddressActivty.this, CatagoryActivity.class);
                    // result_str here is the parameter holding the categories reply, not the field
                    // holding the member record.
                    intent.putExtra("result",result_str);
                    startActivity(intent);
                }

            }
        });
    }


    private boolean isValidate() {
        boolean status=false;
        // Checks run in a fixed order and stop at the first failure, so each tap shows a single
        // error. Only empty strings fail; a field of spaces passes.
        if (slsEntry_name_str.equals("")){
            M.dError(ShopNowAddressActivty.this,"Please Enter Name");
        } else if (slsEntry_add_str.equals("")) {
            M.dError(ShopNowAddressActivty.this,"Please Enter Address");
        } else if (shownow_ship_state_edt.getSelectedItem().toString().equals("Select State")){
            M.dError(ShopNowAddressActivty.this,"Please Select State");
        }else if (slsEntry_dist_str.equals("")) {
            M.dError(ShopNowAddressActivty.this,"Please Enter District");
        }else if (slsEntry_city_str.equals("")) {
            M.dError(ShopNowAddressActivty.this,"Please Enter City");
        }else if (slsEntry_pin_str.equals("")) {
            M.dError(ShopNowAddressActivty.this,"Please Enter Pincode");
        }else if (slsEntry_mobile_str.equals("")) {
            M.dError(ShopNowAddressActivty.this,"Please Enter Mobile No");
        }else{
            status=true;
        }
        return status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared static flag is reset before finishing, so each setting closes this screen
        // only once.
        if (Constants.ORDER_NOW_CLOSE){
            Constants.ORDER_NOW_CLOSE=false;
            finish();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves the same as the back key.
        onBackPressed();
        return true;
    }



}
