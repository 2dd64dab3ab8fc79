/*
 * Glide target that hands a loaded bitmap to a thread waiting on a latch. A successful load writes
 * the bitmap into slot 0 of the shared array and counts down. A failed load counts down without
 * writing, so the slot keeps whatever it held.
 */
package app.contact;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.CountDownLatch;

public class AvatarTarget extends CustomTarget {
    /**
     * Array shared with the caller; only index 0 is ever written here.
     */
    public final Bitmap[] holder;
    public final CountDownLatch latch;

    public AvatarTarget(Bitmap[] holder, CountDownLatch latch) {
        // Integer.MIN_VALUE is Glide's original-size marker for both width and height, and it only
        // applies when the request sets no override size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        holder[0] = (Bitmap) resource;
        // The count-down comes after the store, so a thread returning from await sees the bitmap.
        latch.countDown();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        latch.countDown();
    }
}
