/*
 * Provides an image slider fragment backed by a ViewPager over the image strings in its arguments,
 * with a page indicator and wrap-around left and right arrows. onViewCreated wires the adapter,
 * indicator and click listeners, then starts a Timer. The Timer posts an auto-advance step to a
 * main-thread Handler, and onDestroyView cancels it. A back press either asks to log out when a
 * user name is stored, clearing session data and restarting MainActivity, or finishes the app's
 * activities.
 */
package com.norbelor.dearlife.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norbelor.dearlife.Adapter.SlideFragmentAdapter;
import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Viewpageindicator.PageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MyViewPagerFragment extends Fragment implements MainActivity.OnBackPressedListener{
    ViewPager mPager;
    PageIndicator mIndicator;
    ArrayList<String> slideImagesList;
    SlideFragmentAdapter mAdapter;
    /**
     * Only the auto-slide runnable writes this; it tracks the last page the timer moved to.
     */
    public int currentimageindex=0;
    ImageView leftimageview,rightimageview;
    SessionManager sessionManager;


    /**
     * Overwritten in onViewCreated with getFragmentManager(), so the constructor value is never
     * used by the adapter.
     */
    FragmentManager fm;
    Timer timer;

    /**
     * Used on recreation; slideImagesList then comes only from the saved arguments.
     */
    public MyViewPagerFragment() {
    }

    /**
     * slideImagesList is kept in the arguments, so a recreated fragment has it too; fm is the
     * manager this fragment is added to, which onViewCreated reads again.
     */
    public MyViewPagerFragment(FragmentManager fm, ArrayList<String> slideImagesList) {
        this.fm = fm;
        this.slideImagesList=slideImagesList;
        Bundle args=new Bundle();
        args.putStringArrayList("slideImagesList",slideImagesList);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.activity_myviewpager,container, false);
        // Created here and used later by doBack to decide between logout and exit.
        sessionManager=new SessionManager(getContext());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setOnBackPressedListener(this);
        fm=getFragmentManager();
        // Reading from the arguments keeps the list after recreation, when the field set by the
        // constructor is lost.
        slideImagesList=getArguments().getStringArrayList("slideImagesList");

        mAdapter=new SlideFragmentAdapter(fm,slideImagesList);
        mPager = (ViewPager)view.findViewById(R.id.viewpager);
        mPager.setAdapter(mAdapter);
        mIndicator = (PageIndicator)view.findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        leftimageview=(ImageView)view.findViewById(R.id.left_image);
        rightimageview=(ImageView)view.findViewById(R.id.right_image);


        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backwards: with 4 images, page 0 goes to page 3, and page 2 goes to page
                // 1.
                if(mPager.getCurrentItem()==0){
                    mPager.setCurrentItem(slideImagesList.size()-1);
                }else{
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                }
            }
        });
        rightimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forwards: with 4 images, page 3 goes to page 0, and page 1 goes to page 2.
                if(mPager.getCurrentItem()==slideImagesList.size()-1){
                    mPager.setCurrentItem(0);
                }else{
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        });
        // Reports the current page index in a log line and a short toast.
        mPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("POSITION ::::",String.valueOf(mPager.getCurrentItem()));
                Toast.makeText(getActivity(),String.valueOf(mPager.getCurrentItem()),Toast.LENGTH_SHORT).show();
            }
        });

        //Auto slide every 2 sec
        final Handler mHandler = new Handler();
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                // currentimageindex follows the page each auto-advance reaches. Once it, or the
                // current page, is the last image, the slider restarts at page 0.
                if(currentimageindex>=slideImagesList.size()-1){
                    currentimageindex = 0;
                    mPager.setCurrentItem(currentimageindex);
                }else if(mPager.getCurrentItem()>=slideImagesList.size()-1){
                    currentimageindex = 0;
                    mPager.setCurrentItem(currentimageindex);
                }else{
                    // With 4 images: page 1 goes to 2 (index 2), then 2 goes to 3 (index 3), and
                    // the next tick sees index 3 ≥ 3 and returns to page 0.
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                    currentimageindex = mPager.getCurrentItem();
                }
            }
        };
        // The first tick comes after 500 ms, then every 2000 ms. TimerTask runs on a background
        // thread, so it only posts mUpdateResults to mHandler. mHandler was created on the main
        // thread, where the pager may be changed. The timer stops with the view.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mUpdateResults);
            }
        }, 500, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onViewCreated starts a new Timer, so cancelling here stops timers from piling up
        // and posting to a pager whose view is gone.
        timer.cancel();
    }
    /**
     * A non-empty stored user name takes the logout-confirmation path; otherwise the app's
     * activities are closed.
     */
    @Override
    public void doBack() {
        if(!sessionManager.getUserName().equals("")){
            showConfirmDialog("Are You Sure You Want to Logout? ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears login, cart, order type, session id and popup image data before
                    // starting a fresh MainActivity. The current activity is then finished so back
                    // does not return to it.
                    sessionManager.ClearLoginData();
                    sessionManager.removeCartData();
                    sessionManager.removeOrderType();
                    sessionManager.removeSessIdUId();
                    sessionManager.removepopImg();
                    Intent homepage = new Intent(getContext(), MainActivity.class);
                    startActivity(homepage);
                    getActivity().finish();
                }
            });
        }else{
            // Finishes this activity and the ones below it in the task that share its affinity.
            getActivity().finishAffinity();
        }
    }
    /**
     * The dialog cannot be dismissed by tapping outside it. Yes runs the given listener, and No
     * only closes the dialog because its listener is null.
     */
    public void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {

        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

}
