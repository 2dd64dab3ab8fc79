package n;

/**
 * Stand-in name for OkHttp's Response: request a_4, protocol b, message c, code d_3, handshake e, headers f,
 * body g, network/cache/prior responses h_3, i, j, sent/received times k, l_4, exchange m; converts to and from
 * okhttp3.Response.
 */
public class j0 {
    public final e0 a_4;
    public final okhttp3.Protocol b;
    public final String c;
    public final int d_3;
    public final okhttp3.Handshake e;
    public final okhttp3.Headers f;
    public final okhttp3.ResponseBody g;
    public final j0 h_3;
    public final j0 i;
    public final j0 j;
    public final long k;
    public final long l_4;
    public final okhttp3.internal.connection.Exchange m;
    okhttp3.Response origin;

    public j0(e0 request, okhttp3.Protocol protocol, String message, int code, okhttp3.Handshake handshake, okhttp3.Headers headers, okhttp3.ResponseBody body,
              j0 networkResponse, j0 cacheResponse, j0 priorResponse, long sentAtMillis, long receivedAtMillis,
              okhttp3.internal.connection.Exchange exchange) {
        a_4 = request;
        b = protocol;
        c = message;
        d_3 = code;
        e = handshake;
        f = headers;
        g = body;
        h_3 = networkResponse;
        i = cacheResponse;
        j = priorResponse;
        k = sentAtMillis;
        l_4 = receivedAtMillis;
        m = exchange;
    }

    static j0 of(okhttp3.Response r) {
        if (r == null) {
            return null;
        }
        // The exchange is always null here, unlike a network Response in OkHttp.
        j0 response = new j0(e0.of(r.request()), r.protocol(), r.message(), r.code(),
                r.handshake(), r.headers(),
                r.body(), of(r.networkResponse()), of(r.cacheResponse()),
                of(r.priorResponse()), r.sentRequestAtMillis(), r.receivedResponseAtMillis(), null);
        response.origin = r;
        return response;
    }

    okhttp3.Response toReal() {
        // Only a response made by of() keeps its origin; one built with the constructor goes in as
        // null, where OkHttp's builder would take it.
        return new okhttp3.Response.Builder().request(a_4.toReal()).protocol(b).message(c).code(d_3)
                .handshake(e).headers(f).body(g)
                .networkResponse(h_3 == null ? null : h_3.origin).cacheResponse(i == null ? null : i.origin)
                .priorResponse(j == null ? null : j.origin).sentRequestAtMillis(k).receivedResponseAtMillis(l_4)
                .build();
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
