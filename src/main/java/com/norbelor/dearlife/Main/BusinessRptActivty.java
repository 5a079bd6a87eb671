/*
 * Shows a business report split into two swipeable tabs, both built from the same JSON string the
 * activity was started with under the "result" extra. The tab strip and the view pager are linked
 * both ways: swiping updates the selected tab through TabLayoutOnPageChangeListener, and tapping a
 * tab moves the pager through the OnTabSelectedListener. The pager adapter makes the first
 * fragment for position 0 and the second for position 1. Each fragment reads the launching intent
 * again, picks its own array out of the JSON, turns each element into a row numbered from 1, and
 * hands the list to a RecyclerView adapter.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norbelor.dearlife.Adapter.BusinessrptAdapter;
import com.norbelor.dearlife.Model.BussinessreportData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the toolbar with an up arrow and the two-tab pager; it keeps no fields, since each
 * fragment reads its data from the activity's intent.
 */
public class BusinessRptActivty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_rpt_activty);

        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Tabs are added in the same order the adapter maps positions, so tab index 0 shows the
        // self report and index 1 the group report.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Self Business"));
        tabLayout.addTab(tabLayout.newTab().setText("Group Business"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The page count passed here is the tab count, 2, so the pager asks getItem only for
        // positions 0 and 1.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping updates the tab indicator here, and the tab listener below does the reverse, so
        // both views stay on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
        // The up arrow acts as back and closes this screen; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and rebuild them through getItem,
     * so each call returns a new instance.
     */
    public static class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of pages reported to the ViewPager, set once in the constructor.
         */
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new TabFragment1();
                case 1:
                    return new TabFragment2();
                // Any position other than 0 or 1 returns null; with a count of 2 the pager does
                // not request such a position.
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
     * First tab: lists the rows of the "SelfBusinessReportData" array from the intent's response.
     */
    public static class TabFragment1 extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.recycle_fragment,container,false);

            RecyclerView recyclerView=view.findViewById(R.id.tabulargen_cardList) ;
            // Stays null if the response cannot be parsed or lacks the array, and the adapter is
            // then built with null.
            ArrayList<BussinessreportData> dataset = null;
            // Reads the host activity's intent directly, so this fragment depends on being inside
            // an activity started with a "result" extra.
            String responseBody=getActivity().getIntent().getStringExtra("result");
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager llm=new LinearLayoutManager(getContext());
            ((LinearLayoutManager) llm).setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);
            JSONArray jsonArray=null;
            try {
                JSONObject jsonObject=new JSONObject(responseBody);
                // getJSONArray throws if the key is missing or not an array, which lands in the
                // catch below.
                jsonArray=jsonObject.getJSONArray("SelfBusinessReportData");
                // Created only after the array is found; a JSONException thrown partway through
                // the loop keeps the rows already added.
                dataset=new ArrayList<BussinessreportData>();
                for(int i=0;i<jsonArray.length();i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    BussinessreportData data = new BussinessreportData();
                    // Serial numbers are 1-based row positions, e.g. the element at index 2 gets
                    // "3".
                    data.setSno(String.valueOf(i+1));
                    // getString throws if any key is missing from an element, which ends the loop
                    // at that element.
                    data.setDistId(obj.getString("Idno"));
                    data.setName(obj.getString("Name"));
                    data.setSts(obj.getString("Status"));
                    data.setActivationDt(obj.getString("ActiveDate"));
                    data.setDirectRecurties(obj.getString("MyRecruits"));
                    data.setGrpRecruites(obj.getString("TeamRecruits"));
                    data.setTotRecurties(obj.getString("TotalRecruits"));
                    data.setSelfbv(obj.getString("selfBV"));
                    data.setGroupbv(obj.getString("downBV"));
                    data.setTotBv(obj.getString("PGBV"));
                    dataset.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BusinessrptAdapter adapter=new BusinessrptAdapter(getContext(),dataset);
            recyclerView.setAdapter(adapter);
            return view;
        }
    }
    /**
     * Second tab: the same steps as the first, but reading the "GroupBusinessReportData" array
     * from the same response.
     */
    public static class TabFragment2 extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.recycle_fragment,container,false);

            RecyclerView recyclerView=view.findViewById(R.id.tabulargen_cardList) ;
            // Stays null if parsing fails before the array is found; the adapter is then built
            // with null.
            ArrayList<BussinessreportData> dataset = null;
            String responseBody=getActivity().getIntent().getStringExtra("result");
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager llm=new LinearLayoutManager(getContext());
            ((LinearLayoutManager) llm).setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);
            JSONArray jsonArray=null;
            try {
                JSONObject jsonObject=new JSONObject(responseBody);
                jsonArray=jsonObject.getJSONArray("GroupBusinessReportData");
                dataset=new ArrayList<BussinessreportData>();
                // Rows are numbered from 1 within this array alone, independent of the first tab's
                // numbering.
                for(int i=0;i<jsonArray.length();i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    BussinessreportData data = new BussinessreportData();
                    data.setSno(String.valueOf(i+1));
                    data.setDistId(obj.getString("Idno"));
                    data.setName(obj.getString("Name"));
                    data.setSts(obj.getString("Status"));
                    data.setActivationDt(obj.getString("ActiveDate"));
                    data.setDirectRecurties(obj.getString("MyRecruits"));
                    data.setGrpRecruites(obj.getString("TeamRecruits"));
                    data.setTotRecurties(obj.getString("TotalRecruits"));
                    data.setSelfbv(obj.getString("selfBV"));
                    data.setGroupbv(obj.getString("downBV"));
                    data.setTotBv(obj.getString("PGBV"));
                    dataset.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BusinessrptAdapter adapter=new BusinessrptAdapter(getContext(),dataset);
            recyclerView.setAdapter(adapter);
            return view;
        }
    }

}
