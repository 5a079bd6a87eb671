/*
 * Shows a web page in a WebView, taking the address from the "URL" intent extra, once ButterKnife
 * has filled the view fields from the layout. A nested WebViewClient keeps every link inside the
 * same view and shows or hides the progress bar around each page load. Leaving by the up arrow or
 * the back key sets the static Constants.REG_CLOSE flag, opens LoginActivity and finishes this
 * screen.
 */
package com.norbelor.dearlife.Main;

import android.content.Intent;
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
import butterknife.InjectView;

import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;

public class WebviewforAcnolegment extends AppCompatActivity {
    @InjectView(R.id.webview_reportsfor)
    WebView wv;
    @InjectView(R.id.progressbar_reportsfor)
    ProgressBar progress;
    /**
     * Sets the bar's level directly; the parameter shadows the field of the same name, hence the
     * this prefix.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

    String postData, URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportsfor_webview);
        // inject has to run after setContentView because it looks the ids up in the inflated
        // layout; until then wv and progress are null.
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        URL = getIntent().getStringExtra("URL");
        wv.setWebViewClient(new MyWebViewClient());
        progress.setVisibility(View.GONE);
        // Cache, history and form data are wiped before the load, so the page is fetched afresh
        // and the view's back history starts out empty.
        wv.clearCache(true);
        wv.clearHistory();
        wv.clearFormData();
        wv.loadUrl(URL);

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Constants.REG_CLOSE = true;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.REG_CLOSE = true;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public class MyWebViewClient extends WebViewClient {

        /**
         * Loading the url in the same view and returning true keeps navigation inside this WebView
         * instead of passing the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
