/*
 * Keeps the image viewer's page counter in step with the pager: each newly selected page index is
 * passed to ImageReviewActivity.updateCounter.
 */
package app.ui.home.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.home.activity.ImageReviewActivity;

public class ImageReviewPageListener extends ViewPager2.OnPageChangeCallback {
    public final ImageReviewActivity activity;

    public ImageReviewPageListener(ImageReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // position is the zero-based page index as ViewPager2 reports it.
        ImageReviewActivity.updateCounter(activity, position);
    }
}
