package com.norbelor.dearlife.Utils;

import android.app.Activity;

import com.android.volley.Request;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * What the KYC upload screens share: the status on file as they show it, and posting an upload
 * with its success dialog.
 */
public class KycUpload {

    /**
     * sts is KycSts or ReqSts: "0" pending, "1" approved, "2" rejected (with the admin's remarks);
     * anything else ("" or "-1") means nothing is on file.
     */
    public static String status(String sts, String remarks) {
        switch (sts) {
            case "0":
                return "Status : Your Request already pending for Admin Approval";
            case "1":
                return "Status : Approved";
            case "2":
                return "Status : Rejected: " + remarks;
            default:
                return "Status : Not Uploaded";
        }
    }

    /**
     * Posts an upload (a method on JsonParser's plain list). On Msg == SUCCESS a success dialog
     * shows Message and OK closes the activity; otherwise Message is shown as an error.
     */
    public static void post(final Activity activity, JSONObject request, String postMethod) {
        new JsonParser(activity).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, request, new Helper() {
            @Override
            public void backResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (msg.equals(Constants.SUCCESS)) {
                        dConfiremSuccess(activity, message);
                    } else {
                        M.dError(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void dConfiremSuccess(final Activity activity, String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                activity.finish();
            }
        });
        pDialog.show();
    }
}
