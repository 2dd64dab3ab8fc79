package n;

/** Stand-in name for OkHttp's Protocol. */
public class d0 {
    final okhttp3.Protocol real;

    d0(okhttp3.Protocol real) {
        this.real = real;
    }
}
