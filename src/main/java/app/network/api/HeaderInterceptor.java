package app.network.api;

import android.text.TextUtils;

import com.raltavik.tinkme.base.App;

import app.user.UserPrefs;
import app.im.bootstrap.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import n.e0;
import okhttp3.RequestBody;
import n.j0;
import n.x;
import n.y;
import n.z;

public class HeaderInterceptor implements z {

    public HeaderInterceptor(NetworkConfig networkConfig) {
    }

    @Override
    public j0 a(z.a chain) {
        e0 orig = chain.b();

        String userAgent = ToastUtils.getUserAgent(App.instance);

        y url = orig.b;
        String method = orig.c_3;
        RequestBody body = orig.e;
        LinkedHashMap tags;
        if (orig.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            Map origTags = orig.f;
            tags = new LinkedHashMap<>(origTags);
        }
        x.a headers = orig.d_3.c();
        headers.d("User-Agent");
        headers.a("User-Agent", userAgent);
        headers.a("lang", Locale.getDefault().getLanguage());

        String token = UserPrefs.getInstance().getAccessToken();

        if (!TextUtils.isEmpty(token)) {
            headers.a("Authorization", token);
        }

        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        x builtHeaders = headers.c();
        Map immutableTags = n.o0.c.F(tags);
        return chain.a(new e0(url, method, builtHeaders, body, immutableTags));
    }
}
