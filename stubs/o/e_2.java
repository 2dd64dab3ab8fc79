package o;

/** Stand-in name for Okio's Buffer: U(bytes) writes, Q() reads all as UTF-8. */
public class e_2 extends h_2 {
    public final okio.Buffer buffer;

    public e_2() {
        this(new okio.Buffer());
    }

    private e_2(okio.Buffer buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    public e_2 U(byte[] bytes) {
        buffer.write(bytes);
        return this;
    }

    public String Q() {
        return buffer.readUtf8();
    }
}
