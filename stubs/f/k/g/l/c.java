// The RoundedBitmapDrawable variant of older releases under its short name (see f.k.g.l.b).
package f.k.g.l;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class c extends b {
    public c(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
