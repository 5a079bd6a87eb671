/*
 * Lists the items in the shopping cart and lets the user change quantities or delete items. Each
 * change is sent to the server, and then the whole cart screen is reloaded. onBindViewHolder fills
 * a row and wires its delete, minus and plus controls, each of which calls servicecall.
 * servicecall builds a request from the SessionManager's order session, user id and registration
 * id, then posts it through callServiceForAddProduct. A success reply stores the new cart values
 * in the session and triggers a ViewCart request through the same method; a non-empty array reply
 * to that request opens a fresh CartProducts screen and finishes this one. Because the code casts
 * the context to Activity to finish it, the context passed in must be an Activity.
 */
package com.norbelor.dearlife.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.norbelor.dearlife.Main.CartProducts;
import com.norbelor.dearlife.Model.CartDataRpt;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.CartItemsViewHolder> {
    Context context;
    ArrayList<CartDataRpt> productDataRpts;
    SessionManager sessionManager;
    Button placeorder;
    String Condition;



    /**
     * servicecall reuses the session manager created here to read ids for every request; the click
     * handlers and the reply callback create their own instances.
     */
    public CartItemsAdapter(Context context, ArrayList<CartDataRpt> productDataRpts, Button placeorder, String condition) {
        this.context = context;
        this.productDataRpts = productDataRpts;
        this.placeorder=placeorder;
        this.Condition=condition;
        sessionManager =new SessionManager(context);
    }
    @NonNull
    @Override
    public CartItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewRow= LayoutInflater.from(parent.getContext()).inflate(R.layout.cartitems_adapter,parent,false);
        return new CartItemsViewHolder(viewRow);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CartItemsViewHolder holder, int position) {

        Double Totalbv = 0.0;
        final CartDataRpt pdata = productDataRpts.get(position);
        holder.pname.setText(""+pdata.getPName());
        holder.pcode.setText(" : "+pdata.getPcode());

        // Concatenating with "" turns the quantity into text. If an int were passed to setText
        // directly, Android would read it as a string resource id.
        holder.quantity.setText(""+pdata.getQty());
        // Price values come as strings, are parsed to float and rounded to the nearest whole
        // number, so "149.5" shows as " : 150". Non-numeric text throws while binding.
        holder.adapter_cartitems_unitprice.setText(" : "+Math.round(Float.parseFloat(pdata.getDP())));
        // The rupee symbol comes from string resources and is followed by a space, so a total of
        // "300.2" shows as " : ₹ 300".
        holder.adapter_cartitems_totamt.setText(" : "+context.getResources().getString(R.string.rupeesymbol)+" "+Math.round(Float.parseFloat(pdata.getTotalDP())));
        holder.adapter_cartitems_totbv.setText(" : "+context.getResources().getString(R.string.rupeesymbol)+" "+Math.round(Float.parseFloat(pdata.getTotalBV())));
        // Only the exact string "False" marks a plain product. Any other value, including
        // lower-case "false", is labelled Package, and a null value throws.
        if (pdata.getIsPackage().equals("False")){
            holder.adapter_cartitems_purchasetype.setText(" : Product");

        } else {
            holder.adapter_cartitems_purchasetype.setText(" : Package");
        }

        // Picasso loads the small image asynchronously into the row. It shows ic_loading while
        // loading and noimage_products if the load fails.
        Picasso.get().load(pdata.getSmallImage()).placeholder(R.drawable.ic_loading).error(R.drawable.noimage_products).into(holder.pimg);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only after the user taps Yes in the confirmation
                // dialog; No just closes the dialog.
                showConfirmDialog("Are You Sure You Want to Delete "+pdata.getPName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An empty quantity is passed here because servicecall sends an explicit 0
                        // for the "Delete" type.
                        servicecall("Delete",pdata.getPid(),"","Delete",holder);
                    }
                });

            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sessionManager=new SessionManager(context);
                // Quantity changes are sent only while a user id is stored in the session; with no
                // stored id, the tap does nothing.
                if (!sessionManager.getUId().equals(""))
                {
                    // Quantity never drops below one; use delete to remove the item
                    if (Integer.parseInt(holder.quantity.getText().toString().trim())<=1)
                    {
                    } else {
                        // The new quantity comes from the displayed text, not from pdata, so it
                        // follows any update the row already shows. For example, a shown 3 sends
                        // 2.
                        int cnt = Integer.parseInt(holder.quantity.getText().toString()) - 1;
                        // The row's text changes only after the server reports success, so a
                        // failed call leaves the old quantity visible.
                        servicecall("Update",pdata.getPid(),String.valueOf(cnt),"Minus",holder);
                    }
                }
            }
        });

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sessionManager=new SessionManager(context);
                if (!sessionManager.getUId().equals(""))
                {
                    // No upper bound is checked on this side: a shown 5 sends 6, and any limit
                    // comes from the server's reply.
                    int cnt = Integer.parseInt(holder.quantity.getText().toString())+1;
                    servicecall("Update",pdata.getPid(),String.valueOf(cnt),"Plus",holder);
                }
            }
        });
        holder.pname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        holder.pimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Builds the request body shared by updates and deletes. AU is the action name sent to the
     * server; Type is the local action that decides the qty sent and what happens after the reply.
     * Regid comes from the stored order type: the user's own registration id for "Order", the
     * downline id for "DownlineOrder", and no Regid at all for any other type. If a JSONException
     * occurs while building, it is only printed and no request is sent.
     */
    private void servicecall(String AU, int pid, String qty, String Type, CartItemsViewHolder holder) {
        JSONObject addproductdata=new JSONObject();
        try {
            addproductdata.put("Orderfrom","Member");
             addproductdata.put("action",AU);
            addproductdata.put("pcode",pid);
            if (Type.equals("Delete"))
            {
                addproductdata.put("qty", 0);
            }
            else
            {
                addproductdata.put("qty",qty);
            }
            // sessionid and UID link the change to the stored cart session. The reply handler
            // replaces them through storeProductData.
            addproductdata.put("sessionid", sessionManager.getOrderSessId());
            addproductdata.put("UID", sessionManager.getUId());
            if (sessionManager.getOrdersType().equals("Order"))
            {
                addproductdata.put("Regid",sessionManager.getRegId());
            } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                addproductdata.put("Regid",sessionManager.getDownlineRegid());
            }

            addproductdata.put("DState",sessionManager.getsStateName());
            addproductdata.put("FCode","0");
            addproductdata.put("salesto","Member");

            // Every quantity change and delete goes to the same SettmpRPProductsItems endpoint,
            // and the Type passed along decides the follow-up.
            callServiceForAddProduct("SettmpRPProductsItems",addproductdata,Type,qty,holder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by Back or an outside tap, so the user must choose Yes, which
     * runs okListener, or No, which only closes it.
     */
    public void showConfirmDialog(String Message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(Message).setCancelable(false).setPositiveButton(android.R.string.yes, okListener).setNegativeButton(android.R.string.no,null).show();

    }
    // "GETPRODUCTS" reloads the cart screen; other action types update the item and then request the cart again
    private void callServiceForAddProduct(String ServiceName, JSONObject jsonObject, final String Actiontype, final String qty, final CartItemsViewHolder holder) {
        JsonParser jsonParser=new JsonParser(context);
        // The reply handler below runs once for each posted request. It then chains a second
        // request through this same method, so one tap leads to two server calls.
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS+ServiceName, ServiceName, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                JSONObject jsonObject1 = null;
                try {
                    // A ViewCart reply must be a JSON array. A non-empty array restarts
                    // CartProducts with the raw text in the "Result" extra; an empty array only
                    // closes the current screen.
                    if (Actiontype.equals("GETPRODUCTS")) {
                        try {
                            JSONArray array = new JSONArray(response);
                            if (array.length() > 0) {
                                // The new CartProducts screen is started before this one finishes,
                                // which replaces the screen rather than refreshing this adapter in
                                // place.
                                Intent intent = new Intent(context, CartProducts.class);
                                intent.putExtra("Result", response);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } else {
                                ((Activity) context).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Every other type expects an object with both Msg and Message keys. If
                        // either is missing, getString throws into the outer catch and nothing is
                        // shown.
                        jsonObject1 = new JSONObject(response);
                        String msg = jsonObject1.getString("Msg");
                        String Message=jsonObject1.getString("Message");

                        // Only a Msg equal to Constants.SUCCESS counts as success; any other value
                        // shows the server's Message in a toast.
                        if (msg.equals(Constants.SUCCESS)) {
                            SessionManager sessionManager = new SessionManager(context);
                            // TotQty, UID and sessionid from the reply are stored so that the next
                            // request uses the server's current session values.
                            sessionManager.storeProductData(jsonObject1.getString("TotQty"),jsonObject1.getString("UID"),jsonObject1.getString("sessionid"));
                            if (Actiontype.equals("Plus")) {
                                // The new quantity is shown at once, even though the reload that
                                // follows replaces this screen.
                                holder.quantity.setText(qty);
                                if (!sessionManager.getUId().equals(""))
                                {
                                    try {
                                        // The ViewCart request is built by adding keys to the
                                        // reply object, so the server's own fields such as Msg,
                                        // Message and TotQty are sent along with it.
                                        jsonObject1.put("Orderfrom","Member");
                                        jsonObject1.put("Action","ViewCart");
                                        jsonObject1.put("SessionID", sessionManager.getOrderSessId());
                                        jsonObject1.put("UID", sessionManager.getUId());
                                        if (sessionManager.getOrdersType().equals("Order"))
                                        {
                                            jsonObject1.put("Regid",sessionManager.getRegId());
                                        } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                                            jsonObject1.put("Regid",sessionManager.getDownlineRegid());
                                        }
                                        jsonObject1.put("DState",sessionManager.getsStateName());
                                        jsonObject1.put("FCode","0");


                                        // This recursive call uses "GETPRODUCTS", so its reply
                                        // takes the array branch above and the chain stops after
                                        // one extra round trip.
                                        callServiceForAddProduct("ViewCartProductsItems",jsonObject1,"GETPRODUCTS","",holder);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    ((Activity) context).finish();
                                }

                            } else if (Actiontype.equals("Minus")) {
                                // Minus mirrors Plus: it shows the new quantity, then requests the
                                // cart again if a user id is still stored.
                                holder.quantity.setText(qty);
                                if (!sessionManager.getUId().equals(""))
                                {
                                    try {
                                        jsonObject1.put("Orderfrom","Member");
                                        jsonObject1.put("Action","ViewCart");
                                        jsonObject1.put("SessionID", sessionManager.getOrderSessId());
                                        jsonObject1.put("UID", sessionManager.getUId());
                                        if (sessionManager.getOrdersType().equals("Order"))
                                        {
                                            jsonObject1.put("Regid",sessionManager.getRegId());
                                        } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                                            jsonObject1.put("Regid",sessionManager.getDownlineRegid());
                                        }
                                        jsonObject1.put("DState",sessionManager.getsStateName());
                                        jsonObject1.put("FCode","0");


                                        callServiceForAddProduct("ViewCartProductsItems",jsonObject1,"GETPRODUCTS","",holder);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    ((Activity) context).finish();
                                }
                            } else if (Actiontype.equals("Delete"))
                            {
                                // After a delete, the cart reloads only when both the user id and
                                // the stored count are non-empty; otherwise the screen finishes.
                                if (!sessionManager.getUId().equals("") && !sessionManager.getCount().equals(""))
                                {
                                    try {
                                        jsonObject1.put("Orderfrom","Member");
                                        jsonObject1.put("Action","ViewCart");
                                        jsonObject1.put("SessionID", sessionManager.getOrderSessId());
                                        jsonObject1.put("UID", sessionManager.getUId());
                                        if (sessionManager.getOrdersType().equals("Order"))
                                        {
                                            jsonObject1.put("Regid",sessionManager.getRegId());
                                        } else if (sessionManager.getOrdersType().equals("DownlineOrder")) {
                                            jsonObject1.put("Regid",sessionManager.getDownlineRegid());
                                        }
                                        jsonObject1.put("DState",sessionManager.getsStateName());
                                        jsonObject1.put("FCode","0");


                                        callServiceForAddProduct("ViewCartProductsItems",jsonObject1,"GETPRODUCTS","",holder);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    ((Activity) context).finish();
                                }

                            }

                        } else {
                            // The server's Message is shown as it is, for example a stock or limit
                            // notice.
                            showToastMessage(Message);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON is only printed, and the row keeps its current
                    // state.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Short toast for server messages; showToastMsg below uses the long duration instead.
     */
    private void showToastMessage(String Message) {
        Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public int getItemCount() {
        return productDataRpts.size();
    }

    /**
     * Holds the row's views, looked up once. Plus and minus are Buttons, while delete is an
     * ImageView that is given a click listener.
     */
    public static class CartItemsViewHolder extends RecyclerView.ViewHolder
    {
        TextView pname,adapter_cartitems_unitprice,adapter_cartitems_totamt,adapter_cartitems_totbv;
        ImageView pimg,delete;
        TextView pcode;
        TextView quantity, adapter_cartitems_purchasetype;
        Button plus, minus;

        private CartItemsViewHolder(View itemView)
        {
            super(itemView);
            pname =  itemView.findViewById(R.id.adapter_cartitems_pname);
            adapter_cartitems_unitprice =  itemView.findViewById(R.id.adapter_cartitems_unitprice);
            adapter_cartitems_totamt =  itemView.findViewById(R.id.adapter_cartitems_totamt);
            adapter_cartitems_totbv =  itemView.findViewById(R.id.adapter_cartitems_totbv);
            pimg =  itemView.findViewById(R.id.adapter_cartitems_imageview);
            delete=itemView.findViewById(R.id.adapter_cartitems_deleterow);
            pcode =  itemView.findViewById(R.id.adapter_cartitems_pcode);
            adapter_cartitems_purchasetype =  itemView.findViewById(R.id.adapter_cartitems_purchasetype);
            quantity =  itemView.findViewById(R.id.adapter_cartitems_quantity);
            plus= itemView.findViewById(R.id.adapter_cartitems_plus);
            minus=itemView.findViewById(R.id.adapter_cartitems_minus);
        }
    }
    public void showToastMsg(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    public String getIpAddress() {
        // WifiManager is obtained from the context as a system service, so the context must be
        // able to supply WIFI_SERVICE.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        @SuppressWarnings("deprecation")
        String ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        return ip;
    }
}
