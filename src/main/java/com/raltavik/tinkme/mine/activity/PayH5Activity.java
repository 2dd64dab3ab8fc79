/*
 * Shows the payment page for an order, either in Chrome or in an in-app WebView. openPayUrl picks
 * the target from the type value. The in-app page loads with JavaScript enabled and this activity
 * is exposed to it as "nativeApi". Through it, the page can read the token, the API base URL and
 * the user agent, and can set payStatus or close the screen. payStatus, set only by the page,
 * decides whether the back key closes the screen or steps back through WebView history.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import mvp.base.BaseActivity;
import app.ui.binding.PayActivityBinding;
import app.user.UserPrefs;
import app.user.config.ApiConfig;
import app.im.bootstrap.ToastUtils;
import com.raltavik.tinkme.base.App;

public class PayH5Activity extends BaseActivity {
    /**
     * Starts empty. Once the page sets it to "0" or "1", the back key closes the screen instead of
     * navigating back.
     */
    public String payStatus = "";

    /**
     * Type 2 targets Chrome's dispatcher by explicit package and class. If that start throws, for
     * example because Chrome is absent, the same URL opens in this activity instead. NEW_TASK lets
     * a context that is not an activity start the browser.
     */
    public static final void openPayUrl(Context context, String weburl, int type) {
        if (type == 2) {//跳转外部浏览
            Uri uri = Uri.parse(weburl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.IntentDispatcher");
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent1 = new Intent(context, PayH5Activity.class);
                intent1.putExtra("weburl", weburl);
                context.startActivity(intent1);
            }
        } else {//跳转内部浏览
            Intent intent = new Intent(context, PayH5Activity.class);
            intent.putExtra("weburl", weburl);
            context.startActivity(intent);
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        String weburl = getIntent().getStringExtra("weburl");

        ((PayActivityBinding) binding).ivBack.setOnClickListener(v -> {
            if ("1".equals(payStatus)) {
            }
            finish();
        });

        WebSettings webSettings = ((PayActivityBinding) binding).payWeb.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setSupportMultipleWindows(false);
        // With multiple windows turned off, pages may still request new windows. onCreateWindow
        // below routes those requests into this same view.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        ((PayActivityBinding) binding).payWeb.addJavascriptInterface(this, "nativeApi");
        ((PayActivityBinding) binding).payWeb.setWebChromeClient(mWebChromeClient);
        ((PayActivityBinding) binding).payWeb.setWebViewClient(mWebViewClient);
        ((PayActivityBinding) binding).payWeb.loadUrl(weburl);
    }

    @Override
    public ViewBinding inflateBinding() {
        return PayActivityBinding.inflate(getLayoutInflater());
    }

    public WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        // Passes the existing WebView as the transport target, so a requested new window loads in
        // place. Returning true reports the window as created.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();

            return true;
        }
    };

    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load inside the same WebView.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return true;
            }
            // Any other scheme is parsed as an intent URI and launched, and the payment page then
            // closes. If parsing or launching throws, the page stays and the error is ignored.
            try {
                Intent intent = Intent.parseUri(url, 0);
                PayH5Activity.this.startActivity(intent);
                PayH5Activity.this.finish();
            } catch (Exception ignored) {
            }
            // Always returns true, so the WebView never handles a navigation on its own.
            return true;
        }
    };

    @JavascriptInterface
    public String getToken() {
        // Returns the stored access token to page script.
        return UserPrefs.getInstance().getAccessToken();
    }

    @JavascriptInterface
    public String getApiUrl() {
        return ApiConfig.getBaseUrl();
    }

    @JavascriptInterface
    public String getUA() {
        return ToastUtils.getUserAgent(App.instance);
    }

    @JavascriptInterface
    public void setPayStatus(String payStatus) {
        // Called on the WebView's script thread. onKeyDown later reads the value on the UI thread.
        this.payStatus = payStatus;
    }

    @JavascriptInterface
    public void backByJS() {
        // finish is posted to the UI thread because this method runs on the script thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void backWithPayStatus(String payStatus) {
        // Stores the status and then closes the screen from the UI thread.
        this.payStatus = payStatus;
        if ("1".equals(payStatus)) {
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PayActivityBinding) binding).payWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PayActivityBinding) binding).payWeb.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With payStatus "1" or "0", back closes the screen at once. With any other value, back
        // moves one step through WebView history while there is one, and otherwise falls through
        // to the default handling. For example, with an empty status and a second page loaded,
        // back returns to the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(payStatus)) {
                finish();
                return true;
            } else if ("0".equals(payStatus)) {
                finish();
                return true;
            }
        }
        //  对webview backward
        if ((keyCode == KeyEvent.KEYCODE_BACK) && ((PayActivityBinding) binding).payWeb.canGoBack()) {
            ((PayActivityBinding) binding).payWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
