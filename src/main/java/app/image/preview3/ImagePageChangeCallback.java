/*
 * Forwards every page selection from a ViewPager2 to the preview activity, so that the activity's
 * page-number label follows whichever page the user swipes to.
 */
package app.image.preview3;

import androidx.viewpager2.widget.ViewPager2;

public class ImagePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ImagePreviewActivity activity;

    public ImagePageChangeCallback(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ImagePreviewActivity.notifyPageSelected(activity, position);
    }
}
