/*
 * Interceptor that rebuilds each request with three headers. A User-Agent from
 * ToastUtils.getUserAgent replaces any existing one. A lang header carries the device's language
 * code. An Authorization header holds the stored access token whenever that token is non-empty.
 * URL, method, body and tags are copied from the original request.
 */
package app.network.api;

import android.text.TextUtils;

import com.raltavik.tinkme.base.App;

import app.user.UserPrefs;
import app.im.bootstrap.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import n.e0;
import n.j0;
import n.z;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

public class HeaderInterceptor implements z {

    public HeaderInterceptor(NetworkConfig networkConfig) {
    }

    @Override
    public j0 a(z.a chain) {
        e0 orig = chain.b();

        String userAgent = ToastUtils.getUserAgent(App.instance);

        HttpUrl url = orig.b;
        String method = orig.c_3;
        RequestBody body = orig.e;
        LinkedHashMap tags;
        // Tags are copied into a fresh LinkedHashMap and then wrapped immutable, so the new
        // request does not hold the original's map.
        if (orig.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            Map origTags = orig.f;
            tags = new LinkedHashMap<>(origTags);
        }
        Headers.Builder headers = orig.d_3.newBuilder();
        headers.removeAll("User-Agent");
        headers.add("User-Agent", userAgent);
        // Added with add rather than set, so any existing lang or Authorization header stays
        // alongside the new one; only User-Agent is removed first.
        headers.add("lang", Locale.getDefault().getLanguage());

        String token = UserPrefs.getInstance().getAccessToken();

        if (!TextUtils.isEmpty(token)) {
            headers.add("Authorization", token);
        }

        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers builtHeaders = headers.build();
        Map immutableTags = Util.immutableMap(tags);
        return chain.a(new e0(url, method, builtHeaders, body, immutableTags));
    }
}
