// AndroidX RoundedBitmapDrawable under the short name the app's code uses (its constructors are not
// public, so this wraps the one RoundedBitmapDrawableFactory creates); b sets the corner radius.
package f.k.g.l;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public abstract class b extends DrawableWrapper {
    public final RoundedBitmapDrawable drawable;

    public b(Resources res, Bitmap bitmap) {
        this(RoundedBitmapDrawableFactory.create(res, bitmap));
    }

    private b(RoundedBitmapDrawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    public void b(float cornerRadius) {
        drawable.setCornerRadius(cornerRadius);
    }
}
