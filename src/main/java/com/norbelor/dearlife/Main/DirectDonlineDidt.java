/*
 * Shows a vertical list of direct distributor rows built from a JSON array string. The string is
 * handed in at construction and kept in the fragment's arguments. onCreateView reads it back from
 * the arguments, inflates the layout and calls init, which sets up the RecyclerView and then calls
 * setData to turn each array element into a row model and attach the adapter. Once its view
 * exists, the fragment registers with MainActivity as the back-press listener, so MainActivity can
 * call doBack, which swaps the frame container to HomeFragment.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.DirectDistibutoresAdapter;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.Model.DirectDistibutrsData;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectDonlineDidt extends Fragment implements MainActivity.OnBackPressedListener {

    SessionManager sessionManager;
    View directdnlinedist_view;
    RecyclerView directdnlinedist_report_recyclerview;
    String result;
    ArrayList<DirectDistibutrsData> directDistibutrsData;

    /**
     * Stores the JSON string in the arguments Bundle as well as the field, because the framework
     * recreates fragments through the no-argument constructor; that leaves the field unset but
     * keeps the arguments.
     */
    public DirectDonlineDidt(String result) {
        this.result = result;
        Bundle args = new Bundle();
        args.putString("result", result);
        setArguments(args);
    }

    /**
     * Used by the fragment framework on recreation; the data then comes only from the arguments
     * saved by the other constructor.
     */
    public DirectDonlineDidt() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reloads the field from the arguments, so the value is the same whether this instance was
        // built with the string or recreated by the framework.
        result = getArguments().getString("result");
        directdnlinedist_view = inflater.inflate(R.layout.directdist_layout, container, false);
        sessionManager = new SessionManager(getContext());
        // A fresh list on each view creation keeps rows from being appended twice when the view is
        // rebuilt.
        directDistibutrsData = new ArrayList<>();
        init();
        return directdnlinedist_view;
    }

    private void init() {
        directdnlinedist_report_recyclerview = directdnlinedist_view.findViewById(R.id.directdnlinedist_report_recyclerview);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout.
        directdnlinedist_report_recyclerview.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        directdnlinedist_report_recyclerview.setLayoutManager(llm);

        setData();
    }

    /**
     * Parses result as a top-level JSON array. For example, a two-element array gives rows
     * numbered "1" and "2" from i + 1, and an empty array gives an adapter with no rows. Every key
     * read below must exist in each element: a missing one throws JSONException, which ends the
     * loop and skips attaching the adapter.
     */
    private void setData() {
        try {
            JSONArray objarr = new JSONArray(result);
            for (int i = 0; i < objarr.length(); i++) {
                JSONObject obj = objarr.getJSONObject(i);

                DirectDistibutrsData directDistibutrs = new DirectDistibutrsData();
                directDistibutrs.setSno(String.valueOf(i + 1));
                directDistibutrs.setDistId(obj.getString("Idno"));
                directDistibutrs.setPlacement(obj.getString("Placement"));
                directDistibutrs.setName(obj.getString("Name"));
                directDistibutrs.setCity(obj.getString("CityName"));
                directDistibutrs.setMobile(obj.getString("Mobile"));
                directDistibutrs.setJoingDt(obj.getString("JoinDate"));
                directDistibutrs.setActivateDt(obj.getString("ActiveDate"));
                directDistibutrs.setCurrentMnthTemabv(obj.getString("CurMonTeamBV"));
                directDistibutrs.setSts(obj.getString("Mstatus"));

                directDistibutrsData.add(directDistibutrs);
            }
            DirectDistibutoresAdapter directDistibutoresAdapterr = new DirectDistibutoresAdapter(getContext(), directDistibutrsData);
            directdnlinedist_report_recyclerview.setAdapter(directDistibutoresAdapterr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doBack() {
        // Replaces whatever is in frame_container with a new HomeFragment using a fade transition.
        // The transaction is not added to the back stack, so a later back press does not bring
        // this fragment back.
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, homeFragment);
        fragmentTransaction.commit();
    }
}
