/*
 * Binds IDCardWebView's views for ButterKnife. inject looks up the web view and the progress bar
 * by id and assigns them to the target's wv and progress fields, failing with the quoted field
 * name when a view is missing. reset nulls both fields.
 */
package com.norbelor.dearlife.Main;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norbelor.dearlife.R;

public class IDCardWebView$$ViewInjector<T extends IDCardWebView>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.wv = ((WebView) finder.castView(finder.findRequiredView(source, R.id.webview_idcard, "field 'wv'"), R.id.webview_idcard, "field 'wv'"));
        target.progress = ((ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressbar_idcard, "field 'progress'"), R.id.progressbar_idcard, "field 'progress'"));
    }

    @Override
    public void reset(T target) {
        target.wv = null;
        target.progress = null;
    }
}
