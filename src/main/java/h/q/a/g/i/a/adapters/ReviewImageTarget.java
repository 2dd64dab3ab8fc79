/*
 * Receives a loaded review image for one row, holding that row's ImageView and BaseViewHolder. The
 * adapter stores each instance as the view's tag so a later bind can clear it.
 */
package h.q.a.g.i.a.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import h.c.a.r.j.c;
import h.c.a.r.k.b;

public class ReviewImageTarget extends c {

    public final BaseViewHolder holder;

    public final ImageView imageView;

    public ReviewImageTarget(ReviewImageAdapter adapter, ImageView imageView, BaseViewHolder baseViewHolder) {
        // Both size arguments are Integer.MIN_VALUE; the adapter argument is not kept.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.imageView = imageView;
        this.holder = baseViewHolder;
    }

    // Shows the loaded image and hides the progress indicator.
    @Override
    public void b(Object obj, b transition) {
        Drawable drawable = (Drawable) obj;
        this.imageView.setImageDrawable(drawable);
        // Hides R.id.progress and shows R.id.iv_img, so the spinner goes once the image is in
        // place.
        this.holder.setGone(R.id.progress, true).setVisible(R.id.iv_img, true);
    }

    @Override
    public void g(Drawable drawable) {
        // Only swaps the drawable; the progress view keeps whatever visibility it had.
        this.imageView.setImageDrawable(drawable);
    }
}
