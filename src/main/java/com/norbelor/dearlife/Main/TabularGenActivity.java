/*
 * Shows a genealogy report that arrives as a JSON string in the "result" extra, split across two
 * swipeable tabs. Tab 0 lists the LeftTabularData array and tab 1 the RightTabularData array. Each
 * fragment reads the host activity's intent itself, parses its array into TabulatGenData rows and
 * hands them to a RecyclerView. The tab strip and the ViewPager listen to each other, so a swipe
 * moves the selected tab and a tab tap moves the page.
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
import com.norbelor.dearlife.Adapter.TabularGen_adapter;
import com.norbelor.dearlife.Model.TabulatGenData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabularGenActivity extends AppCompatActivity
 {
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_tabular_gen);
    Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar_all);
    setSupportActionBar(toolbar);

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(true);
    TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    // The tabs must be added before the adapter is built below, because the adapter's page count
    // comes from getTabCount, which is 2 here.
    tabLayout.addTab(tabLayout.newTab().setText("Left"));
    tabLayout.addTab(tabLayout.newTab().setText("Right"));
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    // Creating adapter for viewpager
    final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
    final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

    // Set Adapter to view pager
    viewPager.setAdapter(adapter);

    // This listener links pager to tabs: swiping to a page selects the matching tab.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    // This listener links tabs to pager: tapping a tab turns to its page. Reselecting or
    // unselecting a tab needs no action.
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

  /**
   * These are static nested fragments with no constructor arguments, so the framework can recreate
   * them. They take their data from the activity intent rather than from fragment arguments.
   */
  public static class TabFragment2 extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootvView = inflater.inflate(R.layout.recycle_fragment, container, false);
      RecyclerView recyclerView=(RecyclerView)rootvView.findViewById(R.id.tabulargen_cardList);
      // This stays null if the "result" text cannot be parsed or lacks RightTabularData, and the
      // adapter then receives null.
      ArrayList<TabulatGenData> tabdata=null;
      String data = getActivity().getIntent().getStringExtra("result");
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(linearLayoutManager);
      try {
        JSONObject jsonObject=new JSONObject(data);
        JSONArray jsonArray=jsonObject.getJSONArray("RightTabularData");
        tabdata = new ArrayList<TabulatGenData>();
        // Serial numbers count from 1, so element 0 shows as "1". Every key is read with
        // getString, so one missing key throws, ends the loop and keeps only the rows added before
        // it.
        for (int i=0;i<jsonArray.length();i++) {
          JSONObject jsonObject2 = jsonArray.getJSONObject(i);
          TabulatGenData tabulatGenData=new TabulatGenData();
          tabulatGenData.setSno(String.valueOf(i+1));
          tabulatGenData.setDistid(jsonObject2.getString("IDNo"));
          tabulatGenData.setName(jsonObject2.getString("Name"));
          tabulatGenData.setCity(jsonObject2.getString("city"));
          tabulatGenData.setUpliner(jsonObject2.getString("Upliner"));
          tabulatGenData.setSts(jsonObject2.getString("status"));
          tabulatGenData.setBv(jsonObject2.getString("BV"));
          tabulatGenData.setRemainingbvforsix(jsonObject2.getString("RemainingPV"));
          tabulatGenData.setSignupdate(jsonObject2.getString("JoinDate"));
          tabulatGenData.setActivatedate(jsonObject2.getString("ActiveDate"));
          tabdata.add(tabulatGenData);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      TabularGen_adapter tabularGen_adapter=new TabularGen_adapter(getContext(),tabdata);
      recyclerView.setAdapter(tabularGen_adapter);
      return rootvView;
    }
  }
  /**
   * Works the same way as TabFragment2 but reads LeftTabularData, which fills the first tab.
   */
  public static class TabFragment1 extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.recycle_fragment, container, false);
      RecyclerView recyclerView=(RecyclerView)rootView.findViewById(R.id.tabulargen_cardList);
      ArrayList<TabulatGenData> tabdata=null;
      String data = getActivity().getIntent().getStringExtra("result");
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(linearLayoutManager);
      try {
        JSONObject jsonObject=new JSONObject(data);
        JSONArray jsonArray=jsonObject.getJSONArray("LeftTabularData");
        tabdata = new ArrayList<TabulatGenData>();
        for (int i=0;i<jsonArray.length();i++) {
          JSONObject jsonObject2 = jsonArray.getJSONObject(i);
          TabulatGenData tabulatGenData=new TabulatGenData();
          tabulatGenData.setSno(String.valueOf(i+1));
          tabulatGenData.setDistid(jsonObject2.getString("IDNo"));
          tabulatGenData.setName(jsonObject2.getString("Name"));
          tabulatGenData.setCity(jsonObject2.getString("city"));
          tabulatGenData.setUpliner(jsonObject2.getString("Upliner"));
          tabulatGenData.setSts(jsonObject2.getString("status"));
          tabulatGenData.setBv(jsonObject2.getString("BV"));
          tabulatGenData.setRemainingbvforsix(jsonObject2.getString("RemainingPV"));
          tabulatGenData.setSignupdate(jsonObject2.getString("JoinDate"));
          tabulatGenData.setActivatedate(jsonObject2.getString("ActiveDate"));
          tabdata.add(tabulatGenData);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      TabularGen_adapter tabularGen_adapter=new TabularGen_adapter(getContext(),tabdata);
      recyclerView.setAdapter(tabularGen_adapter);
      return rootView;
    }
  }

  /**
   * Maps page positions to the two fragments. FragmentStatePagerAdapter may drop and recreate
   * them, so each page rebuilds its rows from the intent whenever its view is created.
   */
  public static class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
      super(fm);
      this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

      // Positions follow the tab order: 0 is Left and 1 is Right. Any other position returns null,
      // which does not happen while the count is the 2 passed from the tab layout.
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

  @Override
  public boolean onSupportNavigateUp()
  {
    // Up acts like back and returns to whichever screen started this one. Returning true marks the
    // navigation as handled.
    onBackPressed();
    return true;
  }
}
