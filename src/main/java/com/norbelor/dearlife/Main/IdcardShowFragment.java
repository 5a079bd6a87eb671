/*
 * Offers two ID card actions. The view button posts the session registration id to the EncData
 * service. When the reply's Msg equals the success constant, it builds an ID card page address
 * with the returned Message as the Regid value, clears the app cache and opens the address with an
 * ACTION_VIEW intent. Otherwise Message is shown as an error. The upload button starts
 * UploadIdcardActivity, and as in GrivenceRptDialog the fragment is MainActivity's back listener
 * so back returns to HomeFragment.
 */
package com.norbelor.dearlife.Main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcardShowFragment extends Fragment implements MainActivity.OnBackPressedListener, View.OnClickListener {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers this fragment with the host activity for back handling; the cast requires the
        // host to be a MainActivity.
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getActivity())
                .setOnBackPressedListener(this);
    }

    View idcart_view;
    SessionManager sessionManager;
    Button viewidcard_btn, uploadidcard_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        idcart_view = inflater.inflate(R.layout.idcard_layout, container, false);
        sessionManager = new SessionManager(getContext());
        viewidcard_btn = (Button) idcart_view.findViewById(R.id.viewidcard_btn);
        uploadidcard_btn = (Button) idcart_view.findViewById(R.id.uploadidcard_btn);
        viewidcard_btn.setOnClickListener(this);
        uploadidcard_btn.setOnClickListener(this);
        return idcart_view;
    }

    @Override
    public void doBack() {//this is to move back to home page
        // Replaces the content of frame_container with a new HomeFragment using a fade. No
        // back-stack entry is added.
        FragmentManager fragmentManager = getFragmentManager();
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.viewidcard_btn) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries only the registration id under info. If a JSONException occurs,
                // no request is sent and only a stack trace is printed.
                jsonObject.put("info", sessionManager.getRegId());
                callWebService(jsonObject, "EncData");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.uploadidcard_btn) {
            startActivity(new Intent(getContext(), UploadIdcardActivity.class));
        }
    }

    /**
     * Posts to SERVER_ADDRESS followed by the method name. Only the EncData reply is handled, and
     * it must be a JSON object holding both Msg and Message strings. Otherwise the exception is
     * printed and the user sees nothing.
     */
    private void callWebService(JSONObject jsonObject, final String postMethod) {
        JsonParser jsonParser = new JsonParser(getContext());
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                if (postMethod.equals("EncData")) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Msg = jsonObject.getString("Msg");
                        String Message = jsonObject.getString("Message");
                        if (Msg.equals(Constants.SUCCESS)) {
                            String URL = "https://backoffice.company.example/Distributor/IDCard_MA.html?Regid=" + Message;

                            deleteCache(getActivity());
                            // ACTION_VIEW lets the system choose an app to open the address, so
                            // the card opens outside this app's own web views.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(URL));
                            startActivity(intent);
                        } else {
                            M.dError(getContext(), Message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Recursively deletes the app's internal cache directory. Any exception is printed and
     * swallowed, and the boolean from deleteDir is not checked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It stops at
     * the first child that fails and returns false, leaving the rest in place. A plain file is
     * deleted directly; null, or a path that is neither a file nor a directory, returns false. For
     * cache/a/b.txt, b.txt goes first, then a, then cache itself.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
