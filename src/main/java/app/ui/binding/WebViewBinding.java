/*
 * Keeps references to a web page screen's views: a RelativeLayout root, a back button, an inner
 * container, a title and a WebView, stored as passed in.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView backButton;

    public final RelativeLayout container;

    public final TextView titleView;

    public final WebView webView;

    /**
     * The RelativeLayout parameter named linearLayout becomes container, and there are no null
     * checks.
     */
    public WebViewBinding(RelativeLayout relativeLayout, ImageView backButton, RelativeLayout linearLayout, TextView titleView, WebView webView) {
        this.rootView = relativeLayout;
        this.backButton = backButton;
        this.container = linearLayout;
        this.titleView = titleView;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
