/*
 * Shows a payment page in a WebView and passes the page's result back to the app. start puts the
 * URL in an extra that initView reads back and loads, while the WebViewClient keeps http(s) links
 * in this view and hands any other scheme to startActivity. The page reports through the
 * "nativeApi" JavaScript bridge by writing a status string to payStatus. The back arrow, the back
 * key and backWithPayStatus all read that status, and "1" leads to a new Badge being handed to
 * c.c().f before the screen closes. On destroy a Ticket is handed over, the cached member is
 * cleared and the VIP status is reset.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.model2.Badge;
import app.model2.Ticket;
import app.ui.binding.PayActivityBinding;
import app.user.manager.MemberManager;
import app.util.StringUtils;
import h.l.a.client.VipStatus;

import mvp.BaseActivity;

import p.a.a.c;

public class PayWebActivity extends BaseActivity {
    public static final String WEB_URL = "weburl";

    /**
     * Stays empty until the page calls setPayStatus or backWithPayStatus; only "1" and "0" change
     * how the back key behaves.
     */
    public String payStatus = "";

    /**
     * The URL travels under WEB_URL, the same key initView reads, so the two must stay in step.
     */
    public static final void start(Context context, String url) {
        StringUtils.startActivityWithExtra(context, PayWebActivity.class, WEB_URL, url);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(WEB_URL);
        ((PayActivityBinding) binding).ivBack.setOnClickListener(v -> {
            // Unlike the back key, the arrow closes the screen for any status, not just "1" or
            // "0".
            if ("1".equals(payStatus))c.c().f(new Badge());
            finish();
        });

        WebSettings settings = ((PayActivityBinding) binding).payWeb.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        settings.setAppCachePath(cacheDirPath);//设置缓存路径
        settings.setSupportZoom(true);//是否可以缩放，默认true
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the page to reach the methods exposed under "nativeApi".
        settings.setJavaScriptEnabled(true);

        ((PayActivityBinding) binding).payWeb.addJavascriptInterface(this, "nativeApi");
        ((PayActivityBinding) binding).payWeb.setWebChromeClient(webChromeClient);
        ((PayActivityBinding) binding).payWeb.setWebViewClient(webViewClient);

        ((PayActivityBinding) binding).payWeb.loadUrl(url);
    }

    @Override
    public f.c0.a createViewBinding() {
        return PayActivityBinding.inflate(getLayoutInflater());
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // startsWith("http") also matches https; returning true keeps the URL in this WebView
            // instead of opening a browser.
            if (url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            }
            // Another scheme is a payment app's own, so that app is started in place of a page.
            try {
                startActivity(Intent.parseUri(url, 0));
            } catch (Exception ignored) {
            }
            // If no app accepts the intent, the exception is swallowed and true still stops the
            // WebView from loading the URL itself.
            return true;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // When called, the request is answered with this same WebView, so no second view is
            // created.
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    @JavascriptInterface
    public void backByJS() {
        // Bridge methods run off the UI thread, so finish is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void setPayStatus(String status) {
        // Only records the status; closing is left to the back arrow or back key.
        this.payStatus = status;
    }
    @JavascriptInterface
    public void backWithPayStatus(String status) {
        this.payStatus = status;
        if ("1".equals(status))c.c().f(new Badge());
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
        // Runs on every destroy, whatever payStatus holds, so the Ticket goes out even if the page
        // never reported.
        c.c().f(new Ticket());
        // make sure the manager exists before its cached member is dropped
        MemberManager.getInstance();
        MemberManager.cachedMember = null;
        VipStatus vipStatus = VipStatus.Holder.INSTANCE;
        vipStatus.lastStatus = -1;
        vipStatus.postVipEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, "1" sends a Badge and closes, "0" closes without one, and "" falls through
        // to WebView history.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if ("1".equals(payStatus)) {
                c.c().f(new Badge());
                finish();
                return true;
            } else if ("0".equals(payStatus)) {
                finish();
                return true;
            }
        }
        // The key code is checked again because keys other than back also reach this line.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && ((PayActivityBinding) binding).payWeb.canGoBack()) {
                ((PayActivityBinding) binding).payWeb.goBack();
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pausing the WebView after the activity stops work it can safely pause, such as
        // animations.
        super.onPause();
        ((PayActivityBinding) binding).payWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PayActivityBinding) binding).payWeb.onResume();
    }
}
