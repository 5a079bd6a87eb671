/*
 * Binds WebViewForReports' wv and progress fields to the webview_reportsfor and
 * progressbar_reportsfor views when ButterKnife.inject is called, and clears them again in reset.
 */
package com.norbelor.dearlife.Main;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norbelor.dearlife.R;

public class WebViewForReports$$ViewInjector<T extends WebViewForReports> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the view is absent, so the layout must contain both ids.
        target.wv = (WebView) finder.castView(finder.findRequiredView(source, R.id.webview_reportsfor, "field 'wv'"), R.id.webview_reportsfor, "field 'wv'");
        target.progress = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressbar_reportsfor, "field 'progress'"), R.id.progressbar_reportsfor, "field 'progress'");
    }

    @Override
    public void reset(T target) {
        // After reset, the fields are null until the next inject.
        target.wv = null;
        target.progress = null;
    }
}
