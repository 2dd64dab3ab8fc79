package n;

import java.io.File;
import java.io.IOException;

/** Stand-in name for OkHttp's RequestBody: c, d and e create from a file, text and bytes; hands on to okhttp3. */
public class i0 {
    public final okhttp3.RequestBody real;

    i0(okhttp3.RequestBody real) {
        this.real = real;
    }

    public static i0 c(a0 type, File file) {
        return new i0(okhttp3.RequestBody.create(type == null ? null : type.real, file));
    }

    public static i0 d(a0 type, String text) {
        return new i0(okhttp3.RequestBody.create(type == null ? null : type.real, text));
    }

    public static i0 e(a0 type, byte[] bytes) {
        return new i0(okhttp3.RequestBody.create(type == null ? null : type.real, bytes));
    }

    /** The content type, or null. */
    public a0 b() {
        return a0.of(real.contentType());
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
