/*
 * Shows a web page in a WebView under a title bar. start passes the URL and title as "web_url" and
 * "title" extras. initViews sets up zoom, the page client and the page-state view, and picks the
 * empty, error or normal state from those extras. initData loads the stored url. The back key
 * first steps back through the WebView history and only then leaves the activity.
 */
package com.raltavik.tinkme.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import mvp.base.BaseActivity;
import app.main.core.base.PageWebViewClient;
import app.main.core.base.RefreshListener;
import app.ui.binding.WebViewBinding;

public class MiloWebViewActivity extends BaseActivity {

    /**
     * Filled from the "web_url" extra in initViews, and only when a title is present. initData
     * loads whatever value it holds.
     */
    public String url;
    /**
     * Both extras are needed: an empty title shows the empty state and leaves url unread, and an
     * empty url shows the error state.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, MiloWebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        ((WebViewBinding) binding).webView.loadUrl(url);
    }

    @Override
    public ViewBinding inflateBinding() {
        // missingId always holds the id of the view about to be looked up, so the thrown error
        // names the first absent view. For example, if the back button exists but rlt_title does
        // not, the message names rlt_title.
        View view = getLayoutInflater().inflate(R.layout.activity_webview, null, false);
        int missingId = R.id.iv_backUp;
        ImageView backButton = (ImageView) view.findViewById(R.id.iv_backUp);
        if (backButton != null) {
            missingId = R.id.rlt_title;
            RelativeLayout titleBar = (RelativeLayout) view.findViewById(R.id.rlt_title);
            if (titleBar != null) {
                missingId = R.id.tv_title;
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                if (titleView != null) {
                    missingId = R.id.webView;
                    WebView webView = (WebView) view.findViewById(R.id.webView);
                    if (webView != null) {
                        return new WebViewBinding((RelativeLayout) view, backButton, titleBar, titleView, webView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registers the WebView as the content that the page-state view toggles, and uses
        // RefreshListener for its retry click.
        pageStateView.contentViews = new View[]{((WebViewBinding) binding).webView};
        pageStateView.setOnClickRefreshListener(new RefreshListener(this));

        WebSettings webSettings = ((WebViewBinding) binding).webView.getSettings();
        //设置放大缩小按钮是否显示
        webSettings.setBuiltInZoomControls(true);
        //设置初始化的缩放密度（设置默认缩放）
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //设置webView是否可以缩放
        webSettings.setSupportZoom(true);

        ((WebViewBinding) binding).webView.setWebViewClient(new PageWebViewClient(this));
        // The content state is shown first; the checks below can replace it with the empty or
        // error state.
        pageStateView.showContent();

        String title = getIntent().getStringExtra("title");

        // The back-button handler and title text are set only when both extras are present, so in
        // the empty or error state the back button has no click handler from this method.
        if (TextUtils.isEmpty(title)) {
            pageStateView.showEmpty();
        } else {
            url = getIntent().getStringExtra("web_url");
            if (TextUtils.isEmpty(url)) {
                pageStateView.showError();
            } else {
                ((WebViewBinding) binding).backButton.setOnClickListener(view -> finish());
                ((WebViewBinding) binding).titleView.setText(title);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the WebView history while it can go back; once the history is exhausted,
        // the default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && ((WebViewBinding) binding).webView.canGoBack()) {
            ((WebViewBinding) binding).webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean hasImmersiveBar() {
        // Always returns true, so the base activity gets an immersive bar for this screen.
        return true;
    }


}
