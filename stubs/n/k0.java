package n;

/** Stand-in name for OkHttp's ResponseBody: o() content type, i() content length, r() source. */
public class k0 {
    public final okhttp3.ResponseBody real;

    k0(okhttp3.ResponseBody real) {
        this.real = real;
    }

    public okhttp3.MediaType o() {
        return real.contentType();
    }

    public long i() {
        return real.contentLength();
    }

    public okio.BufferedSource r() {
        return real.source();
    }
}
