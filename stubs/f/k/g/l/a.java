// The RoundedBitmapDrawable variant of Lollipop and later under its short name (see f.k.g.l.b).
package f.k.g.l;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class a extends b {
    public a(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
