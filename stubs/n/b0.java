package n;

/** Stand-in name for OkHttp's MultipartBody; its builder makes multipart/form-data bodies, as the app's upload callers expect. */
public class b0 extends i0 {
    b0(okhttp3.MultipartBody real) {
        super(real);
    }

    /** Builder: a(name, fileName, body) adds a form part, c() builds. */
    public static class a {
        final okhttp3.MultipartBody.Builder real = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);

        public a a(String name, String fileName, i0 body) {
            real.addFormDataPart(name, fileName, body.real);
            return this;
        }

        public b0 c() {
            return new b0(real.build());
        }
    }
}
