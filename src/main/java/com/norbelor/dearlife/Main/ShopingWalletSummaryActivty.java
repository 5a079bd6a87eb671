/*
 * Shows a wallet statement passed as the "result" intent extra, which is a JSON array of
 * transactions. The activity sets the balance header from the first entry and links a three-tab
 * TabLayout to a ViewPager, whose adapter returns one fragment per tab. Each fragment reads the
 * same extra from its host activity and builds its own list of ShopWalletSummaryData, then shows
 * it through WalletSmmaryAdapter. The tabs show all rows, only rows with a positive debit, or only
 * rows with a positive credit. The filtered tabs number their rows from 1 among the kept rows, not
 * by position in the array.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norbelor.dearlife.Adapter.WalletSmmaryAdapter;
import com.norbelor.dearlife.Model.ShopWalletSummaryData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopingWalletSummaryActivty extends AppCompatActivity {

    String result_str;
    TextView avail_bal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_wallet_summary_activty);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        // Used only for the header; the fragments read the extra again themselves rather than
        // using this field.
        result_str=getIntent().getStringExtra("result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order must match the positions in PagerAdapter.getItem: 0 is all, 1 is debit, 2 is
        // credit.
        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText("Debit"));
        tabLayout.addTab(tabLayout.newTab().setText("Credit"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        avail_bal=findViewById(R.id.avail_bal);
        try {
            JSONArray jsonArray=new JSONArray(result_str);
            // The balance text comes from the first (newest) entry's Balance. An empty array throws
            // here, and the label then keeps its layout text.
            JSONObject jsonObject=jsonArray.getJSONObject(0);
            avail_bal.setText("Available Balance : "+jsonObject.getString("Balance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ViewPager viewPager = findViewById(R.id.pager);
        // The page count comes from the tab count, three here, so getItem never reaches its null
        // default.
        final ShopingWalletSummaryActivty.PagerAdapter adapter = new ShopingWalletSummaryActivty.PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab through this listener, and taps move the pager through
        // the listener below; both are needed to keep the two in step.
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
        onBackPressed();
        return true;
    }



    public static class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of pages reported to the ViewPager.
         */
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns a new fragment on each call. FragmentStatePagerAdapter may destroy
            // off-screen pages and call this again, and each new fragment re-parses the extra.
            switch (position) {
                case 0:
                    return new ShopingWalletSummaryActivty.TabFragment1();
                case 1:
                    return new ShopingWalletSummaryActivty.TabFragment2();
                case 2:
                    return new ShopingWalletSummaryActivty.TabFragment3();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    // All transactions
    public static class TabFragment1 extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.recycle_fragment, container, false);
            RecyclerView myList = (RecyclerView) v.findViewById(R.id.tabulargen_cardList);
            // Read from the host activity's intent, so the fragment needs no arguments of its own.
            String  result_str=getActivity().getIntent().getStringExtra("result");
            myList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myList.setLayoutManager(layoutManager);
            // Stays null if the extra is not a JSON array. If a row lacks a key, parsing stops and
            // the rows built so far are shown.
            ArrayList<ShopWalletSummaryData> listData = null;
            try{
                JSONArray jsonArray=new JSONArray(result_str);
                listData=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    ShopWalletSummaryData data=new ShopWalletSummaryData();
                    // Serial numbers are 1-based array positions, so on this tab they follow the
                    // order of the statement.
                    data.setSno(String.valueOf(i+1));
                    data.setTransDt(jsonObject.getString("dated"));
                    data.setCredit(jsonObject.getString("InAmt"));
                    data.setDebit(jsonObject.getString("OutAmt"));
                    data.setBalance(jsonObject.getString("Balance"));
                    data.setRemarks(jsonObject.getString("remarks"));
                    data.setDescrption(jsonObject.getString("descr"));
                    listData.add(data);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }


            WalletSmmaryAdapter adapter = new WalletSmmaryAdapter(getContext(), listData);
            myList.setAdapter(adapter);
            return v;
        }
    }

    // Only transactions with a debit amount
    public static class TabFragment2 extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.recycle_fragment, container, false);
            RecyclerView myList = (RecyclerView) v.findViewById(R.id.tabulargen_cardList);
            String  result_str=getActivity().getIntent().getStringExtra("result");
            myList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myList.setLayoutManager(layoutManager);
            ArrayList<ShopWalletSummaryData> listData = null;
            try{
                JSONArray jsonArray=new JSONArray(result_str);
                listData=new ArrayList<>();
                // Counts only the rows kept by the debit filter, giving them consecutive serial
                // numbers.
                int sno=1;
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    ShopWalletSummaryData data=new ShopWalletSummaryData();
                    data.setTransDt(jsonObject.getString("dated"));
                    data.setCredit(jsonObject.getString("InAmt"));
                    data.setDebit(jsonObject.getString("OutAmt"));
                    data.setBalance(jsonObject.getString("Balance"));
                    data.setRemarks(jsonObject.getString("remarks"));
                   data.setDescrption(jsonObject.getString("descr"));

                     // OutAmt is parsed as a float, and rows at zero or below are skipped. For
                     // OutAmt values "0", "150" and "20.5" the tab shows two rows, numbered 1 and
                     // 2. A non-numeric amount throws NumberFormatException, which the
                     // JSONException handler does not catch.
                     if (Float.parseFloat(data.getDebit())>0){
                        data.setSno(String.valueOf(sno));
                         listData.add(data);
                         sno++;
                    }

                }

            } catch (JSONException e) {

                e.printStackTrace();
            }


            WalletSmmaryAdapter adapter = new WalletSmmaryAdapter(getContext(), listData);
            myList.setAdapter(adapter);
            return v;
        }
    }

    // Only transactions with a credit amount
    public static class TabFragment3 extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.recycle_fragment, container, false);
            RecyclerView myList = (RecyclerView) v.findViewById(R.id.tabulargen_cardList);
            String  result_str=getActivity().getIntent().getStringExtra("result");
            myList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myList.setLayoutManager(layoutManager);
            ArrayList<ShopWalletSummaryData> listData = null;
            try{
                JSONArray jsonArray=new JSONArray(result_str);
                listData=new ArrayList<>();
                // Counts only the rows kept by the credit filter, as in the debit tab.
                int sno=1;
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    ShopWalletSummaryData data=new ShopWalletSummaryData();
                    data.setTransDt(jsonObject.getString("dated"));
                    data.setCredit(jsonObject.getString("InAmt"));
                    data.setDebit(jsonObject.getString("OutAmt"));
                    data.setBalance(jsonObject.getString("Balance"));
                    data.setRemarks(jsonObject.getString("remarks"));
                    data.setDescrption(jsonObject.getString("descr"));

                    // The same filter applied to InAmt: only amounts above zero are kept, and they
                    // are numbered consecutively.
                    if (Float.parseFloat(data.getCredit())>0){
                        data.setSno(String.valueOf(sno));
                        listData.add(data);
                        sno++;
                    }

                }

            } catch (JSONException e) {

                e.printStackTrace();
            }


            // The adapter receives listData as it ended, including null when the extra was not an
            // array.
            WalletSmmaryAdapter adapter = new WalletSmmaryAdapter(getContext(), listData);
            myList.setAdapter(adapter);
            return v;
        }
    }



}
