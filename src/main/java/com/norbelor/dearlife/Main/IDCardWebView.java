/*
 * Displays the page at the URL intent extra in a WebView under a toolbar. ButterKnife.inject fills
 * the wv and progress fields, so it must run after setContentView and before either field is used.
 * MyWebViewClient keeps link navigation inside the WebView and toggles the progress bar around
 * each page load.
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

public class IDCardWebView extends AppCompatActivity {

    /**
     * URL holds the address read from the intent extra of the same name.
     */
    String URL,postData;

    ProgressBar progress;
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_webview);
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar_all);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);

        URL = this.getIntent().getStringExtra("URL");

        wv.setWebViewClient(new MyWebViewClient());
        progress.setVisibility(View.GONE);
        // Clears cached files, history and form data first, so this load starts without anything
        // left from earlier visits.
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

    }

    /**
     * Sets the bar's value directly. The client below also forces it to 0 at each page start and
     * to 100 at each finish.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link loads in this WebView; returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
            progress.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }



    }
}
