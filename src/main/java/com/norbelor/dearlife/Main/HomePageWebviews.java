/*
 * Shows a web page whose address arrives in the result intent extra, inside a WebView under a
 * toolbar with an up button. MyWebViewClient keeps followed links inside the WebView. It also
 * shows the progress bar while a page loads and hides it when the page finishes.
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

import com.norbelor.dearlife.R;

public class HomePageWebviews extends AppCompatActivity {
    String result_str;
    WebView webview_;
    ProgressBar progressbar_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_webviews);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        result_str = getIntent().getStringExtra("result");
        webview_ = (WebView) findViewById(R.id.webview_);
        progressbar_ = (ProgressBar) findViewById(R.id.progressbar_);


        webview_.setWebViewClient(new MyWebViewClient());
        progressbar_.setVisibility(View.GONE);
        // Clears cached files, back history and saved form entries before loading, so nothing from
        // earlier visits carries into this page.
        webview_.clearCache(true);
        webview_.clearHistory();
        webview_.clearFormData();
        webview_.loadUrl(result_str);

        WebSettings webSettings = webview_.getSettings();
        // Turns on JavaScript, fits wide pages to the screen width through the overview and
        // wide-viewport settings, and enables built-in zoom controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed.
        onBackPressed();
        // Delegates the up press to the normal back handling and returns true to mark it handled.
        return true;
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link in this same WebView instead of handing it to another app.
            // Returning true tells WebView the navigation has been taken care of.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar and sets it to full when a page finishes. onPageStarted below shows it
            // again at zero for the next load.
            progressbar_.setVisibility(View.GONE);
            progressbar_.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressbar_.setVisibility(View.VISIBLE);
            progressbar_.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }


    }
}
