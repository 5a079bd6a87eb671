/*
 * Builds the home screen. It reads the slide list stored in the session as a JSON array string and
 * collects each entry's SlidesName into a list. That list goes to a MyViewPagerFragment placed in
 * the slide container as a child fragment. Three underlined learn-more links each open
 * HomePageWebviews, passing a page address from Constants in the result extra.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    public HomeFragment() {
        // Required empty public constructor
    }

    ImageView homecare_img, healthcare_img, personalcare_img, lifestyle_img;
    TextView learnmore_ourmission, learnmore_ourvision, learnmore_aboutus;
    View v;
    SessionManager sessionManager;
    /**
     * Raw list of slide path strings, rebuilt on every onCreateView call before it is handed to
     * the pager.
     */
    ArrayList slideImagesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        slideImagesList = new ArrayList();
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.content_dearlife, container, false);
        sessionManager = new SessionManager(getContext());
        // If the stored slide data is not valid JSON, or an entry lacks SlidesName, parsing stops
        // there. The pager still receives whatever was collected before the failure, possibly an
        // empty list.
        try {
            JSONArray jsonArray = new JSONArray(sessionManager.getSlideData());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String path = jsonObject.getString("SlidesName");
                slideImagesList.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyViewPagerFragment fragment = new MyViewPagerFragment(getChildFragmentManager(), slideImagesList);
        // The child fragment manager keeps the pager nested inside this fragment. Replace puts a
        // fresh pager into the slide container each time the view is created.
        getChildFragmentManager().beginTransaction().replace(R.id.slideframe_container, fragment).commit();

        learnmore_aboutus = (TextView) v.findViewById(R.id.learnmore_aboutus);
        learnmore_ourvision = (TextView) v.findViewById(R.id.learnmore_ourvision);
        learnmore_ourmission = (TextView) v.findViewById(R.id.learnmore_ourmission);

        // OR-ing the underline flag into the current paint flags adds underlining while keeping
        // any flags already set.
        learnmore_aboutus.setPaintFlags(learnmore_aboutus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        learnmore_ourvision.setPaintFlags(learnmore_ourvision.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        learnmore_ourmission.setPaintFlags(learnmore_ourmission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        learnmore_aboutus.setOnClickListener(this);
        learnmore_ourvision.setOnClickListener(this);
        learnmore_ourmission.setOnClickListener(this);
        return v;


    }

    @Override
    public void onClick(View view) {
        // Every link opens the same web view activity; only the address placed in the result extra
        // differs per link.
        switch (view.getId()) {
            case R.id.learnmore_aboutus:
                Intent aboutus_intent = new Intent(getActivity(), HomePageWebviews.class);
                aboutus_intent.putExtra("result", Constants.ABOUT_US);
                startActivity(aboutus_intent);
                break;

            case R.id.learnmore_ourmission:
                Intent ourmission_intent = new Intent(getActivity(), HomePageWebviews.class);
                ourmission_intent.putExtra("result", Constants.ABOUT_US);
                startActivity(ourmission_intent);
                break;

            case R.id.learnmore_ourvision:
                Intent ourvision_intent = new Intent(getActivity(), HomePageWebviews.class);
                ourvision_intent.putExtra("result", Constants.OUR_VISION);
                startActivity(ourvision_intent);
                break;


        }
    }
}
