package n;

/** Stand-in name for OkHttp's Handshake. */
public class w {
    final okhttp3.Handshake real;

    w(okhttp3.Handshake real) {
        this.real = real;
    }
}
