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

import com.norbelor.dearlife.R;

/**
 * Shows the page of the dashboard's pop-up image (the "URL" extra) in an embedded WebView, as
 * HomePageWebviews does.
 */
public class MainActivityPopUpWebview extends AppCompatActivity {
    String url_str;
    WebView popup_webview;
    ProgressBar popup_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_pop_up_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        url_str = getIntent().getStringExtra("URL");
        popup_webview = (WebView) findViewById(R.id.popup_webview);
        popup_progressbar = (ProgressBar) findViewById(R.id.popup_progressbar);

        popup_webview.setWebViewClient(new MyWebViewClient());
        popup_progressbar.setVisibility(View.GONE);
        popup_webview.clearCache(true);
        popup_webview.clearHistory();
        popup_webview.clearFormData();
        popup_webview.loadUrl(url_str);

        WebSettings webSettings = popup_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links stay inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            popup_progressbar.setVisibility(View.VISIBLE);
            popup_progressbar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            popup_progressbar.setVisibility(View.GONE);
            popup_progressbar.setProgress(100);
            super.onPageFinished(view, url);
        }
    }
}
