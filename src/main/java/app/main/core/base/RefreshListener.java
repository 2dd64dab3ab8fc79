/*
 * Retry handler for the error state of MiloWebViewActivity: it switches pageStateView back to
 * content and loads activity.url again in the WebView.
 */
package app.main.core.base;

import com.raltavik.tinkme.base.MiloWebViewActivity;
import com.raltavik.tinkme.common.view.PageStateView;

import app.ui.binding.WebViewBinding;

/**
 * Retry of the web page's error state: shows the page again and reloads its URL.
 */
public class RefreshListener implements PageStateView.OnClickRefreshListener {
    public final MiloWebViewActivity activity;

    public RefreshListener(MiloWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // The cast needs activity.binding to be a WebViewBinding; any other binding would throw
        // ClassCastException here.
        activity.pageStateView.showContent();
        ((WebViewBinding) activity.binding).webView.loadUrl(activity.url);
    }
}
