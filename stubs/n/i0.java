package n;

import java.io.File;
import java.io.IOException;

/** Stand-in name for OkHttp's RequestBody: c, d and e create from a file, text and bytes; hands on to okhttp3. */
public class i0 {
    public final okhttp3.RequestBody real;

    i0(okhttp3.RequestBody real) {
        this.real = real;
    }

    public static i0 c(okhttp3.MediaType type, File file) {
        return new i0(okhttp3.RequestBody.create(type, file));
    }

    public static i0 d(okhttp3.MediaType type, String text) {
        return new i0(okhttp3.RequestBody.create(type, text));
    }

    public static i0 e(okhttp3.MediaType type, byte[] bytes) {
        return new i0(okhttp3.RequestBody.create(type, bytes));
    }

    /** The content type, or null. */
    public okhttp3.MediaType b() {
        return real.contentType();
    }

    /** Writes the body to the buffer (an I/O failure is thrown on unchecked, as OkHttp's Kotlin code does). */
    public void f(okio.Buffer sink) {
        try {
            real.writeTo(sink);
        } catch (IOException e) {
            throw j0.<RuntimeException>sneaky(e);
        }
    }
}
