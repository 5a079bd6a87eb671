/*
 * Shows an order or invoice page in a WebView. The "type" intent extra picks the base URL from
 * Constants, and "billno" and "billType" are appended as the RefNo and BillType query values.
 * MyWebViewClient keeps every followed link inside this WebView and shows the progress bar while a
 * page loads.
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
import com.norbelor.dearlife.Utils.Constants;

public class OrderInvoiceWebView extends AppCompatActivity {
    WebView wv;
    ProgressBar progressBar;
    String billid_str,type,billType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderinvoice_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        billid_str=getIntent().getStringExtra("billno");
        type=getIntent().getStringExtra("type");
        billType=getIntent().getStringExtra("billType");
        wv = (WebView)findViewById(R.id.webview_orderinvoice);
        progressBar=(ProgressBar)findViewById(R.id.progressbar_orderinvoice);
        wv.setWebViewClient(new MyWebViewClient());
        // Hidden until MyWebViewClient.onPageStarted shows it.
        progressBar.setVisibility(View.GONE);
        // Clearing the cache, history and form data makes each opening load the page fresh, with
        // no earlier back history.
        wv.clearCache(true);
        wv.clearHistory();
        wv.clearFormData();
        // Only "orderno" and "invoiceno" load a page; any other type leaves the WebView empty. For
        // type "orderno", billno "X1" and billType "B", the URL is ORDERNO_URL +
        // "RefNo=X1&BillType=B". The values are appended without URL encoding.
        if(type.equals("orderno")){
            wv.loadUrl(Constants.ORDERNO_URL+"RefNo="+billid_str+"&BillType="+billType);
        }else if(type.equals("invoiceno")){
            wv.loadUrl(Constants.ORDERINVOICENo_URL+"RefNo="+billid_str+"&BillType="+billType);
        }
        final WebSettings settings = wv.getSettings();

        //general html support
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Drives the progress bar from page load events and keeps navigation inside the WebView.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar and sets it to full when a page finishes.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar and resets it to zero whenever a new page starts loading.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            super.onPageStarted(view,url,favicon);
        }
    }
}
