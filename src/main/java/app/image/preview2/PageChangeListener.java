/*
 * Forwards each ViewPager2 page selection to the preview activity it was built with, so the
 * counter follows swipes.
 */
package app.image.preview2;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ImagePreviewActivity imagePreview;

    public PageChangeListener(ImagePreviewActivity imagePreview) {
        this.imagePreview = imagePreview;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        ImagePreviewActivity.onPageChanged(imagePreview, position);
    }
}
