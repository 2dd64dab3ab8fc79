/*
 * Forwards each ViewPager2 page selection to the owning ImageViewerActivity so its counter follows
 * swipes.
 */
package app.personalinfo.ui;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ImageViewerActivity owner;

    public PageChangeListener(ImageViewerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        owner.updateCounter(position);
    }
}
