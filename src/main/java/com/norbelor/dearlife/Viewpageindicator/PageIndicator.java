package com.norbelor.dearlife.Viewpageindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. Bind it after the pager has its adapter.
 */
public interface PageIndicator {
    void setViewPager(ViewPager view);
}
