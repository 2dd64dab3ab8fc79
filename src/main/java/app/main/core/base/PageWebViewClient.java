/*
 * WebViewClient for MiloWebViewActivity that keeps every link inside the WebView and switches the
 * activity's pageStateView to its error state when the main page fails to load.
 */
package app.main.core.base;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltavik.tinkme.base.MiloWebViewActivity;

/**
 * Keeps links inside the web page screen, and shows its error state when the page fails to load.
 */
public class PageWebViewClient extends WebViewClient {
    public final MiloWebViewActivity activity;

    public PageWebViewClient(MiloWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets this WebView load the link itself, so no link is handed to another
        // app.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures count; a failed image or script inside a page that loaded does
        // not replace the page with the error view.
        if (request.isForMainFrame()) {
            activity.pageStateView.showError();
        }
    }
}
