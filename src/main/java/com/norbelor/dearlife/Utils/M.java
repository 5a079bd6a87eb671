/*
 * Static helpers for dialogs and logging, with no state kept between calls. dError builds and
 * shows an error dialog and routes any failure to E, which writes to the log under one tag.
 * initProgressDialog shows a blocking "Please wait..." dialog and returns it, and the caller has
 * to dismiss it.
 */
package com.norbelor.dearlife.Utils;

import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared dialogs: the error dialog, the progress dialog JsonParser shows during a call, and the
 * error log.
 */
public class M {

    public static void dError(Context context, String message) {
        // Any exception while building or showing the dialog is logged through E instead of
        // reaching the caller.
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("Oops...");
            pDialog.setContentText(message);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            pDialog.show();
        } catch (Exception ex) {
            E(ex.getMessage());
        }
    }

    public static void E(String message) {
        // String.valueOf turns a null message, such as one from an exception without a message,
        // into the text "null" before logging.
        Log.e("DearLife", String.valueOf(message));
    }

    public static MaterialDialog initProgressDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.message(null, "Please wait...", null);
        // Not cancelable, so the dialog stays on screen until the returned object is dismissed.
        dialog.cancelable(false);
        dialog.show();
        return dialog;
    }
}
