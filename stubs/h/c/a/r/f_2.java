// Glide's RequestOptions under its short name (see h.c.a.b and h.c.a.r.a); B() the center-crop options.
package h.c.a.r;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class f_2 extends a<f_2> {
    public f_2() {
        super(new RequestOptions());
    }

    public f_2(BaseRequestOptions options) {
        super(options);
    }

    public static f_2 B() {
        return new f_2(RequestOptions.centerCropTransform());
    }
}
