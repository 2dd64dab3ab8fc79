/*
 * Forwards each newly selected ViewPager page to MessageFragment.selectTab so the tab labels
 * follow swipes; scroll-progress and scroll-state events are ignored.
 */
package app.message.view;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MessageFragment fragment;

    public PageChangeListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
