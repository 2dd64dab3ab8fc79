/*
 * Bridges ViewPager2 page selection to ImagePreviewActivity, passing each newly selected index to
 * notifyPageSelected so the counter follows the visible page.
 */
package app.image.preview;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ImagePreviewActivity fragment;

    public PageChangeListener(ImagePreviewActivity activity) {
        fragment = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ImagePreviewActivity.notifyPageSelected(fragment, position);
    }
}
