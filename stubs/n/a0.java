package n;

/** Stand-in name for OkHttp's MediaType: c(text) parses, a_4 is the whole type string. */
public class a0 {
    public final okhttp3.MediaType real;
    public final String a_4;

    a0(okhttp3.MediaType real) {
        this.real = real;
        this.a_4 = real.toString();
    }

    public static a0 c(String text) {
        return new a0(okhttp3.MediaType.get(text));
    }

    static a0 of(okhttp3.MediaType real) {
        return real == null ? null : new a0(real);
    }
}
