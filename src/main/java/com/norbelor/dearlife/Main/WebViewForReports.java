/*
 * Opens the page named by the "URL" extra in a WebView, with a progress bar shown while each page
 * loads. ButterKnife fills wv and progress before onCreate uses them, and MyWebViewClient keeps
 * links inside the same view and toggles the bar at page start and finish.
 */
package com.norbelor.dearlife.Main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.norbelor.dearlife.R;

public class WebViewForReports extends AppCompatActivity {
    WebView wv;
    ProgressBar progress;
    String postData, URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportsfor_webview);
        // Must run before the first use of wv or progress below, because both fields are null
        // until it is called.
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        URL = getIntent().getStringExtra("URL");

        wv.setWebViewClient(new MyWebViewClient());
        progress.setVisibility(View.GONE);
        // Cache, history and form data are cleared before loading, so each opening starts without
        // earlier pages or entries.
        wv.clearCache(true);
        wv.clearHistory();
        wv.clearFormData();
        wv.loadUrl(URL);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
    }

    /**
     * Sets the bar's value; the client calls it with 0 when a page starts and 100 when it
     * finishes.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Loads every link in this same WebView and returns true, so navigation stays inside the
         * activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Loading a NEW URL GIVEN BY THE LINK HERE
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
            setValue(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar at 0 for each new page; onPageFinished hides it again.
            progress.setVisibility(View.VISIBLE);
            setValue(0);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system back key.
        onBackPressed();
        return true;
    }
}
