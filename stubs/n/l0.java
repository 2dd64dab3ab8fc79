package n;

/** Stand-in name for OkHttp's response body over a buffer: new l0(buffer, type, length). */
public class l0 extends k0 {
    public l0(okio.BufferedSource source, okhttp3.MediaType type, long length) {
        super(okhttp3.ResponseBody.create(type, length, source));
    }
}
