/*
 * Forwards every ViewPager2 page selection to ImagePreviewActivity.onPageChanged, using the host
 * it was built with, so that host's counter stays current.
 */
package app.personal.info;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ImagePreviewActivity host;

    public PageChangeListener(ImagePreviewActivity activity) {
        this.host = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ImagePreviewActivity.onPageChanged(host, position);
    }
}
