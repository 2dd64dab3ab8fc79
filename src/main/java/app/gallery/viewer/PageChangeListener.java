/*
 * Forwards each ViewPager2 page selection to its image viewer, which then rewrites its
 * "current/total" counter.
 */
package app.gallery.viewer;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ImagePagerActivity viewer;

    public PageChangeListener(ImagePagerActivity viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ImagePagerActivity.notifyPageSelected(viewer, position);
    }
}
