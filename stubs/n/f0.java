package n;

import java.io.File;

/** Stand-in name for OkHttp's file request body: new f0(file, type). */
public class f0 extends i0 {
    public f0(File file, okhttp3.MediaType type) {
        super(okhttp3.RequestBody.create(type, file));
    }
}
