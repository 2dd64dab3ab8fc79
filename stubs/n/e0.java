package n;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in name for OkHttp's Request: url b, method c_3, headers d_3, body e, tags f; converts to okhttp3.Request. */
public class e0 {
    public final okhttp3.HttpUrl b;
    public final String c_3;
    public final okhttp3.Headers d_3;
    public final okhttp3.RequestBody e;
    public final Map<Class<?>, Object> f;

    public e0(okhttp3.HttpUrl url, String method, okhttp3.Headers headers, okhttp3.RequestBody body, Map<Class<?>, Object> tags) {
        this.b = url;
        this.c_3 = method;
        this.d_3 = headers;
        this.e = body;
        this.f = tags;
    }

    static e0 of(okhttp3.Request r) {
        Map<Class<?>, Object> tags = new LinkedHashMap<>();
        // Only the retrofit2.Invocation tag is carried over; OkHttp's Request keeps every tag.
        Object invocation = r.tag(retrofit2.Invocation.class);
        if (invocation != null) {
            tags.put(retrofit2.Invocation.class, invocation);
        }
        return new e0(r.url(), r.method(), r.headers(), r.body(),
                Collections.unmodifiableMap(tags));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    okhttp3.Request toReal() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(b).headers(d_3)
                .method(c_3, e);
        for (Map.Entry<Class<?>, Object> tag : f.entrySet()) {
            builder.tag((Class) tag.getKey(), tag.getValue());
        }
        return builder.build();
    }

    /** Request builder: a(request) copies, d sets method and body, f sets the url, b() builds. */
    public static class a {
        okhttp3.HttpUrl url;
        String method;
        okhttp3.Headers headers;
        okhttp3.RequestBody body;
        Map<Class<?>, Object> tags;

        public a(e0 request) {
            url = request.b;
            method = request.c_3;
            headers = request.d_3;
            body = request.e;
            tags = request.f;
        }

        /**
         * Nothing is checked here, while OkHttp's Request.Builder.method at once rejects a body
         * that does not suit the method, so such a mismatch only throws later, in toReal().
         */
        public a d(String method, okhttp3.RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public a f(okhttp3.HttpUrl url) {
            this.url = url;
            return this;
        }

        public e0 b() {
            return new e0(url, method, headers, body, tags);
        }
    }
}
