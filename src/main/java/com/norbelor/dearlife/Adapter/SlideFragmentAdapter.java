/*
 * Supplies a pager with one SlideFragment per image string, each made by SlideFragment.newInstance
 * from the string at that position.
 */
package com.norbelor.dearlife.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbelor.dearlife.Main.SlideFragment;

import java.util.ArrayList;

public class SlideFragmentAdapter extends FragmentPagerAdapter {

    ArrayList<String> slideImagesList = new ArrayList<>();

    /**
     * The list passed in replaces the empty one created at declaration, so a null argument makes
     * getCount return 0.
     */
    public SlideFragmentAdapter(FragmentManager fm, ArrayList Images) {
        super(fm);
        this.slideImagesList = Images;
    }

    @Override
    public Fragment getItem(int position) {
        return SlideFragment.newInstance(slideImagesList.get(position));
    }

    @Override
    public int getCount() {
        if (slideImagesList != null) {
            return slideImagesList.size();
        } else return 0;
    }
}
