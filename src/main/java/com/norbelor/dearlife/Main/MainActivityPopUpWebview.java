package com.norbelor.dearlife.Main;

import android.os.Bundle;

/**
 * The dashboard's pop-up page: DashboardFragment hands its URL in the "URL" extra, and the page is
 * shown as HomePageWebviews shows the company's pages.
 */
public class MainActivityPopUpWebview extends HomePageWebviews {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("result", getIntent().getStringExtra("URL"));
        super.onCreate(savedInstanceState);
    }
}
