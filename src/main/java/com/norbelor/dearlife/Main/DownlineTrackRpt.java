/*
 * Shows downline level-tracking data in two swipeable tabs, Left and Right, both read from one
 * JSON object string in the launching Intent's "result" extra. onCreate adds the two tabs, gives
 * the ViewPager a PagerAdapter sized by the tab count, and links pager and tabs in both
 * directions. Each tab fragment parses its own array from the activity's Intent into rows for a
 * DownlineTrackrptAdapter. The two fragments differ only in the array key they read.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norbelor.dearlife.Adapter.DownlineTrackrptAdapter;
import com.norbelor.dearlife.Model.DownlineTrackLvlData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownlineTrackRpt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_track_rpt);

        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText("Left"));
        tabLayout.addTab(tabLayout.newTab().setText("Right"));
        // GRAVITY_FILL stretches the tabs to share the full width of the bar equally.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The count passed is 2, matching the cases 0 and 1 in getItem; a third tab without a
        // matching case would make getItem return null for it.
        PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages moves the tab indicator to match.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab moves the pager to the same position; the unselected and reselected
        // callbacks do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * FragmentStatePagerAdapter asks getItem for a fragment whenever it needs one for a position,
     * so getItem must return a new instance on each call.
     */
    public static class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            // getCount returns this value unchanged, so it must not exceed the positions getItem
            // handles.
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new TabFragment1();
                case 1:
                    return new TabFragment2();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Left tab. It reads its data from the host activity's Intent rather than from fragment
     * arguments, so it depends on an activity that was started with the "result" extra.
     */
    public static class TabFragment1 extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.recycle_fragment, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.tabulargen_cardList);

            String result_str = getActivity().getIntent().getStringExtra("result");

            recyclerView.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);

            // Stays null unless both the outer object and the left array parse. If that fails, the
            // adapter is built with null; if a later element fails instead, the rows added before
            // it are kept.
            ArrayList<DownlineTrackLvlData> trackLvlDataArrayList = null;
            try {
                JSONObject jsonObject = new JSONObject(result_str);
                // result must be a JSON object holding the array under this key; two elements give
                // rows with Sno "1" and "2".
                JSONArray objArr = jsonObject.getJSONArray("LeftDownlineLevelTrackData");

                trackLvlDataArrayList = new ArrayList<>();
                for (int i = 0; i < objArr.length(); i++) {
                    JSONObject obj = objArr.getJSONObject(i);

                    DownlineTrackLvlData downlineTrackLvlData = new DownlineTrackLvlData();
                    downlineTrackLvlData.setSno(String.valueOf(i + 1));
                    downlineTrackLvlData.setDistid(obj.getString("Idno"));
                    downlineTrackLvlData.setName(obj.getString("Name"));
                    downlineTrackLvlData.setSts(obj.getString("Mstatus"));
                    downlineTrackLvlData.setCompleteparisondate(obj.getString("CompletedPairsOnDate"));
                    downlineTrackLvlData.setYourlvl(obj.getString("YourLevel"));
                    downlineTrackLvlData.setYourbnsamt(obj.getString("YourBonusAmount"));
                    // The key spellings YourNexrTargetLevel and YourNexrTargetPairs are read
                    // exactly as written here and must match the reply.
                    downlineTrackLvlData.setYournxttargetlvl(obj.getString("YourNexrTargetLevel"));
                    downlineTrackLvlData.setTournxttargetpairs(obj.getString("YourNexrTargetPairs"));

                    trackLvlDataArrayList.add(downlineTrackLvlData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Built after the try block, so the adapter is attached even when parsing fails
            // partway.
            DownlineTrackrptAdapter downlineTrackrptAdapter = new DownlineTrackrptAdapter(getContext(), trackLvlDataArrayList);
            recyclerView.setAdapter(downlineTrackrptAdapter);
            return view;
        }
    }

    /**
     * Right tab: the same code as TabFragment1 except that it reads RightDownlineLevelTrackData,
     * so changes to the row mapping must be made in both.
     */
    public static class TabFragment2 extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.recycle_fragment, container, false);

            RecyclerView recyclerView = view.findViewById(R.id.tabulargen_cardList);

            String result_str = getActivity().getIntent().getStringExtra("result");

            recyclerView.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);

            ArrayList<DownlineTrackLvlData> trackLvlDataArrayList = null;
            try {
                JSONObject jsonObject = new JSONObject(result_str);
                // The right-side rows come from their own array in the same result object.
                JSONArray objArr = jsonObject.getJSONArray("RightDownlineLevelTrackData");
                trackLvlDataArrayList = new ArrayList<>();
                for (int i = 0; i < objArr.length(); i++) {
                    JSONObject obj = objArr.getJSONObject(i);

                    DownlineTrackLvlData downlineTrackLvlData = new DownlineTrackLvlData();
                    downlineTrackLvlData.setSno(String.valueOf(i + 1));
                    downlineTrackLvlData.setDistid(obj.getString("Idno"));
                    downlineTrackLvlData.setName(obj.getString("Name"));
                    downlineTrackLvlData.setSts(obj.getString("Mstatus"));
                    downlineTrackLvlData.setCompleteparisondate(obj.getString("CompletedPairsOnDate"));
                    downlineTrackLvlData.setYourlvl(obj.getString("YourLevel"));
                    downlineTrackLvlData.setYourbnsamt(obj.getString("YourBonusAmount"));
                    downlineTrackLvlData.setYournxttargetlvl(obj.getString("YourNexrTargetLevel"));
                    downlineTrackLvlData.setTournxttargetpairs(obj.getString("YourNexrTargetPairs"));


                    trackLvlDataArrayList.add(downlineTrackLvlData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownlineTrackrptAdapter downlineTrackrptAdapter = new DownlineTrackrptAdapter(getContext(), trackLvlDataArrayList);
            recyclerView.setAdapter(downlineTrackrptAdapter);
            return view;
        }
    }
}
