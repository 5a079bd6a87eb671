/*
 * Binds the web page screen's WebView and ProgressBar into the target activity's fields by layout
 * id. Each view is looked up as required, so a missing view fails inside inject, not later. reset
 * clears both fields again.
 */
package com.norbelor.dearlife.Main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norbelor.dearlife.R;

public class WebviewforAcnolegment$$ViewInjector<T extends WebviewforAcnolegment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the view is absent or has the
        // wrong type.
        view = finder.findRequiredView(source, R.id.webview_reportsfor, "field 'wv'");
        target.wv = (WebView) finder.castView(view, R.id.webview_reportsfor, "field 'wv'");
        view = finder.findRequiredView(source, R.id.progressbar_reportsfor, "field 'progress'");
        target.progress = (ProgressBar) finder.castView(view, R.id.progressbar_reportsfor, "field 'progress'");
    }

    @Override
    public void reset(T target) {
        target.wv = null;
        target.progress = null;
    }
}
