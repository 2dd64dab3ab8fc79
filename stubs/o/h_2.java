package o;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in name for Okio's BufferedSource: j() reads all bytes. */
public class h_2 implements Closeable {
    public final okio.BufferedSource real;

    public h_2(okio.BufferedSource real) {
        this.real = real;
    }

    public byte[] j() throws IOException {
        return real.readByteArray();
    }

    @Override
    public void close() throws IOException {
        real.close();
    }
}
