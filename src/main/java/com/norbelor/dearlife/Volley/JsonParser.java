package com.norbelor.dearlife.Volley;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.Logger;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonParser {
    private Context context;

    public JsonParser(Context context) {
        this.context = context;
    }

    /** Whether the screen that sent the request has been destroyed, as one the device turned away from. */
    private boolean screenGone() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * When requestType is 2, the request runs without a progress dialog. postResponse is called
     * only on success; on a Volley error or with no connectivity it is never invoked.
     */
    public void ParseVolleyJsonObject(final String url, final String methodName, final int requestType, final JSONObject parameters, final Helper postResponse) {

        Logger.log("zzz:::url::" + url);
        Logger.log("zzz:::normal::" + parameters);

        // Upload-type requests are sent as plain JSON, everything else is encrypted. The body and
        // the dialog below belong to this call alone, so two calls on one parser keep their own.
        final String body;
        if (methodName.equals(Constants.KYCUPLOAD_NEFT) || methodName.equals(Constants.PANUPLOAD) || methodName.equals(Constants.GSTUPLOAD)
                || methodName.equals(Constants.AADHARUPLOAD) || methodName.equals(Constants.CREDIT_REQUEST) || methodName.equals(Constants.ADD_GREIVENCE) || methodName.equals(Constants.ID_CARD_ENCDATA) || methodName.equals(Constants.UPLOAD_IDACRD) || methodName.equals(Constants.ADDRESS_UPLOAD)) {

            body = parameters.toString();

        } else {

            // Non-upload payloads are encrypted here and then wrapped as {"Info": ciphertext} in
            // getBody.
            body = Encrypt.encryptJsonObjectResponse(parameters.toString());

        }

        if (NetworkUtil.getConnectivityStatus(context)) {
            final MaterialDialog materialDialog = requestType != 2 ? M.initProgressDialog(context) : null;
            // Each call creates its own RequestQueue, stopped once its request has answered.
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {

                    requestQueue.stop();
                    // A screen destroyed while waiting (the device turned) has lost its dialog
                    // and has no place left for the reply, so both are dropped.
                    if (screenGone()) {
                        return;
                    }
                    // The same requestType check that guarded creation guards every dismiss, so
                    // materialDialog is only touched when it was created here.
                    if (requestType != 2) {
                        materialDialog.dismiss();
                    }
                    postResponse.backResponse(result);
                    Logger.log("zzz :::::Response:: " + result);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On error only the dialog is closed, if its screen still exists; postResponse
                    // receives nothing.
                    requestQueue.stop();
                    if (screenGone()) {
                        return;
                    }
                    if (requestType != 2) {
                        materialDialog.dismiss();
                    }

                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // This list must stay identical to the one above. Otherwise plain JSON would
                    // be wrapped in "Info", or ciphertext would be sent unwrapped.
                    if (methodName.equals(Constants.KYCUPLOAD_NEFT) || methodName.equals(Constants.PANUPLOAD) || methodName.equals(Constants.GSTUPLOAD)
                            || methodName.equals(Constants.AADHARUPLOAD) || methodName.equals(Constants.CREDIT_REQUEST) || methodName.equals(Constants.ADD_GREIVENCE) || methodName.equals(Constants.ID_CARD_ENCDATA) || methodName.equals(Constants.UPLOAD_IDACRD) || methodName.equals(Constants.ADDRESS_UPLOAD)) {
                        // getBytes uses the platform default charset.
                        return body.getBytes();
                    } else {
                        Map<String, String> infoParams = new HashMap<>();
                        infoParams.put("Info", body);

                        Logger.log("zzz:::encrypt::" + new JSONObject(infoParams).toString());
                        return new JSONObject(infoParams).toString().getBytes();
                    }

                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

            };

            // A 90000 ms timeout means 90 s per attempt, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(context, "No Internet Connection ", Toast.LENGTH_SHORT).show();
        }
    }

}
